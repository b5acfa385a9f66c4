/*
 * Draws a white ring that fills clockwise from the top while a long press builds, then drains back
 * to empty when the press ends. Callers drive it through setVisibility: VISIBLE starts the fill
 * and anything else starts the drain. A self-rescheduling Runnable calls nextFrame every frame,
 * and nextFrame turns wall-clock time into mCurrentState for onDraw to render. When the drain
 * finishes, the loop hides the attached drag menu, long-press menu and loading ProgressBar.
 * setPosition centres the ring on a touch point, and onSizeChanged must have run first because
 * everything depends on mBounds.
 */
package com.telvinex.traviankingdoms.ui.custom.dragmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ProgressBar;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.map.util.Point;

import java.util.Date;

public class LongPressCircleView extends View
{


    /**
     * Direction of the ring animation: MODE_SHOW fills toward 1 and MODE_HIDE drains toward 0.
     */
    enum ECircleMode
    {
        MODE_SHOW,
        MODE_HIDE
    }


    // Paint objects
    private Paint mPaintStroke;

    // Bounds
    private RectF mBounds, mLargeCircleBounds;

    // Animation
    private Runnable mAnimationRunnable;
    /**
     * Delay in milliseconds between animation frames, so about 40 frames per second.
     */
    private static final int FRAME_DURATION = 25;

    // Global constants
    private static final int LONGPRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
    /**
     * The ring fills 50 ms before the system long press fires. For example, a 500 ms timeout gives
     * a 450 ms fill.
     */
    private static final int LONGPRESS_BUILD_TIMEOUT = LONGPRESS_TIMEOUT - 50;
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();


    private static final int MAX_VALUE = 360;
    private int mCurrentState;           // Current angle [0, 360]

    private float mCircleProgress;       // Current progress: [0, 1]
    private float mCircleHideProgress;   // The last progress when stopping the animation: [0, 1]

    private ECircleMode mCircleMode;
    private boolean mPaused;

    /**
     * Start times in epoch milliseconds of the current fill and drain; nextFrame measures elapsed
     * time from these.
     */
    private long mLongpressShowTime;
    private long mLongpressHideTime;

    private DragMenu mDragMenu;
    private LongPressMenu mLongPressMenu;
    private ProgressBar mLoadingProgress; // reference to the loading progress
    private boolean mIsStillLoading;      // whether the loading progress is shown
    /**
     * Set while hideAnimation(int) has a delayed re-show pending; hideAnimation() clears it so
     * that re-show does nothing.
     */
    private boolean isTempHiding = false; // only for temporary hide of the progress circle


    public LongPressCircleView(Context context)
    {
        super(context);
        init();
    }

    public LongPressCircleView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public LongPressCircleView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    private void init()
    {

        if (!isInEditMode())
        {
            // A hardware layer keeps redrawing the arc every frame cheap; it is skipped in the
            // layout editor.
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        // Init paint object
        mPaintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintStroke.setStyle(Paint.Style.STROKE);
        mPaintStroke.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.margin_small));

