/*
 * Shows the map in a GLSurfaceView that OpenGLRenderer draws, with map state held behind
 * KingdomsMapBridge. Touches go to a GestureDetector and a ScaleGestureDetector, which turn
 * scrolls, zooms, taps and presses into bridge calls and MapViewFragment callbacks. A
 * VelocityTracker records each gesture so that releasing the finger can start a fling. One of two
 * listener sets must be installed before use: setDefaultListener for normal play, or
 * setTutorialValues, which blocks zooming and reacts only to one target cell. The view joins the
 * event bus on resume and leaves it on pause.
 */
package com.telvinex.traviankingdoms.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Point
import android.graphics.PointF
import android.opengl.GLSurfaceView
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.WindowManager
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.event.AbstractEvent
import com.telvinex.traviankingdoms.event.GameEvent
import com.telvinex.traviankingdoms.event.HudEvent
import com.telvinex.traviankingdoms.event.ViewTransitionEvent
import com.telvinex.traviankingdoms.model.extensions.toId
import com.telvinex.traviankingdoms.model.gen.Coordinates
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.custom.playground.IPlaygroundView
import com.telvinex.traviankingdoms.ui.fragment.playground.MapViewFragment
import com.telvinex.traviankingdoms.util.DeviceUtil
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.GlobalTick

class OpenGLMapView : GLSurfaceView, IPlaygroundView {
    // sentinel until the first ACTION_DOWN sets a real pointer id
    private var activePointerId: Int = -177
    private var velocityTracker: VelocityTracker? = null
    private lateinit var touchDetector: GestureDetector
    /**
     * This is the scroll extent in pixels, taken from the display size. It is halved and
     * multiplied by scaleFactor to give scrollRangeX and scrollRangeY.
     */
    private var scrollViewSize: PointF = PointF()
    var parentFragment: MapViewFragment? = null
    private var renderer: OpenGLRenderer
    private var maximumVelocity: Int = 0

    private lateinit var scaleDetector: ScaleGestureDetector

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // On emulators an explicit 8-bit RGBA config with a 16-bit depth buffer and no stencil is
        // chosen. Other devices keep the default chooser.
        if (DeviceUtil.isProbablyEmulator) {
            this.setEGLConfigChooser(8, 8, 8, 8, 16, 0)
        }

