/*
 * Binds a report form under a ConstraintLayout root: an explanation text, an ignore-player
 * checkbox, three reason radio buttons, a radio group and a report button. bind walks seven ids
 * alphabetically by id name, so the group is looked up between the harassment and spam buttons.
 * The binding is built only when all seven are found; otherwise the first absent id is named in
 * the exception.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupChatReportPlayerBinding {
    public final TextView explanation;
    public final CheckBox ignorePlayerCheckBox;
    public final RadioButton reasonAdvertising;
    public final RadioButton reasonHarassment;
    public final RadioGroup reasonRadioGroup;
    public final RadioButton reasonSpam;
    public final Button reportButton;
    private final ConstraintLayout rootView;

    private PopupChatReportPlayerBinding(final ConstraintLayout rootView, final TextView explanation, final CheckBox ignorePlayerCheckBox, final RadioButton reasonAdvertising, final RadioButton reasonHarassment, final RadioGroup reasonRadioGroup, final RadioButton reasonSpam, final Button reportButton) {
        this.rootView = rootView;
        this.explanation = explanation;
        this.ignorePlayerCheckBox = ignorePlayerCheckBox;
        this.reasonAdvertising = reasonAdvertising;
        this.reasonHarassment = reasonHarassment;
        this.reasonRadioGroup = reasonRadioGroup;
        this.reasonSpam = reasonSpam;
        this.reportButton = reportButton;
    }

    /**
     * There are seven nested checks. For example, if only reason_spam is absent, the first five
     * lookups succeed, missingId becomes R.id.reason_spam, and report_button is never searched.
     */
    public static PopupChatReportPlayerBinding bind(final View view) {
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.explanation;
        final TextView textView = ViewBindings.findChildViewById(view, missingId);
        if (textView != null) {
            missingId = R.id.ignore_player_check_box;
            final CheckBox button = ViewBindings.findChildViewById(view, missingId);
            if (button != null) {
                missingId = R.id.reason_advertising;
                final RadioButton button2 = ViewBindings.findChildViewById(view, missingId);
                if (button2 != null) {
                    missingId = R.id.reason_harassment;
                    final RadioButton button3 = ViewBindings.findChildViewById(view, missingId);
                    if (button3 != null) {
                        missingId = R.id.reason_radio_group;
                        // The local names don't match their types: button4 is the RadioGroup, and
                        // button6 is the report Button.
                        final RadioGroup button4 = ViewBindings.findChildViewById(view, missingId);
                        if (button4 != null) {
                            missingId = R.id.reason_spam;
                            // bind only confirms that these views exist; it sets no checked state
                            // and no group membership.
                            final RadioButton button5 = ViewBindings.findChildViewById(view, missingId);
                            if (button5 != null) {
                                missingId = R.id.report_button;
                                final Button button6 = ViewBindings.findChildViewById(view, missingId);
                                if (button6 != null) {
                                    // Constructor arguments follow the same alphabetical order as
                                    // the lookups, with the root first; the ConstraintLayout cast
                                    // throws ClassCastException for any other root class.
                                    return new PopupChatReportPlayerBinding((ConstraintLayout) view, textView, button, button2, button3, button4, button5, button6);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
