/*
 * Draws a bar whose fill view takes a layout weight equal to progress divided by max. The
 * constructor inflates the layout, reads max, progress and two backgrounds from styled attributes,
 * and each change to max or progress re-clamps the value and recomputes that weight.
 */
package com.telvinex.traviankingdoms.ui.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.telvinex.traviankingdoms.R;

public class TravianProgressBar extends FrameLayout {

    private int maxValue = 0;
    private int progressValue = 0;
    private View rootView;
    private LinearLayout backgroundView;
    private View fillView;

    public TravianProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void updateFillWidth() {
        float percent = 0;
        // A max of 0 leaves the weight at 0 instead of dividing by zero; otherwise progress 25 of
        // max 100 gives 0.25.
        if (getMax() > 0) {
            percent = ((float) getProgress()) / ((float) getMax());
        }

        // Modify it's size, replace the LayoutParams
        ViewGroup.LayoutParams layoutParams = fillView.getLayoutParams();
        // New LinearLayout params keep the old width and height and carry the fraction as weight.
        layoutParams = new LinearLayout.LayoutParams(layoutParams.width, layoutParams.height, percent);
        fillView.setLayoutParams(layoutParams);
        fillView.invalidate();
    }

    public void setBackgroundResources(int background, int fill) {
        backgroundView.setBackgroundResource(background);
        fillView.setBackgroundResource(fill);
    }

    /**
     * Reapplies max and progress once the view is inflated.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setMax(getMax());
        setProgress(getProgress());
    }

    // Public API

    public void setMax(int max) {
        // A negative max becomes 0, and the stored progress is pulled down to the new max, so
        // progress 80 followed by setMax(50) leaves progress at 50.
        this.maxValue = Math.max(0, max);
        this.progressValue = Math.min(progressValue, maxValue);

        this.updateFillWidth();
    }

    public void setProgress(int progress) {
        // Only the upper bound is clamped. setMax also re-clamps a progress value that was
        // stored earlier.
        progressValue = Math.min(progress, getMax());

        this.updateFillWidth();
    }

    public int getMax() {
        return maxValue;
    }
    public int getProgress() {
        return progressValue;
    }

    public TravianProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.rootView = LayoutInflater.from(context).inflate(R.layout.wg_progressbar, this);
        backgroundView = (LinearLayout) rootView.findViewById(R.id.progressBar_background);
        fillView = findViewById(R.id.progressbar_fill);

        TypedArray attributeArray = context.obtainStyledAttributes(attrs, R.styleable.TravianProgressBar);
        // Progress is clamped to the current max, so reading max 100 first keeps progress 40 at
        // 40, while the reverse order would store min(40, 0) = 0.
        this.setMax(attributeArray.getInt(2, 0)); // Must be set first
        this.setProgress(attributeArray.getInt(3, 0));

        // Backgrounds are replaced only when the attribute yields a drawable; otherwise the
        // inflated layout's own backgrounds stay.
        Drawable d1 = attributeArray.getDrawable(0);
        if (d1 != null) this.backgroundView.setBackground(d1);
        Drawable d2 = attributeArray.getDrawable(1);
        if (d2 != null) this.fillView.setBackground(d2);

        attributeArray.recycle();
    }
}