        this.setEGLContextClientVersion(2)
        renderer = OpenGLRenderer(this)
        this.setRenderer(renderer)
        this.setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY)

        val configuration: ViewConfiguration = ViewConfiguration.get(context)
        maximumVelocity = configuration.scaledMaximumFlingVelocity

        calculateScrollRanges()
    }

    private fun calculateScrollRanges() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)

        // For a 1080 by 1920 display, cellScale = 1080 / 126 * 1.15 * 10 ≈ 98.57 and aspectRatio =
        // 0.5625. That gives x ≈ 98.57 * worldRadius and y ≈ 63.76 * worldRadius.
        val cellScale = size.x / 126f * 1.15f * 10
        val aspectRatio = size.x / size.y.toFloat()

        val x: Float = TravianConstants.worldRadius.toFloat() * cellScale
        val y: Float = cellScale * aspectRatio * 1.15f * TravianConstants.worldRadius.toFloat()

        scrollViewSize = PointF(x, y)
    }

    override fun handleTouch(ev: MotionEvent?): Boolean {
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {

        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }

        handleTouchEvents(ev)
        // Consuming every event keeps the later MOVE and UP events of the gesture coming to this
        // view.
        return true
    }

    private fun handleTouchEvents(ev: MotionEvent?) {
        // Either setDefaultListener or setTutorialValues must have run first, because both
        // lateinit detectors are otherwise unset and access throws. The tracker gets the event
        // before the action is handled, so it already holds the UP event when onTouchUp computes
        // velocity.
        touchDetector.onTouchEvent(ev!!)
        scaleDetector.onTouchEvent(ev)
        velocityTracker?.addMovement(ev)
        // Masking strips the pointer index bits. Secondary-pointer actions then match no branch,
        // so only the pointer from the last ACTION_DOWN is tracked.
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = ev.getPointerId(0)
            }
            MotionEvent.ACTION_MOVE -> {
                onTouchMove(ev)
            }
            MotionEvent.ACTION_UP -> {
                onTouchUp(ev)
            }
        }
    }

    private fun onTouchMove(ev: MotionEvent) {
        // findPointerIndex returns -1 when the tracked pointer is not in this event, such as while
        // the id is still the sentinel.
        val pointerIndex = ev.findPointerIndex(activePointerId)
        if (pointerIndex == -1) return

        if (!TutorialManager.getInstance().isActive()) {
            EventBusManager.eventBus.post(HudEvent(HudEvent.Types.MAPVIEW_SCROLLED, this))
        }
    }

    private fun onTouchUp(ev: MotionEvent) {
        if (!TutorialManager.getInstance().isActive()) {
            velocityTracker?.let { velocityTracker ->
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity.toFloat())
                val xVelocity = velocityTracker.getXVelocity(activePointerId)
                val yVelocity = velocityTracker.getYVelocity(activePointerId)

                KingdomsMapBridge.onFling(xVelocity, yVelocity)
            }
        }

        // This runs even during the tutorial. Setting the tracker to null makes the next
        // onTouchEvent obtain a fresh one.
        velocityTracker?.recycle()
        velocityTracker = null

        parentFragment?.resetPress()
    }

    fun setDefaultListener() {
        scaleDetector = ScaleGestureDetector(context, DefaultScaleListener())
        touchDetector = GestureDetector(context, DefaultTouchListener(this))
    }

    fun setOnDrawFrameCallback(onDrawFrame: (() -> Unit)?) {
        renderer.onDrawFrame = onDrawFrame
    }

    /**
     * The view scrolls first and then highlights the cell at the same coordinates.
     */
    fun moveToMapPosition(x: Int, y: Int, animated: Boolean) {
        KingdomsMapBridge.scrollToMapCell(x, y, animated)

        val cellId = KingdomsMapBridge.getCellIdForCoordinates(x, y)
        KingdomsMapBridge.highlightCell(cellId)
    }

    override fun onGlobalTick(globalTick: GlobalTick?) {

    }

    fun refresh() {

    }

    fun onEventMainThread(e: AbstractEvent) {
        if (e is ViewTransitionEvent) {
            if (e.type == ViewTransitionEvent.types.GFX_LOADING_END) {
                // Only the renderer's own loading-end event is forwarded, and it is re-sent as
                // CANVAS_INITIALLY_DRAWN with this view as the source.
                if (e.data === renderer) {
                    EventBusManager.eventBus.post(ViewTransitionEvent(ViewTransitionEvent.types.CANVAS_INITIALLY_DRAWN, this))
                }
            }
        } else if (e is GameEvent) {
            if (e.type == GameEvent.Types.REQUEST_MAP_REDRAW) {
                requestRender()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume: unregister runs only when registered, and register only when
        // not, so repeated calls do not act twice.
        if (EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.unregister(this)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this)
        }
    }

    override fun onStart() {

    }

    override fun onStop() {

    }

    override fun startHideTransition() {

    }

    override fun restoreDefaultView() {

    }

    fun hasBeenRendered(): Boolean {
        return renderer.wasFirstFrameDrawn
    }

    val scrollRangeX: Int
        get() = ((scrollViewSize.x / 2) * scaleFactor).toInt()

    val scrollRangeY: Int
        get() = ((scrollViewSize.y / 2) * scaleFactor).toInt()

    override fun surfaceCreated(surfaceHolder: SurfaceHolder) {
        super.surfaceCreated(surfaceHolder)

        EventBusManager.eventBus.post(ViewTransitionEvent(ViewTransitionEvent.types.GFX_LOADING_START, this))
    }

    private class DefaultScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (TutorialManager.getInstance().isActive()) {
                return false
            }

            // Pinching out with scaleFactor 1.1 gives -3.3. Pinching in with 0.8 gives 1 / 0.8 * 3
            // = 3.75, and 1.0 gives 3. Spreading the fingers therefore always yields a negative
            // factor.
            val zoomFactor = (if (detector.scaleFactor > 1f) -detector.scaleFactor else 1 / detector.scaleFactor) * 3

            KingdomsMapBridge.onZoom(detector.focusX, detector.focusY, zoomFactor)
            return super.onScale(detector)
        }
    }

    private class DefaultTouchListener(val view: OpenGLMapView) : GestureDetector.SimpleOnGestureListener() {
        /**
         * This is set by onShowPress and onSingleTapConfirmed. onLongPress reuses the value from
         * the preceding show-press, and only values above zero count as a cell.
         */
        private var cellId: Int = 0

        override fun onDown(e: MotionEvent): Boolean {
            // Returning true here lets GestureDetector go on to report presses, taps and scrolls
            // for this gesture.
            return true
        }

        override fun onShowPress(e: MotionEvent) {
            val x = e.x
            val y = e.y
            cellId = KingdomsMapBridge.getCellIdForScreenPosition(x, y)

            if (cellId > 0) {
                view.parentFragment?.onMapPress(e)
            }
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            // GestureDetector reports distance as previous minus current position, so negating it
            // gives the direction the finger moved.
            KingdomsMapBridge.onScroll(-distanceX, -distanceY)
            KingdomsMapBridge.removeHighlight()
            // Any scroll clears the highlight and cancels a pending press. The result is false
            // when no parent fragment is set.
            return view.parentFragment?.cancelPendingPress() ?: false
        }

        override fun onLongPress(e: MotionEvent) {
            if (cellId > 0) {
                view.parentFragment?.onMapLongPress(e, cellId)
            }
            super.onLongPress(e)
        }

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            val x = e.x
            val y = e.y
            cellId = KingdomsMapBridge.getCellIdForScreenPosition(x, y)

            if (cellId > 0) {
                view.parentFragment?.onCellTapped(cellId)
            }
            return true
        }
    }

    private class TutorialTouchListener(private val coordinate: Coordinates, private val parentFragment: MapViewFragment?) : GestureDetector.OnGestureListener {
        private var cellId: Int = 0


        override fun onShowPress(e: MotionEvent) {
            // The cellId used here comes from onDown of the same gesture, so press feedback is
            // given only on the target cell.
            if (cellId > 0 && cellId == coordinate.toId()) {
                parentFragment?.onMapPress(e)
            }
        }

        override fun onDown(e: MotionEvent): Boolean {
            val x = e.x
            val y = e.y
            cellId = KingdomsMapBridge.getCellIdForScreenPosition(x, y)

            // Touching the target stops the step's pointer animation; the step ends through its
            // long-press menu (the send troops action), which a refreshed step would have replaced.
            if (coordinate.toId() == cellId) {
                TutorialManager.getInstance().stopCurrentAnimation()
            }

            return false
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (TutorialManager.getInstance().isActive() && coordinate.toId() == cellId) {
                TutorialManager.getInstance().stopCurrentAnimation()
            }

            parentFragment?.mapViewLongPressMenu?.abortShown(true)
            return false
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            return false
        }

        override fun onLongPress(e: MotionEvent) {
            // Unlike the default listener, this makes no cellId check, so a long press anywhere
            // reaches the fragment.
            parentFragment?.onMapLongPress(e, cellId)
        }
    }

    fun setTutorialValues(coordinate: Coordinates) {
        // A listener that refuses onScaleBegin stops any pinch from starting, so the map cannot
        // zoom here.
        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.OnScaleGestureListener {
            override fun onScaleBegin(detector: ScaleGestureDetector): Boolean = false
            override fun onScale(detector: ScaleGestureDetector): Boolean = false
            override fun onScaleEnd(detector: ScaleGestureDetector) {}
        })

        touchDetector = GestureDetector(context, TutorialTouchListener(coordinate, parentFragment))
    }

    companion object {
        /**
         * This is shared by all instances as a companion field.
         */
        private var scaleFactor: Float = 3.0f // magic scale factor
    }
}
