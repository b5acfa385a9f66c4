/*
 * Image view that reveals a cached bitmap as a pie sector sweeping from twelve o'clock and covers
 * the rest of the circle with a translucent shade. startAnimation derives a start time, then a
 * self-reposting runnable calls updateProgress every 25 ms to turn elapsed time into sweepAngle.
 * When the duration is over it stops and calls the end listener once. While progress is enabled,
 * the image is taken only from setImageResource, as a bitmap kept in BitmapCache, and onDraw
 * paints it itself instead of relying on the ImageView drawable.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.imageview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.ui.BitmapCache;

import java.util.Date;

/**
 * ImageView with a translucent overlay and animated progress circle.
 */
public class ProgressImageView extends AppCompatImageView implements Checkable
{
    private Paint progressPaint, imagePaint, overlayPaint;
    private RectF arcBounds;
    private float sweepAngle;

    private boolean checked = false;
    private OnAnimationEndListener animationEndListener;
    private Runnable animationRunnable;
    private long animationDuration;
    private long animationStartTime;
    private boolean active = true;
    private boolean progressEnabled = true;
    private Rect drawingRect;
    private Bitmap cachedBitmap;

    public ProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    private void initPaints() {
        if (!isInEditMode()) {
            // A hardware layer gives the view its own offscreen buffer, so the DST_OUT and
            // DST_OVER modes below blend against this view's pixels only.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        sweepAngle = 360f;
        drawingRect = new Rect();

        // set default paints
        imagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OVER paints the bitmap only underneath pixels already present, so it shows through
        // where the progress sector punched the content out.
        imagePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setStyle(Paint.Style.FILL);
        // DST_OUT clears existing pixels wherever the sector is drawn.
        progressPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        overlayPaint.setStyle(Paint.Style.FILL);
        // The paint colour stays at the default black, so the shade is black at alpha 60 out of
        // 255.
        overlayPaint.setAlpha(60);

        invalidate();
    }

    private void scheduleFrame() {
        if (animationRunnable != null) {
            updateProgress();
            // Each frame reposts the same runnable; once stopAnimation clears the field, the
            // posted lambda calls back into this method, sees null and ends the loop.
            postDelayed(animationRunnable, 25);
        }
    }

    private void updateProgress() {
        if (animationRunnable == null) {
            return;
        }

        long now = new Date().getTime();
        if (now > animationStartTime + animationDuration) {
            TRLog.v(getClass(), "Animation finished");
            // Copied first because stopAnimation clears the field, and the listener must still be
            // called after the view has been reset.
            OnAnimationEndListener _animationEndListener = animationEndListener;
            stopAnimation(true);
            if (_animationEndListener != null) {
                _animationEndListener.onAnimationEnd();
            }
            return;
        }

        // calculate sweepAngle percent
        float delta = now - animationStartTime;
        // delta is a float, so this is real division: 1000 ms into a 4000 ms animation gives 1000
        // / 4000 * 360 = 90 degrees.
        sweepAngle = delta / animationDuration * 360f;

        invalidate();
    }

    public void startAnimation(long duration, long serverTimeAtStart, OnAnimationEndListener listener) {
        this.animationDuration = duration;
        long now = new Date().getTime();
        long delta = serverTimeAtStart - now;
        // This works out to start = serverTimeAtStart - duration, so the animation ends at
        // serverTimeAtStart as measured on the device clock. For example, duration 10000 with
        // serverTimeAtStart 4000 ms ahead starts at now - 6000, at 216 degrees. A time already
        // past ends on the first frame.
        long sub = this.animationDuration - delta;
        animationStartTime = now - sub;
        animationEndListener = listener;

        TRLog.d(getClass(), "Start animation. duration: " + duration + " finish at: " + serverTimeAtStart + " sub: "+delta);

        // A call while an animation is running only updates the timing and listener, which the
        // existing loop picks up on its next frame.
        if (animationRunnable == null) {
            animationRunnable = () -> scheduleFrame();
            animationRunnable.run();
        }
    }

    /**
     * Clearing the runnable ends the frame loop; passing true also redraws a full sector so the
     * whole image shows.
     */
    public void stopAnimation(boolean fillFullCircle) {
        animationRunnable = null;
        animationEndListener = null;
        if (fillFullCircle) {
            sweepAngle = 360f;
            invalidate();
        }
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The loop stops without a redraw, and the end listener is dropped without being called.
        stopAnimation(false);
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The rect is reset to the full view each frame and then narrowed to match the bitmap's
        // aspect ratio.
        getDrawingRect(drawingRect);
        // maybe change drawingRect for correct sizes (because of square progress bgImage)
        if (cachedBitmap != null) {
            if (cachedBitmap.getWidth() > cachedBitmap.getHeight()) {

                // Wide bitmap of 200x100 in a 100x100 view: delta 50, ratio 0.5. CENTER_CROP
                // widens the rect by 25 on each side, FIT_CENTER gives top 25 and bottom 75,
                // FIT_START moves only the bottom up by 50 and FIT_END moves only the top down by
                // 50. Any other scale type stretches the bitmap over the whole view.
                int delta = (cachedBitmap.getWidth() - cachedBitmap.getHeight()) / 2;
                float ratio = (float)drawingRect.width() / (float)cachedBitmap.getWidth();

                if (getScaleType() == ScaleType.CENTER_CROP) {
                    drawingRect.left = (int) (drawingRect.left - delta * ratio);
                    drawingRect.right = (int) (drawingRect.right + delta * ratio);
                }
                else if (getScaleType() == ScaleType.CENTER_INSIDE || getScaleType() == ScaleType.FIT_CENTER) {
                    drawingRect.top = (int) (drawingRect.top + delta * ratio);
                    drawingRect.bottom = (int) (drawingRect.bottom - delta * ratio);
                }
                else if (getScaleType() == ScaleType.FIT_START) {
                    drawingRect.bottom = (int) (drawingRect.bottom - delta * 2 * ratio);
                }
                else if (getScaleType() == ScaleType.FIT_END) {
                    drawingRect.top = (int) (drawingRect.top + delta * 2 * ratio);
                }

            }
            else if (cachedBitmap.getWidth() < cachedBitmap.getHeight()) {
                // Same adjustments with the axes swapped for a bitmap that is taller than wide.
                int delta = (cachedBitmap.getHeight() - cachedBitmap.getWidth()) / 2;
                float ratio = (float)drawingRect.height() / (float)cachedBitmap.getHeight();

                if (getScaleType() == ScaleType.CENTER_CROP) {
                    drawingRect.top = (int) (drawingRect.top - delta * ratio);
                    drawingRect.bottom = (int) (drawingRect.bottom + delta * ratio);
                }
                else if (getScaleType() == ScaleType.CENTER_INSIDE || getScaleType() == ScaleType.FIT_CENTER) {
                    drawingRect.left = (int) (drawingRect.left + delta * ratio);
                    drawingRect.right = (int) (drawingRect.right - delta * ratio);
                }
                else if (getScaleType() == ScaleType.FIT_START) {
                    drawingRect.right = (int) (drawingRect.right - delta * 2 * ratio);
                }
                else if (getScaleType() == ScaleType.FIT_END) {
                    drawingRect.left = (int) (drawingRect.left + delta * 2 * ratio);
                }
            }
        }

        if (progressEnabled) {
            // In right-to-left layouts the sweep is negated, so the sector grows
            // counter-clockwise.
            int rtl = isRtl()? -1 : 1;

            // draw progress circle
            canvas.drawArc(arcBounds, 270, rtl * sweepAngle, true, progressPaint);

            // draw image
            if (active && cachedBitmap != null) {
                canvas.drawBitmap(cachedBitmap, null, drawingRect, imagePaint);
            }

            // draw shadow circle
            canvas.drawArc(arcBounds, 270, rtl * (sweepAngle - 360f), true, overlayPaint);
        }
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The arc bounds are centred on the view and extend past its corners. For a 100x100 view,
        // hypotenuse 141 gives bounds from -41 to 141 and a radius of 91, more than the 71 from
        // the centre to a corner, so the pie fills the view.
        int hypotenuse = (int) Math.sqrt(Math.pow(w, 2) + Math.pow(h, 2));
        arcBounds = new RectF(w - hypotenuse, h - hypotenuse, hypotenuse, hypotenuse);

        getDrawingRect(drawingRect);
    }

    public void setActive(boolean active) {
        this.active = active;
        invalidate();
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Updates the drawable state, so the view's drawables are asked to redraw for the new
        // checked value.
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // With progress enabled, images must come through setImageResource so they are held as a
        // bitmap that onDraw can paint.
        if (progressEnabled) {
            throw new UnsupportedOperationException("Not supported because of caching! Please use setImageResource instead!");
        }
        else {
            super.setImageDrawable(drawable);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (progressEnabled) {
            // The key is the resource id plus "C"; a cache hit skips loading the resource.
            cachedBitmap = BitmapCache.getBitmapFromMemCache(resId + "C");
            invalidate();
            if (cachedBitmap == null) {
                Drawable drawable;
                try {
                    drawable = getResources().getDrawable(resId);
                }
                catch (Resources.NotFoundException nfe) {
                    // A missing resource leaves cachedBitmap null, so onDraw paints the sectors
                    // but no image.
                    return;
                }
                if (drawable == null) {
                    return;
                }

                // The resource must load as a BitmapDrawable; any other drawable type fails this
                // cast.
                cachedBitmap = ((BitmapDrawable)drawable).getBitmap();
                BitmapCache.addBitmapToMemoryCache(resId + "C", cachedBitmap);
            }
        }
        else {
            super.setImageResource(resId);
        }
    }

    public void setProgressEnabled(boolean progressEnabled) {
        // This does not reload or clear the cached bitmap; it only changes how setImage calls and
        // onDraw behave from now on.
        this.progressEnabled = progressEnabled;
        invalidate();
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }

    private boolean isRtl() {
        return (ViewCompat.getLayoutDirection(this) == View.LAYOUT_DIRECTION_RTL);
    }
}
