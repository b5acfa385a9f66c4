/*
 * Shows a checkable button whose background and text color follow its enabled and checked state.
 * The constructor applies the active look, then updateStyle picks the look for the actual state,
 * and the setChecked and setEnabled overrides call updateStyle again after the superclass has
 * stored the new value.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import androidx.core.content.res.ResourcesCompat;

import com.telvinex.traviankingdoms.R;

public class TravianChip extends CompoundButton {

    /**
     * This is applied once in the constructor, whatever the checked state. updateStyle then matches
     * it to the current state, and runs again when setChecked or setEnabled is called.
     */
    private void applyDefaultStyle(Context context) {
        this.setBackground(ResourcesCompat.getDrawable(context.getResources(), R.drawable.chip_background_active, null));
        this.setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.font_white, null));
    }

    private void updateStyle() {
        // Disabled wins over checked: a disabled chip gets the inactive background and the
        // disabled text color even when it is checked.
        if (!this.isEnabled()) {
            this.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.chip_background_inactive, null));
            this.setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.chip_text_color_disabled, null));
        } else {
            if (this.isChecked()) {
                this.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.chip_background_active, null));
                this.setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.font_white, null));
            } else {
                this.setBackground(ResourcesCompat.getDrawable(this.getResources(), R.drawable.chip_background_inactive, null));
                this.setTextColor(ResourcesCompat.getColor(this.getResources(), R.color.chip_text_color_inactive, null));
            }
        }
    }

    public TravianChip(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.applyDefaultStyle(context);
        this.updateStyle();
    }

    @Override
    public void setChecked(boolean checked) {
        // The superclass call comes first so that isChecked inside updateStyle already returns the
        // new value; setEnabled follows the same order for isEnabled.
        super.setChecked(checked);
        this.updateStyle();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        this.updateStyle();
    }
}
