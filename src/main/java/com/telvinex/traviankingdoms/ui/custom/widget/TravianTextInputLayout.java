/*
 * Wraps a material text field so its EditText underline is tinted with the theme's accent color,
 * turns to the red error color whenever a non-null error is set, and returns to the accent when
 * the error is cleared. A focus listener, installed at inflation around any existing one, clears
 * the error when the field loses focus while empty.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.telvinex.traviankingdoms.R;

public class TravianTextInputLayout extends TextInputLayout {

    private int accentColor;
    private int errorColor;

    public void addTextWatcher(final TextWatcher textWatcher) {
        if (this.getEditText() != null) this.getEditText().addTextChangedListener(textWatcher);
    }

    public String getText() {
        if (this.getEditText() != null) return this.getEditText().getText().toString();
        // Without an EditText the text is reported as an empty string.
        return "";
    }

    private void initColors(final Context context) {
        TypedValue typedValue = new TypedValue();

        // Resolving with references followed lets typedValue.data hold the final color value.
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        accentColor = typedValue.data;
        errorColor = context.getResources().getColor(R.color.travian_red);
    }

    public TravianTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initColors(context);
    }

    @Override
    protected void onFinishInflate() {
        // Needs the EditText child in place when inflation finishes; the tint list is cleared so
        // the color filter decides the underline color.
        this.getEditText().setBackgroundTintList(null);
        this.getEditText().getBackground().setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
        // Any focus listener already on the EditText is wrapped, so it still runs before the error
        // check.
        this.getEditText().setOnFocusChangeListener(new TravianTextInputFocusChangeListener(this.getEditText().getOnFocusChangeListener()));

        super.onFinishInflate();
    }

    @Override
    public void setError(CharSequence error) {
        super.setError(error);

        if (this.getEditText() != null)
            this.getEditText().getBackground().setColorFilter(error == null ? accentColor : errorColor, PorterDuff.Mode.SRC_ATOP);
    }

    private class TravianTextInputFocusChangeListener implements OnFocusChangeListener {

        private OnFocusChangeListener wrappedListener;

        public TravianTextInputFocusChangeListener(final OnFocusChangeListener wrappedListener) {
            this.wrappedListener = wrappedListener;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (wrappedListener != null) wrappedListener.onFocusChange(v, hasFocus);

            if (!hasFocus && TravianTextInputLayout.this.getEditText() != null && TextUtils.isEmpty(TravianTextInputLayout.this.getEditText().getText())) {
                // Calling setError(null) here also resets the underline filter to the accent
                // color.
                TravianTextInputLayout.this.setError(null); // Remove error, if the view is empty and the focus was lost
            }
        }
    }
}
