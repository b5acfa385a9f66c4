/*
 * Binds an unlocked build-queue slot whose LinearLayout root is the only view it holds, so bind
 * does no child lookups.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

public final class IncBuildqueuereworkBuildingUnlockedBinding {
    private final LinearLayout rootLayout;

    private IncBuildqueuereworkBuildingUnlockedBinding(LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static IncBuildqueuereworkBuildingUnlockedBinding bind(View rootView) {
        // Null is rejected with a message naming the parameter; a root of the wrong type throws
        // ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new IncBuildqueuereworkBuildingUnlockedBinding((LinearLayout) rootView);
    }
}
