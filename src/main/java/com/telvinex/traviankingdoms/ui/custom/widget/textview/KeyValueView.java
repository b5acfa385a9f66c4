/*
 * Shows a key and a value in a horizontal row; the value view is a CountdownTextView that holds
 * either static text or a running countdown. initView inflates the row and reads styled attributes
 * for the texts, icons, bold flags, text appearances and drawables, then sets default padding.
 * setKey and setValue store null-safe values and render them with optional bold spans, and
 * setValue also reformats whole-number text. onFinishInflate renders both again, so bold flags
 * read later in initView take effect. Starting a value countdown replaces the value text and its
 * start drawable until the next setValue.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

public class KeyValueView extends LinearLayout {
    /**
     * Parsed in initView after the first key and value are set, so they apply only from the next
     * setKey or setValue.
     */
    private boolean boldKey = false;
    private boolean boldValue = false;
    private String key;
    private TextView keyView;
    private CharSequence value;
    private CountdownTextView valueView;
    /**
     * Remembered so setValue can restore the drawable after stopping the countdown clears it.
     */
    private int valueDrawableRes = 0;

    public KeyValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // -1 means no default style resource is given.
        initView(context, attrs, -1);
    }

    private void initView(Context context, AttributeSet attrs, int defStyle) {
        setOrientation(HORIZONTAL);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View topView = inflater.inflate(R.layout.wg_textview_key_value, this, true);
        keyView = (TextView) topView.findViewById(R.id.key);
        valueView = (CountdownTextView) topView.findViewById(R.id.value);

        TypedArray ta = null;
        // Attributes come from the layout when given, otherwise from the style resource; with
        // neither, this block reads nothing.
        if (attrs != null) {
            ta = context.obtainStyledAttributes(attrs, R.styleable.KeyValueView);
        } else if (defStyle > -1) {
            ta = context.obtainStyledAttributes(defStyle, R.styleable.KeyValueView);
        }

        if (ta != null) {
            // Indices are positions within R.styleable.KeyValueView. Key and value are set here
            // before the bold flags are read, so this first render is never bold.
            CharSequence textValue = ta.getText(5);
            if (textValue != null) {
                setValue(textValue.toString());
            }
            CharSequence textKey = ta.getText(0);
            if (textKey != null) {
                setKey(textKey.toString());
            }

            int keyIcon = ta.getResourceId(2, 0);
            setKeyIcon(keyIcon);

            String keyBoldStyle = ta.getString(3);
            boldKey = false;
            // Only the exact strings "bold" or "1" turn bolding on; any other value, or none,
            // leaves it off.
            if (keyBoldStyle != null && (keyBoldStyle.equals("bold") || keyBoldStyle.equals("1"))) {
                boldKey = true;
            }

            String valueBoldStyle = ta.getString(7);
            boldValue = false;
            if (valueBoldStyle != null && (valueBoldStyle.equals("bold") || valueBoldStyle.equals("1"))) {
                boldValue = true;
            }

            // -1 means no text appearance was given, which keeps the inflated style.
            int keyStyleResId = ta.getResourceId(4, -1);
            if (keyStyleResId != -1) keyView.setTextAppearance(getContext(), keyStyleResId);

            int valueStyleResId = ta.getResourceId(8, -1);
            if (valueStyleResId != -1) valueView.setTextAppearance(getContext(), valueStyleResId);

            int keyDrawableLeft = ta.getResourceId(1, 0);
            setKeyDrawable(keyDrawableLeft);

            int valueDrawableRight = ta.getResourceId(6, 0);
            setValueDrawable(valueDrawableRight);

            ta.recycle();
        }

        // set default paddings
        ta = context.obtainStyledAttributes(attrs, new int[]{
                android.R.attr.padding,
                android.R.attr.paddingEnd,
                android.R.attr.paddingTop,
                android.R.attr.paddingStart,
                android.R.attr.paddingBottom});

        // An explicit android:padding leaves padding to the framework. Otherwise each side not
        // given falls back to 0 horizontally and 4 vertically, in pixels, since setPaddingRelative
        // takes pixel values.
        boolean paddingSet = ta.hasValue(0); // padding
        if (!paddingSet) {
            setPaddingRelative(
                    ta.hasValue(3) ? ta.getDimensionPixelOffset(3, -1) : 0,          //paddingStart
                    ta.hasValue(2) ? ta.getDimensionPixelOffset(2, -1) : 4,          //paddingTop
                    ta.hasValue(1) ? ta.getDimensionPixelOffset(1, -1) : 0,          //paddingEnd
                    ta.hasValue(4) ? ta.getDimensionPixelOffset(4, -1) : 4           //paddingBottom
            );
        }
        ta.recycle();
    }

    public void resetValueCountdown(){
        // Stops the countdown only if a listener is registered on the value view, then drops that
        // listener.
        valueView.clearCountdown();
    }

    public void startValueCountdown(final long finishTime, GlobalTick globalTick) {
        // Uses the timer icon, which replaces the value drawable until setValue or
        // setValueDrawable runs again.
        if (valueView != null) valueView.startCountdownWithIcon(finishTime, globalTick);
    }

    public String getKey() {
        return key;
    }

    public CharSequence getValue() {
        return value;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Renders key and value again so the bold flags parsed after the first render apply.
        setValue(getValue());
        setKey(getKey());
    }

    public void setCountdownListener(CountdownTextView.OnCountdownListener countdownListener){
        valueView.setCountdownListener(countdownListener);
    }

    public void setKey(String key) {
        // Null becomes the empty string, so getKey never returns null and the span range stays
        // valid.
        this.key = (key == null) ? "" : key;

        if (keyView != null) {
            SpannableStringBuilder spannableText = new SpannableStringBuilder(this.key);
            if (boldKey) {
                spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, this.key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            keyView.setText(spannableText);
        }
    }

    public void setKeyDrawable(int drawable) {
        if (keyView != null) {
            keyView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    public void setKeyIcon(int drawable) {
        if (keyView != null) {
            if (drawable != 0) {
                keyView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_medium));
                keyView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
            } else {
                keyView.setCompoundDrawablePadding(0);
                keyView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
    }

    public void setValue(CharSequence value) {
        this.value = (value == null) ? "" : value;
        if (valueView != null) {
            valueView.setVisibility(VISIBLE);
            // Stopping the countdown also clears the start drawable; the final setValueDrawable
            // call restores it.
            valueView.stopCountdown();

            // Whole-number text is replaced by its formatted form: "1500" goes through
            // TravianNumberFormat.Format, while "1.5", "12 h" or "" fail to parse and stay
            // unchanged. Long.parseLong also accepts a leading sign, and numbers beyond the long
            // range stay as text.
            boolean valueIsNumber = true;
            long asNumber = 0;
            try {
                asNumber = Long.parseLong(this.value.toString());
            } catch (NumberFormatException nfe) {
                valueIsNumber = false;
            }

            if (valueIsNumber) {
                this.value = TravianNumberFormat.Format.format(asNumber);
            }

            SpannableStringBuilder spannableText = new SpannableStringBuilder(this.value);
            if (boldValue) {
                // The span covers the text after formatting, so its length matches what is
                // displayed.
                spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, this.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            valueView.setText(spannableText);
        }
        setValueDrawable(valueDrawableRes);
    }

    public void setValueDrawable(int drawable) {
        valueDrawableRes = drawable;
        if (valueView != null) {
            // Placed on the start side of the value text, the same slot the countdown icon uses.
            valueView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    /**
     * Same as setValue but without the whole-number check, so "1500" is shown exactly as given.
     */
    public void setValueWithoutNumberFormatting(CharSequence value) {
        this.value = (value == null) ? "" : value;
        if (valueView != null) {
            valueView.setVisibility(VISIBLE);
            valueView.stopCountdown();

            SpannableStringBuilder spannableText = new SpannableStringBuilder(this.value);
            if (boldValue) {
                spannableText.setSpan(new StyleSpan(Typeface.BOLD), 0, this.value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            valueView.setText(spannableText);
        }
        setValueDrawable(valueDrawableRes);
    }

    public void setKey(int resId) {
        // Resolves the resource first; the text then gets the usual null and bold handling.
        setKey(getContext().getResources().getString(resId));
    }

    public void setValue(int resId) {
        // The resolved string is still number-formatted if it is a whole number.
        setValue(getContext().getResources().getString(resId));
    }
}
