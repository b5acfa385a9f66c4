/*
 * Hosts an OpenGL ES 2.0 map view and turns touch input into pan, fling and pinch-zoom of an
 * isometric map camera. Panning uses the view's own scroll offset, which runs from 0 to twice the
 * half-range on each axis. onScrollChanged records each scroll in the static last-position fields
 * and forwards it to the bridge class, shifted so the centre is zero, before requesting a render.
 * Flings and non-instant moves run through an OverScroller that computeScroll steps on each draw.
 * Zoom lives in mScaleFactor, which also scales the scroll ranges. Taps, presses and long presses
 * are resolved to cell ids and handed to the parent fragment; setDefaultListener or
 * setTutorialValues must run before the first touch event, since onTouchEvent feeds both gesture
 * detectors directly.
 */
package com.evralin.isorendering;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.OverScroller;

import com.evralin.isorendering.utility.PointI;
import com.telvinex.traviankingdoms.TravianApplication;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.event.HudEvent;
import com.telvinex.traviankingdoms.model.custom.type.Coordinate;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.fragment.playground.MapViewFragment;
import com.telvinex.traviankingdoms.util.EventBusManager;

public class OpenGLSurfaceView extends GLSurfaceView {

    /**
     * Bounds for the zoom factor. onScale clamps mScaleFactor into 1..5, so a zoom of 3.0
     * multiplied by a pinch factor of 2 ends up at 5.
     */
    private static final float kMinimumScaleFactor = 1;
    private static final float kMaximumScaleFactor = 5;
    InteractionMode mMode;
    public OpenGLRenderer mRenderer;

    public static final float DEFAULT_SCALE_FACTOR = 3.0f;

    /**
     * Static, so it is shared by all instances and outlives a single view; onSurfaceChanged copies
     * it back into mScaleFactor, and onScale keeps it in step.
     */
    private static float mLastScaleFactor = DEFAULT_SCALE_FACTOR;
    private float mScaleFactor = DEFAULT_SCALE_FACTOR;

    /**
     * Last scroll offset in view coordinates (0 to twice the range), static for the same reason;
     * onScrollChanged writes these, and moveToScreenPosition, correctGLScroll and the end of a
     * drag read them.
     */
    private static float mLastX;
    private static float mLastY;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mTouchDetector;

    /**
     * Full scrollable extent at zoom 1, filled by calcScrollRanges; the range getters take half of
     * it and multiply by the current zoom.
     */
    private PointF mScrollViewSize = new PointF();

    public MapViewFragment mParentFragment;

