/*
 * Holds typed references to the message text, the two buttons and the suggestion input of a rating
 * popup rooted at a ConstraintLayout. There is no inflate method, so the caller must inflate the
 * layout and pass its root to bind. bind finds five child views by ID and throws a
 * NullPointerException naming the first one missing.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.telvinex.traviankingdoms.R;

public final class PopUpAppRatingBinding {
    private final ConstraintLayout rootView;
    public final TextView message;
    public final Button negativeButton;
    public final Button positiveButton;
    /**
     * suggestionEditText and suggestionTextLayout are found independently under their own IDs.
     * bind does not check how the two are nested.
     */
    public final EditText suggestionEditText;
    public final TextInputLayout suggestionTextLayout;

    /**
     * The two Button arguments are assigned by position: the first becomes negativeButton and the
     * second becomes positiveButton.
     */
    private PopUpAppRatingBinding(ConstraintLayout constraintLayout, TextView textView, Button button, Button button2, EditText editText, TextInputLayout textInputLayout) {
        this.rootView = constraintLayout;
        this.message = textView;
        this.negativeButton = button;
        this.positiveButton = button2;
        this.suggestionEditText = editText;
        this.suggestionTextLayout = textInputLayout;
    }

    /**
     * Lookups run message, negative_button, positive_button, suggestion_edit_text,
     * suggestion_text_layout, and stop at the first null. A wrong widget class under a found ID
     * throws ClassCastException.
     */
    public static PopUpAppRatingBinding bind(View view) {
        int id = R.id.message;
        TextView textView = (TextView)ViewBindings.findChildViewById(view, id);
        if (textView != null) {
            id = R.id.negative_button;
            Button button = (Button)ViewBindings.findChildViewById(view, id);
            if (button != null) {
                id = R.id.positive_button;
                Button button2 = (Button)ViewBindings.findChildViewById(view, id);
                if (button2 != null) {
                    id = R.id.suggestion_edit_text;
                    EditText editText = (EditText)ViewBindings.findChildViewById(view, id);
                    if (editText != null) {
                        id = R.id.suggestion_text_layout;
                        TextInputLayout textInputLayout = (TextInputLayout)ViewBindings.findChildViewById(view, id);
                        if (textInputLayout != null) {
                            // The root is cast to ConstraintLayout, so any other root class fails
                            // here.
                            return new PopUpAppRatingBinding((ConstraintLayout)view, textView, button, button2, editText, textInputLayout);
                        }
                    }
                }
            }
        }
        // id holds the ID whose lookup returned null.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
