/*
 * Binds a report form under a ConstraintLayout root: an explanation text, an ignore-player
 * checkbox, a reason text field and a report button. bind resolves them in that order and stops at
 * the first missing one, throwing an exception that names its resource.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.telvinex.traviankingdoms.R;

public final class PopupChatReportConversationBinding {
    public final TextView explanation;
    public final CheckBox ignorePlayerCheckBox;
    public final EditText reasonEditText;
    public final Button reportButton;
    private final ConstraintLayout rootView;

    private PopupChatReportConversationBinding(final ConstraintLayout rootView, final TextView explanation, final CheckBox ignorePlayerCheckBox, final EditText reasonEditText, final Button reportButton) {
        this.rootView = rootView;
        this.explanation = explanation;
        this.ignorePlayerCheckBox = ignorePlayerCheckBox;
        this.reasonEditText = reasonEditText;
        this.reportButton = reportButton;
    }

    /**
     * Each successful lookup advances missingId to the next id before searching, so at the throw
     * it holds the id that returned null. If explanation is missing, only R.id.explanation is
     * searched.
     */
    public static PopupChatReportConversationBinding bind(final View view) {
        // id of the view being looked up, reported when it is missing
        int missingId = R.id.explanation;
        final TextView textView = ViewBindings.findChildViewById(view, missingId);
        if (textView != null) {
            missingId = R.id.ignore_player_check_box;
            final CheckBox checkBox = ViewBindings.findChildViewById(view, missingId);
            if (checkBox != null) {
                missingId = R.id.reason_edit_text;
                // Typed as EditText, so a view with this id whose class is outside EditText's
                // hierarchy throws ClassCastException on assignment.
                final EditText editText = ViewBindings.findChildViewById(view, missingId);
                if (editText != null) {
                    missingId = R.id.report_button;
                    final Button button = ViewBindings.findChildViewById(view, missingId);
                    if (button != null) {
                        return new PopupChatReportConversationBinding((ConstraintLayout) view, textView, checkBox, editText, button);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
