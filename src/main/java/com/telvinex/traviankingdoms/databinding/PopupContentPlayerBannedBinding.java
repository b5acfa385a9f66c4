/*
 * Gives typed access to the fourteen views of the player-banned popup layout: eleven text views,
 * two request buttons and a countdown text view. bind looks up all fourteen under the LinearLayout
 * root one after another. The private constructor stores them in final fields only when none is
 * missing. The first absent view stops the lookups and raises an exception naming its ID, so later
 * IDs are never checked in that call.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;

public final class PopupContentPlayerBannedBinding {
    /**
     * The root passed to bind, cast to LinearLayout; this field is private and this class does not
     * expose it.
     */
    private final LinearLayout root;

    public final TextView closingText;

    public final TextView contactMultiHunterText;

    public final RequestButton helpCenterButton;

    public final RequestButton rulesButton;

    public final TextView greetingText;

    public final TextView keepInMind1Text;

    public final TextView keepInMind2Text;

    public final TextView keepInMind3Text;

    public final TextView keepInMind4Text;

    public final TextView keepInMind5Text;

    public final TextView keepInMindText;

    public final TextView reasonText;

    public final TextView rulesReferringText;

    public final CountdownTextView timeCountdown;

    /**
     * Takes the root plus the fourteen views, in the same order that bind resolves them. That
     * order matters because many neighbouring parameters share the type TextView, so a swap would
     * still compile but bind the wrong views.
     */
    private PopupContentPlayerBannedBinding(LinearLayout root, TextView closingText,
            TextView contactMultiHunterText, RequestButton helpCenterButton,
            RequestButton rulesButton, TextView greetingText, TextView keepInMind1Text,
            TextView keepInMind2Text, TextView keepInMind3Text, TextView keepInMind4Text,
            TextView keepInMind5Text, TextView keepInMindText, TextView reasonText,
            TextView rulesReferringText, CountdownTextView timeCountdown) {
        this.root = root;
        this.closingText = closingText;
        this.contactMultiHunterText = contactMultiHunterText;
        this.helpCenterButton = helpCenterButton;
        this.rulesButton = rulesButton;
        this.greetingText = greetingText;
        this.keepInMind1Text = keepInMind1Text;
        this.keepInMind2Text = keepInMind2Text;
        this.keepInMind3Text = keepInMind3Text;
        this.keepInMind4Text = keepInMind4Text;
        this.keepInMind5Text = keepInMind5Text;
        this.keepInMindText = keepInMindText;
        this.reasonText = reasonText;
        this.rulesReferringText = rulesReferringText;
        this.timeCountdown = timeCountdown;
    }

    public static PopupContentPlayerBannedBinding bind(View view) {
        int id;
        // The labeled block turns each null result into a jump to the throw after it. Because id
        // is reassigned before every lookup, on that path it holds the ID that just failed.
        missingId: {
            id = R.id.popup_player_banned_closing_tv;
            TextView closingText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (closingText == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_contactMultiHunter_tv;
            TextView contactMultiHunterText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (contactMultiHunterText == null) {
                break missingId;
            }
            // Both buttons are cast to RequestButton, so a layout that defines these IDs on a
            // plain Button fails with ClassCastException rather than the missing-view exception.
            id = R.id.popup_player_banned_goTo_helpCenter_btn;
            RequestButton helpCenterButton = ((RequestButton) (ViewBindings.findChildViewById(view, id)));
            if (helpCenterButton == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_goTo_rules_btn;
            RequestButton rulesButton = ((RequestButton) (ViewBindings.findChildViewById(view, id)));
            if (rulesButton == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_greeting_tv;
            TextView greetingText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (greetingText == null) {
                break missingId;
            }
            // The five numbered keep-in-mind texts are checked 1 to 5 before the unnumbered one.
            // With keepInMind3 absent, lookups 1 and 2 succeed and the message names the
            // keepInMind3 ID.
            id = R.id.popup_player_banned_multiHunter_keepInMind1_tv;
            TextView keepInMind1Text = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (keepInMind1Text == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_multiHunter_keepInMind2_tv;
            TextView keepInMind2Text = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (keepInMind2Text == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_multiHunter_keepInMind3_tv;
            TextView keepInMind3Text = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (keepInMind3Text == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_multiHunter_keepInMind4_tv;
            TextView keepInMind4Text = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (keepInMind4Text == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_multiHunter_keepInMind5_tv;
            TextView keepInMind5Text = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (keepInMind5Text == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_multiHunter_keepInMind_tv;
            TextView keepInMindText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (keepInMindText == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_reason_tv;
            TextView reasonText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (reasonText == null) {
                break missingId;
            }
            id = R.id.popup_player_banned_rulesReferring_tv;
            TextView rulesReferringText = ((TextView) (ViewBindings.findChildViewById(view, id)));
            if (rulesReferringText == null) {
                break missingId;
            }
            // This is the last lookup, and its cast needs the view to be a CountdownTextView.
            id = R.id.popup_player_banned_time;
            CountdownTextView timeCountdown = ((CountdownTextView) (ViewBindings.findChildViewById(view, id)));
            if (timeCountdown == null) {
                break missingId;
            }
            // Reached only when all fourteen lookups succeeded.
            return new PopupContentPlayerBannedBinding((LinearLayout) view, closingText,
                    contactMultiHunterText, helpCenterButton, rulesButton, greetingText,
                    keepInMind1Text, keepInMind2Text, keepInMind3Text, keepInMind4Text,
                    keepInMind5Text, keepInMindText, reasonText, rulesReferringText, timeCountdown);
        }
        // The message is the fixed prefix followed by the name from getResourceName, in the form
        // package:id/entry.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
