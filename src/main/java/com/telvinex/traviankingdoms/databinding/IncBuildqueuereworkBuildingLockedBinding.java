/*
 * Binds a locked build-queue slot whose LinearLayout root has no child views to look up, so bind
 * only checks for null and casts.
 */
package com.telvinex.traviankingdoms.databinding;

import android.view.View;
import android.widget.LinearLayout;

public final class IncBuildqueuereworkBuildingLockedBinding {
    private final LinearLayout rootLayout;

    public final LinearLayout rootView;

    private IncBuildqueuereworkBuildingLockedBinding(LinearLayout rootLayout,
            LinearLayout rootView) {
        this.rootLayout = rootLayout;
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootLayout;
    }

    public static IncBuildqueuereworkBuildingLockedBinding bind(View rootView) {
        // A null root fails fast with a message naming the parameter; a root that is not a
        // LinearLayout fails at the cast instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        LinearLayout rootView_ = (LinearLayout) rootView;
        // Both arguments are the same cast object, so getRoot() and the public rootView field
        // refer to one view.
        return new IncBuildqueuereworkBuildingLockedBinding((LinearLayout) rootView,
                rootView_);
    }
}
