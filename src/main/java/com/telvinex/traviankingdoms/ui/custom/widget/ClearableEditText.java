/*
 * Frame that pairs a TravianTextInputLayout with an ImageButton that empties the field. As
 * children are added during inflation, addView keeps the input layout and the button.
 * onFinishInflate then takes the layout's EditText and wires up the button click and the text
 * watcher, so both children must be declared inside this frame in XML. The watcher hides the
 * button while the text is empty and shows it otherwise.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.Nullable;

import com.telvinex.traviankingdoms.util.ui.SimpleTextWatcher;

public class ClearableEditText extends FrameLayout {

    EditText editText;
    ImageButton clearButton;
    TravianTextInputLayout inputLayout;

    /**
     * Also fires for the clear button's setText(""), which is how the button hides itself after
     * clearing.
     */
    protected SimpleTextWatcher textWatcher = new SimpleTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if(editText.getText().toString().equals("")) {
                clearButton.setVisibility(View.INVISIBLE);
            } else if(!editText.getText().toString().equals("") && clearButton.getVisibility() != View.VISIBLE) {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    };

    private View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editText.setText("");
        }
    };

    public ClearableEditText(@androidx.annotation.NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflation adds each XML child through this overload, so the children are captured here.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);

        // Other child types are added but not tracked. If several children match, the last one
        // wins.
        if(child instanceof TravianTextInputLayout) {
            this.inputLayout = (TravianTextInputLayout) child;
        } else if(child instanceof ImageButton) {
            this.clearButton = (ImageButton) child;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The input layout and button must both have been found by now, and the layout must
        // already hold its EditText.
        editText = inputLayout.getEditText();

        clearButton.setOnClickListener(clearClickListener);
        editText.addTextChangedListener(textWatcher);
    }

    @Override
    protected boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params) {
        return super.addViewInLayout(child, index, params);
    }

    /**
     * Only valid after inflation has finished, because editText is set in onFinishInflate.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }
}
