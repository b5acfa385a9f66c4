/*
 * Concrete spinner usable from XML layouts, adding nothing to its base class.
 */
package com.telvinex.traviankingdoms.ui.custom.spinner;

import android.content.Context;
import android.util.AttributeSet;

public class TravianSpinner extends AbstractTravianSpinner {

    public TravianSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
