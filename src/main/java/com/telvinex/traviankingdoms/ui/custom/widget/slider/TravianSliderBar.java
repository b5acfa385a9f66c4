/*
 * A SeekBar that handles touch itself. A press must land on the thumb. Horizontal movement past
 * the touch slop starts a drag, which maps the finger position to progress. A tap with no drag
 * steps progress by increment toward the side of the thumb that was touched. Progress set in code
 * snaps down to a multiple of increment, and dragged progress snaps to a multiple of
 * dragIncrement. The client listener is held in changeListener and fed by the internal listener
 * from init.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.slider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.SeekBar;

public class TravianSliderBar extends SeekBar {

    private int increment = 1;
    private int dragIncrement = 1;
    private float touchStartX;
    private int touchSlop;
    /**
     * -1, 0 or 1, set on ACTION_DOWN. It is the sign of the progress step applied when the press
     * ends as a tap.
     */
    private int dragDirection = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    /**
     * Kept because the touch handling needs the thumb's bounds. It has no initializer, so a value
     * set through setThumb while the superclass constructor runs is not overwritten afterwards.
     */
    private Drawable thumb;
    /**
     * The client's listener. The SeekBar itself only ever holds the internal listener registered
     * in init.
     */
    SeekBar.OnSeekBarChangeListener changeListener;
    /**
     * True between startDragging and stopDragging. The internal listener reads it to flag progress
     * changes as user-made.
     */
    boolean dragging;

    public TravianSliderBar(Context context) {
        super(context);
        init();
    }

    public TravianSliderBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TravianSliderBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        // Calls the superclass method directly. Going through the override would store the
        // internal listener as changeListener, and its onProgressChanged would then call itself
        // without end.
        super.setOnSeekBarChangeListener(new TravianSliderBar$1(this));
    }

    public void setOnSliderBarChangeListener(TravianSliderBar$OnSliderBarChangeListener listener) {
        setOnSeekBarChangeListener(listener);
    }

    @Override
    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        // Not passed to super, so the internal listener stays registered and keeps relaying events
        // to this one.
        this.changeListener = listener;
    }

    @Override
    public void setThumb(Drawable thumb) {
        super.setThumb(thumb);
        this.thumb = thumb;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached padding used by updateProgressFromTouch. Both values stay 0 until the first size
        // change.
        paddingLeft = getPaddingLeft();
        paddingRight = getPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }

        boolean intercepted = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                int offset = getThumbOffset();
                int paddingLeft = getPaddingLeft();

                if (isLayoutRtl()) {
                    paddingLeft = getPaddingRight();
                }

                float x = event.getX();

                // Shifts the touch x into the thumb drawable's coordinates, which are offset by
                // the leading padding minus the thumb offset. The local paddingLeft is read fresh
                // here and takes the right padding in RTL, unlike the cached field.
                int thumbX = (int) x + (offset - paddingLeft);

                // Check whether touch is inside the thumb
                if (thumb.getBounds().contains(thumbX, (int) event.getY())) {
                    // set drag direction
                    if ((offset - paddingLeft) + (int) x < thumb.getBounds().centerX()) {
                        // A touch left of the thumb centre steps toward lower progress in LTR and
                        // higher progress in RTL, where progress grows leftward.
                        dragDirection = (isLayoutRtl() ? 1 : -1);
                    } else {
                        dragDirection = (isLayoutRtl() ? -1 : 1);
                    }
                    touchStartX = x;
                } else {
                    dragDirection = 0;
                    // Returning false for ACTION_DOWN means the view receives no further events of
                    // this gesture, so presses off the thumb neither drag nor step.
                    intercepted = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    updateProgressFromTouch(event);
                } else {
                    // drag started?
                    if (Math.abs(event.getX() - touchStartX) > touchSlop) {
                        setPressed(true);
                        if (thumb != null) {
                            // This may be within the padding region.
                            invalidate(thumb.getBounds());
                        }

                        startDragging();
                        updateProgressFromTouch(event);
                        // Keeps a scrolling parent from taking over the gesture once a drag has
                        // begun.
                        disallowParentIntercept();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:

                if (dragging) {
                    updateProgressFromTouch(event);
                    stopDragging();
                    // TODO: do we need this?
                    setPressed(false);
                } else {
                    // Tap without a drag: with progress 40 and increment 5, a touch left of the
                    // thumb centre in LTR gives setProgress(35).
                    setProgress(getProgress() + (dragDirection * increment));
                }

                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    stopDragging();
                    setPressed(false);
                }

                invalidate();
        }

        return intercepted;
    }

    /**
     * Maps the finger x onto the padded track, and positions inside the padding clamp to 0 or max.
     * With width 200 and padding 10 on each side, available is 180. In LTR, x 100 gives scale
     * 90/180 = 0.5, so progress is 50 of max 100. In RTL the same x gives (180 - 100 + 10)/180 =
     * 0.5, and x 55 gives 0.75.
     */
    private void updateProgressFromTouch(MotionEvent event) {
        float scale;
        float progress = 0;
        int width = getWidth();
        int available = width - paddingLeft - paddingRight;
        int x = (int) event.getX();
        if (isLayoutRtl()) {
            if (x > width - paddingRight) {
                scale = 0.0f;
            } else if (x < paddingLeft) {
                scale = 1.0f;
            } else {
                scale = (float) (available - x + paddingLeft) / (float) available;
            }
        } else {
            if (x < paddingLeft) {
                scale = 0.0f;
            } else if (x > width - paddingRight) {
                scale = 1.0f;
            } else {
                scale = (float) (x - paddingLeft) / (float) available;
            }
        }

        final int max = getMax();
        progress += (scale * max);

        setDraggingProgress((int) progress);
    }

    /**
     * Snaps down to a multiple of dragIncrement except at max, so the end stays reachable. With
     * dragIncrement 10 and max 95, 47 becomes 40 and 95 stays 95. Calls super.setProgress to skip
     * the increment snapping.
     */
    public synchronized void setDraggingProgress(int progress) {
        if (progress != getMax() && dragIncrement > 0 && progress % dragIncrement != 0) {
            progress = (progress / dragIncrement) * dragIncrement;
        }

        super.setProgress(progress);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // If the superclass constructor calls setProgress, increment is still 0 at that point, and
        // this test keeps the modulo from dividing by zero. Integer division snaps down, so with
        // increment 5, 12 becomes 10.
        if (increment > 0 && progress % increment != 0) {
            progress = (progress / increment) * increment;
        }
        super.setProgress(progress);
    }

    private void disallowParentIntercept() {
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(true);
    }

    void startDragging() {
        dragging = true;
        // Start and stop tracking reach the client from here, not from the internal listener,
        // whose matching methods are empty.
        if (changeListener != null) changeListener.onStartTrackingTouch(this);
    }

    void stopDragging() {
        dragging = false;
        if (changeListener != null) changeListener.onStopTrackingTouch(this);
    }

    // Public because android-all's View declares the same (hidden) method; both read the layout
    // direction.
    public boolean isLayoutRtl() {
        return ViewCompat.getLayoutDirection(this) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    public void setIncrement(int increment) {
        // Values of 0 or less are ignored, and the previous step is kept.
        if (increment > 0) this.increment = increment;
    }

    public void setDragIncrement(int dragIncrement) {
        if (dragIncrement > 0) this.dragIncrement = dragIncrement;
    }

}
