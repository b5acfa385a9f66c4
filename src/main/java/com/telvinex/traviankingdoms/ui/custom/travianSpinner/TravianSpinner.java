/*
 * Concrete spinner that adds nothing to AbstractTravianSpinner and only forwards each constructor,
 * so the popup is built only when the two-argument form is used.
 */
package com.telvinex.traviankingdoms.ui.custom.travianSpinner;

import android.content.Context;
import android.util.AttributeSet;

public class TravianSpinner extends AbstractTravianSpinner {

    public TravianSpinner(Context context) {
        super(context);
    }

    public TravianSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TravianSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