        mCircleProgress = 0f;
        mCircleHideProgress = 0f;
        mPaused = false;

    }

    /**
     * Compute the next frame
     */
    private void nextFrame()
    {
        // Before the first onSizeChanged there is nothing to size the ring against. While paused,
        // the loop still runs but does no work.
        if (mBounds == null || mPaused)
        { return; }

        if (mCircleMode == ECircleMode.MODE_SHOW)
        {
            // Elapsed time divided by the fill duration, clamped to [0, 1]. For example, 225 ms
            // into a 450 ms fill gives 0.5.
            mCircleProgress = Math.max(0f, Math.min((float) (new Date().getTime() - mLongpressShowTime) / (LONGPRESS_BUILD_TIMEOUT), 1f));
        } else
        {
            float lSToProgress = 0f;
            float lSFromProgress = mCircleHideProgress;
            // The drain lasts mCircleHideProgress seconds. For example, a release at 0.5 drains
            // over 500 ms, so a partial ring empties at the same rate as a full one.
            float lDuration = (mCircleHideProgress * 360f) / (float) MAX_VALUE;
            long lStartTime = mLongpressHideTime;
            float lProgress = (float) (new Date().getTime() - lStartTime) / (long) (1000 * lDuration);
            lProgress = Math.max(0f, Math.min(lProgress, 1f));

            // Linear interpolation from the progress at release down to 0. Halfway through the
            // drain, 0.5 becomes 0.25.
            mCircleProgress = lSFromProgress + (lSToProgress - lSFromProgress) * lProgress;
        }

        // Converts progress to whole degrees for onDraw, so 0.25 becomes 90.
        mCurrentState = (int) Math.min(mCircleProgress * 360f, 360f);

        invalidate();
    }

    private void resetBounds()
    {
        if (mBounds != null)
        {
            mLargeCircleBounds = new RectF(mBounds);
            // Insets each side by a quarter of the height, so the ring spans the middle half of
            // the view. A 200 px view gets a 100 px ring.
            float lOffset = mBounds.height() / 4f;
            mLargeCircleBounds.inset(lOffset, lOffset);
        }
    }

    private void startAnimation()
    {
        resetBounds();
        mCurrentState = 0;
        mCircleProgress = 0f;
        mCircleMode = ECircleMode.MODE_SHOW;

        if (mLoadingProgress != null)
        {
            int[] lLocation = new int[2];
            getLocationOnScreen(lLocation);

            // Centres the loading ProgressBar on this view's screen position, but only once the
            // view is on screen and sized. It is measured first if it has no size yet.
            if (lLocation[0] >= 0 && lLocation[1] >= 0 && mBounds != null)
            {
                if (mLoadingProgress.getMeasuredHeight() == 0 || mLoadingProgress.getMeasuredWidth() == 0)
                { mLoadingProgress.measure(0, 0); }

                mLoadingProgress.setX(lLocation[0] + mBounds.width() / 2f - mLoadingProgress.getMeasuredWidth() / 2);
                mLoadingProgress.setY(lLocation[1] + mBounds.height() / 2f - mLoadingProgress.getMeasuredHeight() / 2);
            }
        }

        mLongpressShowTime = new Date().getTime();
        mPaintStroke.setColor(0xffffffff);
        super.setVisibility(VISIBLE);

        // The Runnable is created once and reused by both startAnimation and stopAnimation.
        if (mAnimationRunnable == null)
        {
            mAnimationRunnable = new Runnable()
            {
                @Override
                public void run()
                {
                    nextFrame();

                    // Reschedules itself on every frame, even after pausing; mPaused only makes
                    // nextFrame return early.
                    if (mAnimationRunnable != null)
                    { postDelayed(mAnimationRunnable, FRAME_DURATION); }


                    // The drain has finished, so the attached menus and the spinner are hidden.
                    // This view itself stays VISIBLE with an empty ring.
                    if (mCircleProgress <= 0 && mCircleMode == ECircleMode.MODE_HIDE)
                    {
                        mPaused = true;

                        if (mLoadingProgress != null)
                        { mLoadingProgress.setVisibility(GONE); }

                        if (mDragMenu != null)
                        { mDragMenu.setVisibility(GONE); }

                        if (mLongPressMenu != null)
                        { mLongPressMenu.setVisibility(GONE); }

                    } else if (mCircleProgress >= 1f && mCircleMode == ECircleMode.MODE_SHOW)
                    { mPaused = true; }

                }
            };
        }

        mPaused = false;
        postDelayed(mAnimationRunnable, FRAME_DURATION);
    }

    private void stopAnimation()
    {
        mLongpressHideTime = new Date().getTime();
        // Remembers how full the ring was at release; the drain starts from this value and its
        // length depends on it.
        mCircleHideProgress = mCircleProgress;
        mCircleMode = ECircleMode.MODE_HIDE;

        // The menus are told to hide as soon as the drain begins, not when it ends.
        if (mDragMenu != null)
        { mDragMenu.hide(null, true); }

        if (mLongPressMenu != null)
        { mLongPressMenu.hide(null, true); }

        mPaused = false;
        postDelayed(mAnimationRunnable, FRAME_DURATION);

    }

    /**
     * Hides the view at once with no drain and resets progress, so the next start fills from zero.
     */
    public void abort()
    {
        mPaused = true;
        super.setVisibility(GONE);
        mCurrentState = 0;
        mCircleProgress = 0f;
        mCircleHideProgress = 0f;
        mCircleMode = ECircleMode.MODE_SHOW;
    }

    /**
     * Hides at once through super.setVisibility, which bypasses the drain animation and cancels
     * any pending delayed re-show.
     */
    public void hideAnimation()
    {
        super.setVisibility(GONE);
        isTempHiding = false;
        mPaused = true;
    }


    /**
     * Does nothing unless the view is currently shown.
     */
    public void hideAnimation(int delay)
    {
        if (isShown())
        {
            mPaused = true;
            super.setVisibility(GONE);
            isTempHiding = true;

            TravianApplication.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    // Goes through the overridden setVisibility, so the re-show restarts the fill
                    // from zero rather than resuming it.
                    if (isTempHiding)
                    { setVisibility(VISIBLE); }
                }
            }, delay);
        }

    }

    public void hideProgressBar()
    {
        mIsStillLoading = false;   // progress hiding

        if (mLoadingProgress != null)
        { mLoadingProgress.setVisibility(GONE); }
    }

    /**
     * Progress is reset only when a spinner is attached; the mode is left unchanged.
     */
    public void showProgressBar()
    {
        if (mLoadingProgress != null)
        {
            mLoadingProgress.setVisibility(VISIBLE);
            mIsStillLoading = true;
            mCurrentState = 0;
            mCircleProgress = 0f;
            mCircleHideProgress = 0f;
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        // The sweep is split at 180 degrees into two arcs. For 270, the first arc sweeps 180 and
        // the second sweeps 90.
        int lAngle1 = mCurrentState, lAngle2 = 0;
        boolean lDoQuadAnimation = false;
        if (mCurrentState > 180)
        {
            lAngle1 = 180;
            // At a full 360 the second arc sweeps 190 instead of 180.
            lAngle2 = (mCurrentState > 359) ? 190 : (mCurrentState - 180);
            lDoQuadAnimation = true;
        }


        if (mLargeCircleBounds != null)
        {
            Path lPath = new Path();
            // The arc starts at -90, the top of the ring, with forceMoveTo true so it begins a new
            // contour there.
            lPath.arcTo(mLargeCircleBounds, -90f, lAngle1, true);
            // The second arc continues from where the first one ended, at lAngle1 - 90 degrees.
            if (lDoQuadAnimation)
            { lPath.arcTo(mLargeCircleBounds, lAngle1 - 90, lAngle2); }

            canvas.drawPath(lPath, mPaintStroke);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        mBounds = new RectF(0, 0, w, h);
        resetBounds();
    }

    @Override
    public void setVisibility(int visibility)
    {
        // The view is always made visible, because even a hide request must stay on screen while
        // the drain plays.
        super.setVisibility(VISIBLE);

        if (visibility == VISIBLE)
        { startAnimation(); }
        else
        { stopAnimation(); }
    }

    /**
     * Centres the ring on the given point. The spinner is placed at the same top-left corner as
     * this view rather than centred on its own size.
     */
    public void setPosition(PointF point)
    {
        if (mBounds != null)
        {
            setX(point.x - mBounds.width() / 2f);
            setY(point.y - mBounds.height() / 2f);

            if (mLoadingProgress != null)
            {
                mLoadingProgress.setX(point.x - mBounds.width() / 2f);
                mLoadingProgress.setY(point.y - mBounds.height() / 2f);
            }
        }
    }

    public void setPosition(Point point)
    {
        if (mBounds != null)
        {
            setX(point.getX() - mBounds.width() / 2f);
            setY(point.getY() - mBounds.height() / 2f);

            if (mLoadingProgress != null)
            {
                mLoadingProgress.setX(point.getX() - mBounds.width() / 2f);
                mLoadingProgress.setY(point.getY() - mBounds.height() / 2f);
            }
        }
    }

    public boolean getIsLoading()
    {
        return mIsStillLoading;
    }

    /**
     * Sets the flag without touching the spinner's visibility, unlike showProgressBar and
     * hideProgressBar.
     */
    public void toggleIsLoading(boolean pIsLoading)
    {
        mIsStillLoading = pIsLoading;
    }

    /**
     * Setter
     *
     * @param pDragMenu
     */
    public void setDragMenu(DragMenu pDragMenu,
                            ProgressBar pLoadingProgress)
    {
        this.mDragMenu = pDragMenu;
        this.mLoadingProgress = pLoadingProgress;
    }

    /**
     * Setter for the long-press menu, which this view hides the same way as a drag menu
     *
     * @param pLongPressMenu
     */
    public void setDragMenu(LongPressMenu pLongPressMenu,
                            ProgressBar pLoadingProgress)
    {
        // Only the long-press menu is set here; any drag menu stored by the other overload is
        // kept. Both overloads replace the spinner reference.
        this.mLongPressMenu = pLongPressMenu;
        this.mLoadingProgress = pLoadingProgress;
    }

}
