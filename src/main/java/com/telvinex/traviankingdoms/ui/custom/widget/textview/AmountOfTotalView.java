/*
 * Renders an optional icon or text label next to a "current / total" amount text, built from three
 * child views of an inflated binding. The constructor reads the styled attributes through the
 * public setters. Each setter both stores its value in a field and pushes it to the matching child
 * view, so the fields hold the state that onFinishInflate applies again after inflation. The
 * amount text is rebuilt from currentAmount, totalAmount and boldCurrentValue on every change. It
 * uses either the plain or the bracketed localized template, depending on which setter ran last.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.textview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.WgTextviewAmountOfTotalBinding;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * AmountOfTotalView displays an amount out of a given maximum and can be configured to display an additional text label.
 * <p/>
 * Typically it looks like this:
 * | [Icon] | Label   |       270 / 1.000         |
 * It shows either an icon or a text label, followed by the current amount out of the maximum.
 * This view can be configured by the following attributes:
 * <p/>
 * showLabel             - false : If the text label should be displayed.
 * showAmountOfTotal     - true  : If the amount out of maximum should be displayed.
 * boldCurrentValue      - true  : If the current amount should be bold.
 * iconDrawable          - null  : The drawable of the icon, which should be displayed next to the text label.
 * labelText             - null  : The text of the text label.
 * currentAmount         - 0     : The current amount.
 * maximumAmount         - 0     : The maximum amount.
 */
public class AmountOfTotalView extends ConstraintLayout {

    /**
     * Child views taken from the binding in the constructor; setShowLabel shows the icon and the
     * label alternately.
     */
    private final ImageView iconView;
    private final TextView amountView;
    private final TextView labelView;

    /**
     * Amounts are floats but are only ever displayed through TravianNumberFormat.Format_3.
     */
    private float currentAmount;
    private float totalAmount;
    private boolean boldCurrentValue;
    private boolean showLabel;
    private boolean showAmountOfTotal;
    private int iconResId;
    private String label;

    public AmountOfTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout into this view; the three children are then taken from the binding
        // fields as they stand.
        WgTextviewAmountOfTotalBinding binding = WgTextviewAmountOfTotalBinding.inflate(inflater, this);
        amountView = binding.amount;
        labelView = binding.label;
        iconView = binding.icon;

        // The indices below are positions within R.styleable.AmountOfTotalView and must follow its
        // order; each getter's second argument is the default used when the attribute is absent.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AmountOfTotalView);

        // Set current amount and total amount
        setCurrentAmount(ta.getFloat(1, 0));
        // Each of these setters rebuilds the amount text, so the text is built several times
        // during construction; the last build uses the final bold setting.
        setTotalAmount(ta.getFloat(6, 0));

        // Set label if existing
        CharSequence labelText = ta.getText(3);
        if (labelText != null) {
            setLabel(labelText.toString());
        }

        // Set icon resource id if set
        int icon = ta.getResourceId(2, 0);
        // A resource id of 0 means the attribute was not given.
        if (icon != 0) {
            setIconResId(icon);
        }

        // Should showLabel
        setShowLabel(ta.getBoolean(5, false));

        // Should showAmountOfTotal
        setShowAmountOfTotal(ta.getBoolean(4, true));

        // Should boldCurrentValue
        setBoldCurrentValue(ta.getBoolean(0, true));

        setIconResId(icon);