    public OpenGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSurfaceView();
    }

    public OpenGLSurfaceView(Context context) {
        super(context);
        initSurfaceView();
    }

    public void setMapViewFragment(MapViewFragment fragment) {
        mParentFragment = fragment;
    }

    void initSurfaceView() {
        // EGL setup has to come before setRenderer, because GLSurfaceView rejects these calls
        // afterwards. On builds that look like an emulator, an explicit RGBA 8888 config with a
        // 16-bit depth buffer and no stencil is requested.
        if (isProbablyEmulator()) {
            this.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        }
        this.setEGLContextClientVersion(2);
        mRenderer = new OpenGLRenderer(this);
        this.setRenderer(mRenderer);
        // Frames are drawn only on requestRender, which is why every scroll and zoom change below
        // asks for one.
        this.setRenderMode(RENDERMODE_WHEN_DIRTY);

        initScroller();
        mMode = InteractionMode.None;
        // Uses the display size; the ranges derived from it are multiplied by the default zoom of
        // 3.
        calcScrollRanges();
    }

    public boolean hasBeenRendered() {
        if (mRenderer == null)
            return false;
        return mRenderer.firstDrawn;
    }

    private OverScroller scroller;
    private VelocityTracker mVelocityTracker;

    private int mTouchSlop;
    private int mMinimumVelocity;
    private int mMaximumVelocity;

    private int mOverscrollDistance;
    private int mOverflingDistance;

    private void initScroller() {
        scroller = new OverScroller(this.getContext());
        final ViewConfiguration configuration = ViewConfiguration.get(this
                .getContext());
        // Touch slop is the distance a finger must travel before a press counts as a drag. The
        // overscroll and overfling distances bound how far past an edge a drag or a scroller step
        // may go.
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mOverscrollDistance = configuration.getScaledOverscrollDistance();
        mOverflingDistance = configuration.getScaledOverflingDistance();
    }

    public void onSurfaceCreated() {
        // Resets the camera to the middle of the map: a scroll equal to the range maps to an
        // offset of zero for the bridge. The zoom returns to the default.
        mLastX = getScrollRangeX();
        mLastY = getScrollRangeY();
        mLastScaleFactor = DEFAULT_SCALE_FACTOR;
    }

    public void onSurfaceChanged(int width_, int height_) {
        // Order matters: the zoom is restored first because the range getters on the next line
        // depend on it. The remembered scroll is then sent as a centre-relative offset, e.g.
        // mLastX 600 with range 500 sends 100.
        mScaleFactor = mLastScaleFactor;
        TravianBridge.onZoom(mScaleFactor);
        TravianBridge.onScroll(mLastX - getScrollRangeX(), mLastY - getScrollRangeY());
    }

    public void correctGLScroll() {
        if (!canScroll())
            return;
        // Reapplies the stored position immediately, which reaches the bridge again through
        // onScrollChanged.
        moveToScreenPosition((int) mLastX, (int) mLastY, true);
    }

    public void calcScrollRanges() {
        Display display = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Worked example for a 1080 by 1920 display: scale = 1080 / 126 * 1.15 * 10 ≈ 98.57 and
        // the aspect ratio is 0.5625, so the extent is about 98.57 by 63.76 times the world
        // radius.
        float scale = size.x / 126.0f * 1.15f * 10.0f;
        float aspectRatio = (float) size.x / size.y;
        mScrollViewSize = new PointF(scale * TravianConstants.worldRadius,
                scale * aspectRatio * 1.15f * TravianConstants.worldRadius);
    }

    public int getScrollRangeX() {
        // Half the extent times the zoom; in the 1080 by 1920 example at zoom 3 this is about
        // 147.9 times the world radius. The scroll offset runs from 0 to twice this value, so this
        // value itself marks the centre.
        return (int) (mScrollViewSize.x / 2 * mScaleFactor);
    }

    public int getScrollRangeY() {
        return (int) (mScrollViewSize.y / 2 * mScaleFactor);
    }

    public PointF getLastScroll() {
        return new PointF(mLastX, mLastY);
    }

    public float getScaleFactor() {
        return mScaleFactor;
    }

    /**
     * Heuristic on the build fingerprint and model strings, applied only on API 15 or later.
     */
    private boolean isProbablyEmulator() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1
                && (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86"));
    }

    /**
     * Test if a point is within the child or not.
     * @param x Touch point's x
     * @param y Touch point's y.
     * @return true if point is within the child, false otherwise.
     */
    private boolean inChild(int x, int y) {
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();
        if (y >= getTop() - scrollY &&
            y <  getBottom() - scrollY &&
            x >= getLeft() - scrollX &&
            x <  getRight() - scrollX) {
            return true;
        } else {
            return false;
        }
    }

    private void initOrResetVelocityTracker() {
        if(mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if(mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if(mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private static final int INVALID_POINTER = -1;

    private int lastMotionY;
    private int lastMotionX;

    private int lastX;
    private int lastY;

    private int activePointerId = INVALID_POINTER;
    private boolean isBeingDragged = false;
    private boolean mHighlightCenterTile = false;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker is created lazily because endDrag recycles it after each gesture. Both
        // detectors see every event before the pan logic runs, so a pinch can switch mMode to Zoom
        // and stop MOVE events from panning.
        initVelocityTrackerIfNotExists();
        mTouchDetector.onTouchEvent(ev);
        mVelocityTracker.addMovement(ev);
        mScaleDetector.onTouchEvent(ev);

        final int action = ev.getAction();

        switch (action & MotionEvent.ACTION_MASK){
            case MotionEvent.ACTION_DOWN: {
                // A new touch stops any running fling or animated move at its current position.
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastMotionX = (int) ev.getX();
                lastMotionY = (int) ev.getY();
                // Only the first pointer drives panning. MOVE events look it up by id because its
                // index can change while other fingers are down.
                activePointerId = ev.getPointerId(0);
                mMode = InteractionMode.Pan;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1)
                    break;

                if (mMode != InteractionMode.Pan)
                    break;

                final int x = (int) ev.getX(activePointerIndex);
                final int y = (int) ev.getY(activePointerIndex);
                int deltaX = lastMotionX - x;
                int deltaY = lastMotionY - y;
                // Each axis is checked on its own, and its delta is shrunk by the slop so the map
                // does not jump when dragging starts. Example with slop 8: deltaX 20 starts the
                // drag and becomes 12, while deltaY 5 stays 5 because it did not cross the slop.
                if (!isBeingDragged) {
                    if (Math.abs(deltaX) > mTouchSlop) {
                        isBeingDragged = true;
                        if (deltaX > 0) {
                            deltaX -= mTouchSlop;
                        } else {
                            deltaX += mTouchSlop;
                        }
                    }
                    if (Math.abs(deltaY) > mTouchSlop) {
                        isBeingDragged = true;
                        if (deltaY > 0) {
                            deltaY -= mTouchSlop;
                        } else {
                            deltaY += mTouchSlop;
                        }
                    }
                }

                // Dragging does nothing while the tutorial is active. The last motion point only
                // advances while dragging, so before the slop is crossed the deltas keep growing
                // from the down point.
                if (isBeingDragged && !TutorialManager.getInstance().isActive()) {
                    TravianBridge.highlightCenterTile(false);
                    // Scroll to follow the motion event
                    lastMotionX = x;
                    lastMotionY = y;

                    final int oldX = getScrollX();
                    final int oldY = getScrollY();

                    final int rangeX = this.getScrollRangeX() * 2;
                    final int rangeY = this.getScrollRangeY() * 2;

                    // overScrollBy clamps to 0..rangeX and 0..rangeY, widened by the overscroll
                    // distance, and calls onOverScrolled. When it reports a clamp, the tracker is
                    // cleared so lifting the finger at an edge does not fling on stale velocity.
                    if (overScrollBy(deltaX, deltaY, oldX, oldY, rangeX, rangeY, mOverscrollDistance, mOverscrollDistance, true)) {
                        mVelocityTracker.clear();
                    }
                    EventBusManager.eventBus.post(new HudEvent(HudEvent.Types.MAPVIEW_SCROLLED, this));
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (isBeingDragged && !TutorialManager.getInstance().isActive()) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity in pixels per second, capped at the system's maximum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);

                    int initialVelocity = (int) velocityTracker.getXVelocity(activePointerId);
                    int initialVelocityY = (int) velocityTracker.getYVelocity(activePointerId);

                        // Negated because the scroll offset moves opposite to the finger: a
                        // rightward swipe must reduce scrollX.
                        initialVelocity = -initialVelocity;
                        initialVelocityY = -initialVelocityY;

                        fling(initialVelocity, initialVelocityY);

                    // Reasserts the position last stored by onScrollChanged once the fling has
                    // been started.
                    super.scrollTo((int) mLastX, (int) mLastY);
                }else{
                    // A release without a drag reports the last touch position to the bridge; the
                    // returned cell id is not used here.
                    TravianBridge.onTouchBegin(lastMotionX, lastMotionY);
                }
                // Recycling the tracker here pairs with the lazy creation at the top of
                // onTouchEvent.
                this.endDrag();
                if (mParentFragment != null)
                    mParentFragment.handleUp(ev);
                mMode = InteractionMode.None;
                break;
            }
        }
        return true;
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent
                .ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == activePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            lastMotionX = (int) ev.getX(newPointerIndex);
            lastMotionY = (int) ev.getY(newPointerIndex);
            activePointerId = ev.getPointerId(newPointerIndex);
            if(mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    /**
     * x and y are view scroll coordinates, i.e. centre-relative offsets plus the range.
     * mHighlightCenterTile switches the centre-tile highlight off during the move and marks it to
     * be switched back on once the position settles.
     */
    public void moveToScreenPosition(final int x, final int y, boolean animated) {
        Log.d("glPrototype", "moveToScreenPosition: " + x + " " + y +
                " with lastPosition: " + mLastX + " " + mLastY);
        mHighlightCenterTile = true;
        TravianBridge.highlightCenterTile(false);
        requestRender();
        if (animated) {
            // With animated true the view jumps at once. onScrollChanged is called directly so the
            // bridge hears the position even when scrollTo sees no change, and the highlight comes
            // back immediately.
            super.scrollTo(x, y);
            onScrollChanged(x, y, 0, 0);
            mHighlightCenterTile = false;
            TravianBridge.highlightCenterTile(true);
            requestRender();
        } else {
            // Otherwise a scroller move runs from the stored position. The duration expression
            // evaluates to 500 ms here because animated is false; computeScroll steps the move and
            // restores the highlight when it finishes.
            scroller.startScroll((int) mLastX, (int) mLastY, x - (int) mLastX, y - (int) mLastY, animated ? 0 : 500);
        }
        // The invalidation is posted through the UI thread so the next draw calls computeScroll.
        TravianApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postInvalidate();
            }
        });
    }

    @Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Stores the new offset in both the instance and the static fields before converting it;
        // for example, with range 500 a scroll of 620 is sent to the bridge as 120.
        this.lastX = l;
        this.lastY = t;

        mLastX = lastX;
        mLastY = lastY;
		Log.d("glPrototype", "Scroll Position: " + (l - this.getScrollRangeX()) + " " + (t - this.getScrollRangeY()));
        final float scrollX = mLastX - this.getScrollRangeX();
        final float scrollY = mLastY - this.getScrollRangeY();

		TravianBridge.onScroll(scrollX, scrollY);
        requestRender();
	}

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Called from overScrollBy. While the scroller runs, the clamped position is applied, and
        // if an edge was hit, springBack starts a return into 0..2*range.
        if(!scroller.isFinished()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            super.scrollTo(scrollX, scrollY);
            onScrollChanged(getScrollX(), getScrollY(), oldX, oldY);
            if (clampedX || clampedY) {
                scroller.springBack(getScrollX(), getScrollY(), 0, this.getScrollRangeX() * 2, 0, this.getScrollRangeY() * 2);
            }
        }else{
            // Touch drags and idle calls apply the position directly, without spring-back.
            super.scrollTo(scrollX, scrollY);
            onScrollChanged(scrollX, scrollY, 0, 0);
        }
    }

    public void fling(int velocityX, int velocityY) {
        // Fling bounds are 0 to twice each range, with 200 px of overshoot allowed on each axis.
        scroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0, this.getScrollRangeX() * 2, 0, this.getScrollRangeY() * 2, 200, 200);
        // postInvalidateOnAnimation needs API 16, so older devices use a 10 ms delayed invalidate
        // to start computeScroll.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            postInvalidateDelayed(10);
        } else {
            postInvalidateOnAnimation();
        }
    }

    private void endDrag() {
        isBeingDragged = false;
        recycleVelocityTracker();
    }

    @Override
    public void computeScroll() {
        // Runs during each draw. While the scroller is active, its position is pushed through
        // overScrollBy with the overfling distance and isTouchEvent false.
        if (scroller.computeScrollOffset()) {
            final int oldX = getScrollX();
            final int oldY = getScrollY();
            final int x = scroller.getCurrX();
            final int y = scroller.getCurrY();
            if (oldX != x || oldY != y) {
                final int rangeX = this.getScrollRangeX() * 2;
                final int rangeY = this.getScrollRangeY() * 2;

                overScrollBy(x - oldX, y - oldY, oldX, oldY, rangeX, rangeY, mOverflingDistance, mOverflingDistance, false);
            }
            // When a non-instant moveToScreenPosition settles, the centre-tile highlight is
            // switched back on and the flag is cleared so this happens once per move.
            if (scroller.isFinished() && mHighlightCenterTile) {
                mHighlightCenterTile = false;
                TravianBridge.highlightCenterTile(true);
                requestRender();
            }
            // Keeps frames coming while the scroller runs, so this method is called again on the
            // next draw.
            postInvalidate();
        }
    }

    public void setDefaultListener() {
        // Installs the normal gesture handling; this or setTutorialValues must run before touch
        // input reaches onTouchEvent.
        mScaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleListener());
        mTouchDetector = new GestureDetector(this.getContext(), new TouchListener());
    }

    private boolean canScroll() {
        return true;
    }

    public void setTutorialValues(final Coordinate coordinate) {
        // Tutorial handling: pinch zoom is disabled by refusing onScaleBegin, and press and long
        // press are limited to the cell whose id matches the given coordinate while the tutorial
        // is active.
        mScaleDetector = new ScaleGestureDetector(this.getContext(), new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return false;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return false;
            }
        });

        mTouchDetector = new GestureDetector(this.getContext(), new GestureDetector.OnGestureListener() {
            // Id from the most recent onDown, reused by the later callbacks of the same gesture.
            private long cellId;

            @Override
            public boolean onDown(MotionEvent e) {
                cellId = TravianBridge.onTouchBegin((int)e.getX(), (int)e.getY());
                // Touching the tutorial cell stops the current tutorial animation.
                if (coordinate.toId() == cellId){
                    TutorialManager.getInstance().stopCurrentAnimation();
                }
                return false;
            }

            @Override
            public void onShowPress(MotionEvent e) {
                // shows when touching a cell and not releasing it

                // cellId maybe inconsistent here
                if (mParentFragment != null && cellId > 0 && cellId == coordinate.toId()) {
                    mParentFragment.handlePress(e);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // called when touching a cell and releasing it immediately
                if (TutorialManager.getInstance().isActive() && coordinate.toId() == cellId){
                    TutorialManager.getInstance().stopCurrentAnimation();
                }

                // Any tap also closes the fragment's drag menu, whether or not it hit the tutorial
                // cell.
                mParentFragment.getDragMenu().abortShown(true);

                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // ignore if no tutorial cell
                if (TutorialManager.getInstance().isActive()) {
                    // While the tutorial runs, only the target cell accepts a long press;
                    // otherwise the long press goes through with whatever cell id onDown found.
                    if (coordinate.toId() == cellId)
                        mParentFragment.handleLongPress(e, cellId);
                }else{
                    mParentFragment.handleLongPress(e, cellId);
                }
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return false;
            }
        });
    }

    // Helpers //
    enum InteractionMode{
        /**
         * None allows no movement, Pan lets MOVE events scroll, and Zoom blocks panning until the
         * pinch ends.
         */
        None, Pan, Zoom
    }

    /**
     * Pinch handling that keeps the camera anchored: the scroll at the start of the pinch is
     * scaled by the zoom ratio and shifted by how far the focus point has drifted.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        float mInitialScaleFactor;
        PointF mFocusStart = new PointF();
        PointF mLastScroll = new PointF();

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mMode = InteractionMode.Zoom;
            // Snapshot of zoom, focus and scroll at the start of the pinch; onScale computes each
            // step from these rather than from the previous step.
            mInitialScaleFactor = mScaleFactor;
            mFocusStart = new PointF(detector.getFocusX(), detector.getFocusY());

            mLastScroll = new PointF(mLastX, mLastY);
            return super.onScaleBegin(detector);
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            if (mMode != InteractionMode.Zoom)
                return true;

            // getScaleFactor is the change since the previous scale event, so the zoom accumulates
            // multiplicatively before clamping.
            mScaleFactor *= detector.getScaleFactor();

            mScaleFactor = Math.max(kMinimumScaleFactor, Math.min(mScaleFactor, kMaximumScaleFactor));

            mLastScaleFactor = mScaleFactor;

            TravianBridge.onZoom(mScaleFactor);

            final float focusDiffX = mFocusStart.x - detector.getFocusX();
            final float focusDiffY = mFocusStart.y - detector.getFocusY();

            final float focusAdjustX = focusDiffX * detector.getScaleFactor();
            final float focusAdjustY = focusDiffY * detector.getScaleFactor();

            // Example: a start scroll of 1000 at zoom 2 becomes 1500 at zoom 3. With the focus
            // moved 10 px left and a step factor of 1.1, another 11 is added, giving 1511. Only
            // the bridge camera moves here; the view scroll is corrected in onScaleEnd.
            final float scrollX = focusAdjustX + mLastScroll.x * (mScaleFactor / mInitialScaleFactor);
            final float scrollY = focusAdjustY + mLastScroll.y * (mScaleFactor / mInitialScaleFactor);

            TravianBridge.onScroll(scrollX - getScrollRangeX(), scrollY - getScrollRangeY());
            requestRender();

            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
            mMode = InteractionMode.None;

            // The bridge reports the camera position relative to the centre. Adding the ranges
            // converts it back to a view scroll, so later drags start from where the zoom left the
            // camera.
            PointI corrected = TravianBridge.getScreenPositionForCamera();
            moveToScreenPosition(corrected.x + getScrollRangeX(), corrected.y + getScrollRangeY(), true);

            super.onScaleEnd(detector);
        }
    }

    private class TouchListener extends GestureDetector.SimpleOnGestureListener {

        private long cellId;

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // No doubletap used, so these gestures belongs together.
            // onSingleTapConfirmed and SingleTapUp are the same. SingleTapConfirmed is fired with a delay to
            // be able to distinct between a single- and a double tap. Since no double tap is used, it's okay.
            // Using this method instead of onSingleTapUp to prevent, if the user moves his finger, onClick
            // to be fired.
            cellId = TravianBridge.onTouchBegin((int)e.getX(), (int)e.getY());

            // A cell id above zero means the touch hit a cell; other values are not passed on.
            if (mParentFragment != null && cellId > 0) {
                mParentFragment.handleSingleTap(e, cellId);
            }

            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            // shows when touching a cell and not releasing it
            cellId = TravianBridge.onTouchBegin((int)e.getX(), (int)e.getY());

            if (mParentFragment != null && cellId > 0) {
                mParentFragment.handlePress(e);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scroll gestures are passed to the fragment, and its result becomes this listener's
            // return value.
            return mParentFragment.handleScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Uses the cell id last set by onShowPress or onSingleTapConfirmed.
            if (mParentFragment != null && cellId > 0) {
                mParentFragment.handleLongPress(e, cellId);
            }
            super.onLongPress(e);
        }
    }


}
