package com.telvinex.traviankingdoms.util.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Exposes the layout width of a view as an int property "width", so an ObjectAnimator can animate
 * it. getMeasuredWidth gives the width the view wants for its content.
 */
public class ViewWidthAnimationWrapper {

    private final View view;

    public ViewWidthAnimationWrapper(View view) {
        this.view = view;
    }

    public int getWidth() {
        return view.getLayoutParams().width;
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    /**
     * Measures the view with an unbounded width and its current height.
     */
    public int getMeasuredWidth() {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(view.getHeight(), View.MeasureSpec.EXACTLY));
        return view.getMeasuredWidth();
    }
}