        // Recycled only after every attribute has been read, since a recycled TypedArray must not
        // be read again.
        ta.recycle();
    }

    /**
     * Fills the amount view from the General_indicatorCurrentValue template, passing the formatted
     * amounts as the "progress" and "total" arguments. With boldCurrentValue the current amount is
     * wrapped in [b]…[/b] markers for Loca to handle. For 270 of 1000, both numbers go through
     * Format_3 and only 270 gets the markers. In the layout editor the text is left as inflated.
     */
    private void updateAmountText() {
        if (!isInEditMode()) {
            SpannableString fullText;
            if (boldCurrentValue) {
                fullText = Loca.getSpannableString(R.string.General_indicatorCurrentValue, "progress", "[b]" + TravianNumberFormat.Format_3.format(currentAmount) + "[/b]", "total", TravianNumberFormat.Format_3.format(totalAmount));
            } else {
                fullText = Loca.getSpannableString(R.string.General_indicatorCurrentValue, "progress", TravianNumberFormat.Format_3.format(currentAmount), "total", TravianNumberFormat.Format_3.format(totalAmount));
            }
            amountView.setText(fullText);
        }
    }

    /**
     * Same as updateAmountText but with the General_indicatorCurrentValueInBrackets template. The
     * bracketed form lasts only until setCurrentAmount, setTotalAmount, setBoldCurrentValue or
     * setCurrentAndTotalAmount runs, because those all rebuild with the plain template.
     */
    private void updateAmountTextWithBrackets() {
        if (!isInEditMode()) {
            SpannableString fullText;
            if (boldCurrentValue) {
                fullText = Loca.getSpannableString(R.string.General_indicatorCurrentValueInBrackets, "progress", "[b]" + TravianNumberFormat.Format_3.format(currentAmount) + "[/b]", "total", TravianNumberFormat.Format_3.format(totalAmount));
            } else {
                fullText = Loca.getSpannableString(R.string.General_indicatorCurrentValueInBrackets, "progress", TravianNumberFormat.Format_3.format(currentAmount), "total", TravianNumberFormat.Format_3.format(totalAmount));
            }
            amountView.setText(fullText);
        }
    }


    /**
     * Stores both amounts before a single rebuild, so no text is shown that mixes the new current
     * amount with the old total.
     */
    public void setCurrentAndTotalAmount(float currentAmount, float totalAmount) {
        this.currentAmount = currentAmount;
        this.totalAmount = totalAmount;

        updateAmountText();
    }

    public boolean getBoldCurrentValue() {
        return boldCurrentValue;
    }

    public float getCurrentAmount() {
        return this.currentAmount;
    }

    public int getIconResId() {
        return this.iconResId;
    }

    public String getLabel() {
        return this.label;
    }

    public boolean getShowAmountOfTotal() {
        return this.showAmountOfTotal;
    }

    public boolean getShowLabel() {
        return this.showLabel;
    }

    public float getTotalAmount() {
        return this.totalAmount;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Pushes every stored value back to the children after inflation; the amount text is
        // rebuilt with the plain template here, even if a bracket setter ran earlier.
        setCurrentAndTotalAmount(getCurrentAmount(), getTotalAmount());
        setShowLabel(getShowLabel());
        setShowAmountOfTotal(getShowAmountOfTotal());
        setLabel(getLabel());
        setIconResId(getIconResId());
        setBoldCurrentValue(getBoldCurrentValue());
    }

    /**
     * @param boldCurrentValue bold current amount.
     */
    public void setBoldCurrentValue(boolean boldCurrentValue) {
        this.boldCurrentValue = boldCurrentValue;
        updateAmountText();
    }

    /**
     * Set current amount
     *
     * @param currentAmount curent Amount
     */
    public void setCurrentAmount(float currentAmount) {
        this.currentAmount = currentAmount;
        updateAmountText();
    }

    /**
     * Rebuilds with the bracketed template, keeping the stored total.
     */
    public void setCurrentAmountWithBrackets(float currentAmount) {
        this.currentAmount = currentAmount;
        updateAmountTextWithBrackets();
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Forwards the enabled state to the amount and label text; the icon view is left
        // unchanged.
        super.setEnabled(enabled);
        if (amountView != null)
            amountView.setEnabled(enabled);
        if (labelView != null)
            labelView.setEnabled(enabled);
    }

    /**
     * Sets resource for iconView.
     *
     * @param iconResId iconView resource id.
     */
    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
        if (iconView != null) {
            iconView.setImageResource(iconResId);
        }
    }

    /**
     * @param label Label text.
     */
    public void setLabel(String label) {
        this.label = label;
        if (labelView != null) {
            labelView.setText(label);
        }
    }

    /**
     * @param showAmountOfTotal If the total amount should be shown.
     */
    public void setShowAmountOfTotal(boolean showAmountOfTotal) {
        this.showAmountOfTotal = showAmountOfTotal;
        if (amountView != null) {
            // GONE removes the amount text from the layout, not just from sight.
            amountView.setVisibility((showAmountOfTotal) ? VISIBLE : GONE);
        }
    }

    /**
     * @param showLabel If the label should be shown.
     */
    public void setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        if (iconView != null) {
            // Icon and label are exclusive: showing the label hides the icon, and hiding the label
            // brings the icon back.
            iconView.setVisibility((showLabel) ? GONE : VISIBLE);
        }
        if (labelView != null) {
            labelView.setVisibility((showLabel) ? VISIBLE : GONE);
        }
    }

    /**
     * Sets the text color in amountView and labelView.
     *
     * @param color color to set
     */
    public void setTextColor(int color) {
        // Only the two text views change color; the icon is not tinted.
        if (amountView != null) {
            amountView.setTextColor(color);
        }
        if (labelView != null) {
            labelView.setTextColor(color);
        }
    }

    /**
     * @param totalAmount Total amount
     */
    public void setTotalAmount(float totalAmount) {
        this.totalAmount = totalAmount;
        updateAmountText();
    }

    public void setTotalAmountWithBrackets(float totalAmount) {
        this.totalAmount = totalAmount;
        updateAmountTextWithBrackets();
    }

    public void setLabel(int resId) {
        // Resolves the string resource and stores the resulting text, so getLabel returns text,
        // not the id.
        setLabel(getContext().getResources().getString(resId));
    }
}
