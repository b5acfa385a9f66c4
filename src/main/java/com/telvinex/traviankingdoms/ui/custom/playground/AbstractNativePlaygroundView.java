/*
 * Draws a village model on a SurfaceView through a content layer that the subclass creates, and
 * turns touch gestures into zoom, scroll and fling on that layer. The layer only comes into being
 * once three things are all true: the view is started, the surface exists and a model is bound.
 * onStart, surfaceCreated and bindModel each retry initLayer, so the calls can come in any order.
 * showLayer loads the model into the layer and posts the GFX loading start and end events.
 * Gestures only take effect once canInteract allows them, and zoom and alpha animations are polled
 * on a Handler every 10 ms until the layer reports they are done.
 */
package com.telvinex.traviankingdoms.ui.custom.playground;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Scroller;

import androidx.core.view.GestureDetectorCompat;

import com.telvinex.traviankingdoms.config.BuildingLocations;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.CardEvent;
import com.telvinex.traviankingdoms.event.HudEvent;
import com.telvinex.traviankingdoms.event.PlaygroundEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.event.VillageEvent;
import com.telvinex.traviankingdoms.model.UserSettings;
import com.telvinex.traviankingdoms.model.custom.PlaygroundHistoryManager;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.MapDetails;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.custom.playground.layer.BaseNativePlaygroundLayer;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.ui.FireworksStatusProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Subclasses supply createLayer and isTransitionDone; this class holds the model, the layer and
 * all gesture, HUD and animation state.
 */
public abstract class AbstractNativePlaygroundView extends SurfaceView implements IPlaygroundView, SurfaceHolder.Callback {

	protected FireworksStatusProvider fireworksStatusProvider;
	private boolean initiallyDrawn = false;
	private boolean gfxLoaded = false;

	/**
	 * Handler() binds to the looper of the thread that builds the view; hideHud and the SHOW_CARD
	 * event both cancel showHudTask through it.
	 */
	Handler handler = new Handler();
	Runnable showHudTask = new Runnable() {
        @Override
        public void run() {
            EventBusManager.eventBus.post(new HudEvent(HudEvent.Types.SHOW_HUD, this));
        }
    };

    /**
     * Scroll distance, in dp, that must be passed before scrolling hides the HUD. The constructor
     * multiplies it by the display density and truncates to int, so 3 at density 1.5 becomes 4
     * pixels.
     */
    private int scrollThreshold = 3;

	/**
	 * started gates initLayer and onDraw; stopped only gates the onGlobalTick work.
	 */
	private boolean started;
	private boolean stopped;

	/**
	 * Clears the load flags so the next showLayer posts GFX_LOADING_END again. The bus
	 * registration is guarded so a repeated onStart does not register twice. If the surface is not
	 * ready yet, surfaceCreated repeats the initLayer attempt.
	 */
	@Override
	public void onStart() {
		layerLoaded = false;
		gfxLoaded = false;
		animating = false;
		started = true;
		stopped = false;
        if (!EventBusManager.eventBus.isRegistered(this)) {
            EventBusManager.eventBus.register(this);
        }
		initLayer();
		resumeTicks();
	}

	/**
	 * The layer is paused but kept, so a later onStart restarts it instead of creating a new one.
	 * initiallyDrawn is cleared so CANVAS_INITIALLY_DRAWN is posted again after the next start.
	 */
	@Override
	public void onStop() {
		started = false;
		layerLoaded = false;
		initiallyDrawn = false;
		animating = false;
		if (EventBusManager.eventBus.isRegistered(this)) {
			EventBusManager.eventBus.unregister(this);
		}
		pauseLayer();
		pauseTicks();
	}

	/**
	 * buildings is a raw list; bindModel casts each item to Building.
	 */
	public static class PlaygroundModel {
		public Village village;
		public MapDetails mapDetails;
		public BuildingQueue buildingQueue;
		public List buildings = new ArrayList();
		public Point offset = new Point(0, 0);
		public float scale = 1.0f;

		public String titleText;
		public String subtitleText;
	}

	/**
	 * Set and cleared by the surface callbacks; initLayer requires it to be true.
	 */
	private boolean surfaceReady = false;

	public interface AnimationListener {
		public void onFinished();
	}

	public interface ModelChangeListener {
		public void onChanged();
	}

	/**
	 * Set on every finishAnimation pass and cleared just before the listener is notified.
	 */
	private boolean transitioning;
	protected PlaygroundModel model;

	protected BaseNativePlaygroundLayer contentLayer;
	protected DisplayMetrics displayMetrics;
	protected UserSettings userSettings;

	/**
	 * Becomes true after the first completed loadModel since onStart; until then canInteract
	 * blocks all gestures.
	 */
	private boolean layerLoaded;

	private ScaleGestureDetector scaleDetector;
	private GestureDetectorCompat gestureDetector;

	protected Scroller scroller;

	/**
	 * True while runAnimationLoop keeps polling; gestures are blocked during that time.
	 */
	private boolean animating;

	public AbstractNativePlaygroundView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// In the layout editor the constructor returns before any setup, leaving the detectors,
		// scroller and settings null.
		if (isInEditMode()) {
			return;
		}

		// A SurfaceView skips onDraw by default; this makes invalidate reach onDraw.
		setWillNotDraw(false);
		setFocusable(true);

		userSettings = UserSettings.getInstance(getContext());
		displayMetrics = getContext().getResources().getDisplayMetrics();

		initGestureDetectors();

		scroller = new Scroller(getContext());
		scrollThreshold *= displayMetrics.density;

		getHolder().addCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceReady = true;
		initLayer();
	}

	/**
	 * The layer is only paused, so a new surface restarts it through initLayer's else branch.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceReady = false;
		pauseLayer();
	}

	private void pauseLayer() {
		if (contentLayer != null) {
			contentLayer.release();
		}
	}

	/**
	 * Only stops onGlobalTick work; the layer keeps running until pauseLayer is called.
	 */
	public void pauseTicks() {
		stopped = true;
	}

	// Creates the layer on first use once started, the surface exists and a model is set
	private void initLayer() {
		if (started && surfaceReady && model != null) {
			if (contentLayer == null) {
				gfxLoaded = false;
				EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.GFX_LOADING_START, this));

				// The new layer takes the view's current size and orientation and shares its
				// scroller, so flings started in the layer are applied back through computeScroll.
				contentLayer = createLayer(new BaseNativePlaygroundLayer.LayoutParams(getWidth(), getHeight(), getResources().getConfiguration().orientation, scroller));
				contentLayer.startThreads();

				showLayer(true, null);
			} else {
				contentLayer.startThreads();
				showLayer(false, null);
			}
		}
	}

	/**
	 * Resets every non-destroyed building, then recomputes states from the village. It then builds
	 * the layer if there is none, or reloads the model into the existing one. The listener is only
	 * called on the reload path, after loading; when the layer is first created it is never
	 * notified.
	 */
	public void bindModel(PlaygroundModel model, final ModelChangeListener listener) {
		this.model = model;

		if (model != null && model.buildings != null) {
			for (Iterator it = model.buildings.iterator(); it.hasNext(); ) {
				Building building = (Building) it.next();
				if (building.getBuildingType() != Building.BuildingType.DESTROYED) {
					BuildingKt.resetState(building);
				}
			}
		}

		updateBuildingStates();

		if (contentLayer == null) {
			initLayer();
			invalidate();
		} else {
			showLayer(false, new BaseNativePlaygroundLayer.LayerListener() {
				@Override
				public void onReady() {
					notifyModelChanged(listener);
				}
			});
		}
	}

	private void notifyModelChanged(ModelChangeListener listener) {
		invalidate();
		if (listener != null) {
			listener.onChanged();
		}
	}

	/**
	 * On an initial load the zoom is initialScale once the subclass reports the transition done,
	 * otherwise minScale. GFX_LOADING_END fires only on the first load after gfxLoaded was
	 * cleared.
	 */
	private void showLayer(final boolean initial, final BaseNativePlaygroundLayer.LayerListener listener) {
		contentLayer.setModel(model, new BaseNativePlaygroundLayer.LayerListener() {
			@Override
			public void onReady() {
				float zoomLevel = isTransitionDone() ? contentLayer.initialScale : contentLayer.minScale;
				// a reload keeps the current zoom
				if (!initial) {
					zoomLevel = contentLayer.getScale();
				}
				contentLayer.setScale(zoomLevel);
				invalidate();

				if (!layerLoaded) {
					layerLoaded = true;
				}

				if (!gfxLoaded) {
					gfxLoaded = true;
					EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.GFX_LOADING_END, AbstractNativePlaygroundView.this));
				}

				if (listener != null) {
					listener.onReady();
				}
			}
		});
	}

	protected abstract boolean isTransitionDone();

	protected abstract BaseNativePlaygroundLayer createLayer(BaseNativePlaygroundLayer.LayoutParams layoutParams);

	/**
	 * Runs on every bind and on every global tick while not stopped.
	 */
	public void updateBuildingStates() {
		if (model != null) {
			VillageModelHelper.updateBuildingStatesForVillage(model.village, model.buildings);
		}
	}


	/**
	 * With a layer, the steps for x are: add the layer offset, multiply by the map scale, subtract
	 * the scroll offset, multiply by baseScale times zoom, then add the translation scaled by the
	 * same factor; y also gets -50 before scaling. Example with offset, scroll and translation all
	 * 0, map scale 1, base scale 2 and zoom 1: (100,150) becomes (200,200). Without a layer, only
	 * mapOrigin and the map scale are used.
	 */
	public PointF mapToScreen(PointF point) {
		if (getContentLayer() != null) {
			float scale = getContentLayer().getSpriteScale() * getContentLayer().getScale();
			float oX = getContentLayer().getTranslationX();
			float oY = getContentLayer().getTranslationY();

			PointF ret = new PointF(((point.x + getContentLayer().getViewSize().x) * BuildingLocations.getScaleLarge() - oX) * scale, ((point.y + getContentLayer().getViewSize().y - 50) * BuildingLocations.getScaleLarge() - oY) * scale);
			return new PointF(ret.x + getContentLayer().getGridOffset().x * scale, ret.y + getContentLayer().getGridOffset().y * scale);
		} else {
			return new PointF((point.x + BuildingLocations.mapOffset.x) * BuildingLocations.getScaleLarge(), (point.y + BuildingLocations.mapOffset.y - 50) * BuildingLocations.getScaleLarge());
		}
	}

	/**
	 * Uses the same order of steps as mapToScreen, but with getScaleSmall, a +20 shift on y and
	 * mapOffsetAlt when there is no layer (the resource view's scale and offset).
	 */
	public PointF screenToMap(PointF screenCoord) {
		if (getContentLayer() != null) {
			float scale = getContentLayer().getSpriteScale() * getContentLayer().getScale();
			float oX = getContentLayer().getTranslationX();
			float oY = getContentLayer().getTranslationY();

			PointF ret = new PointF(((screenCoord.x + getContentLayer().getViewSize().x) * BuildingLocations.getScaleSmall() - oX) * scale, ((screenCoord.y + getContentLayer().getViewSize().y + 20) * BuildingLocations.getScaleSmall() - oY) * scale);
			return new PointF(ret.x + getContentLayer().getGridOffset().x * scale, ret.y + getContentLayer().getGridOffset().y * scale);
		} else {
			return new PointF((screenCoord.x + BuildingLocations.mapOffsetAlt.x) * BuildingLocations.getScaleSmall(), (screenCoord.y + BuildingLocations.mapOffsetAlt.y + 20) * BuildingLocations.getScaleSmall());
		}
	}

	/**
	 * Entries are keyed by the layer's view state, so each state keeps only its most recent zoom
	 * and scroll offset.
	 */
	protected void saveHistory() {
		if (contentLayer != null) {
			PlaygroundHistoryManager.scaleFactorHistoryMap.put(contentLayer.getViewState(), contentLayer.getScale());
			PlaygroundHistoryManager.translationHistoryMap.put(contentLayer.getViewState(), new PointF(contentLayer.getTranslationX(), contentLayer.getTranslationY()));
		}
	}

	@Override
	public void startHideTransition() {
		saveHistory();
	}

	@Override
	public void onWindowFocusChanged(boolean focused) {

	}

	/**
	 * Builds the listeners first and then the detectors from them; disableGestures replaces both
	 * in the same way.
	 */
	public void initGestureDetectors() {
		scaleListener = new ScaleGestureDetector.SimpleOnScaleGestureListener() {

			private float lastFocusX;
			private float lastFocusY;

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Rejects scaling while the zoom is below minScale and the factor does not exceed
				// the current zoom. With zoom 0.8 and min 1.0, a factor of 0.7 is rejected but 1.2
				// passes.
				if (contentLayer == null || scaleDetector == null || !isEnabled() ||
						(contentLayer.getScale() < contentLayer.minScale  && scaleDetector.getScaleFactor() <= contentLayer.getScale())) {
					return false;
				}

				float currentFocusX = scaleDetector.getFocusX();
				float currentFocusY = scaleDetector.getFocusY();

				// -1 is the "no previous focus" marker set in onScaleBegin; the first onScale
				// copies the current focus in.
				if (lastFocusX == -1) {
					lastFocusX = currentFocusX;
				}

				if (lastFocusY == -1) {
					lastFocusY = currentFocusY;
				}

				// The event is still consumed when interaction is blocked; the HUD is hidden and a
				// redraw requested only if applyScale reports a change.
				if (canInteract() && contentLayer.scaleBy(scaleDetector.getScaleFactor())) {
					hideHud();
					invalidate();
				}

				lastFocusX = currentFocusX;
				lastFocusY = currentFocusY;
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				lastFocusX = -1;
				lastFocusY = -1;
				return true;
			}
		};

		gestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(final MotionEvent e) {
				if (!canInteract() || contentLayer == null) {
					return false;
				}

				float maxZoom = contentLayer.maxScale;
				float minZoom = contentLayer.minScale;

				float currentZoom = contentLayer.scale;

				// zoom out when past the middle of the range, otherwise zoom in
				float newZoom;
				// With min 1.0 and max 3.0 the midpoint is 2.0 and the delta is the full range,
				// 2.0. Zoom 2.5 goes to max(0.5, 1.0) = 1.0 and zoom 1.5 goes to min(3.5, 3.0) =
				// 3.0, so from inside the range a tap lands on one end.
				if (currentZoom > minZoom + (maxZoom - minZoom) * 0.5) {
					newZoom = Math.max(currentZoom - getZoomDelta(), contentLayer.minScale);
				} else {
					newZoom = Math.min(currentZoom + getZoomDelta(), contentLayer.maxScale);
				}

				if (userSettings.isAnimationsEnabled()) {
					contentLayer.animateScale(contentLayer.scale, newZoom);
					runAnimationLoop();
				} else {
					contentLayer.setScale(newZoom);
				}

				return true;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				if (canInteract()) {
					// A touch-down stops a running fling so the finger takes over. The method
					// returns true even when blocked, so the down event is reported as handled.
					scroller.forceFinished(true);
				}
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (canInteract() && contentLayer != null) {
					hideHud();
					// The velocities are negated to match onScroll's distances, which
					// GestureDetector reports as the previous position minus the current one.
					contentLayer.fling(-velocityX, -velocityY);
					postInvalidate();
					return true;
				}
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (canInteract() && contentLayer != null) {
					// Small drags under the threshold still scroll but leave the HUD visible.
					if (Math.abs(distanceX) > scrollThreshold ||
							Math.abs(distanceY) > scrollThreshold) {
						hideHud();
					}
					contentLayer.translateBy(distanceX, distanceY);
					invalidate();
					return true;
				}
				return false;
			}
		};

		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
		gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
	}

	// Hides the HUD and schedules it to be shown again after a delay
	private void hideHud() {
		// Removing the pending task first keeps only one show queued, so repeated gestures push
		// the HUD's return to HUD_SHOW_DELAY after the last gesture.
		handler.removeCallbacks(showHudTask);

		EventBusManager.eventBus.post(new HudEvent(HudEvent.Types.HIDE_HUD, this));
		handler.postDelayed(showHudTask, ViewAnimConfig.HUD_SHOW_DELAY);
	}

	@Override
	public void restoreDefaultView() {
		if (contentLayer != null) {
			contentLayer.animateScale(contentLayer.scale, contentLayer.minScale);
			runAnimationLoop();
		}
	}

	/**
	 * Expects contentLayer to be set. With min 1.0 and max 3.0 the delta is 2.0, so any zoom in
	 * range ends at 3.0.
	 */
	public void zoomIn() {
		final float newZoomFactor = Math.min(contentLayer.scale + getZoomDelta(), contentLayer.maxScale);

		if (userSettings.isAnimationsEnabled()) {
			contentLayer.animateScale(contentLayer.scale, newZoomFactor);
			runAnimationLoop();
		} else {
			contentLayer.setScale(newZoomFactor);
		}
	}

	/**
	 * Expects contentLayer to be set. Mirrors zoomIn, so any zoom in range ends at minScale.
	 */
	public void zoomOut() {
		final float newZoomFactor = Math.max(contentLayer.scale - getZoomDelta(), contentLayer.minScale);

		if (userSettings.isAnimationsEnabled()) {
			contentLayer.animateScale(contentLayer.scale, newZoomFactor);
			runAnimationLoop();
		} else {
			contentLayer.setScale(newZoomFactor);
		}
	}

	/**
	 * Returns the whole zoom range (dividing by 1f leaves it unchanged), or 0 without a layer.
	 */
	private float getZoomDelta() {
		if (contentLayer != null) {
			return (contentLayer.maxScale - contentLayer.minScale) / 1f;
		} else {
			return 0;
		}
	}

	public void resumeTicks() {
		stopped = false;
	}

	@Override
	public void computeScroll() {
		if (!isEnabled()) return;
		if (contentLayer != null) {
			if (scroller.computeScrollOffset()) {
				contentLayer.setTranslationX(scroller.getCurrX());
				contentLayer.setTranslationY(scroller.getCurrY());

				invalidate();
			}
		}
	}

	// Keeps redrawing every 10 ms while the layer has a pending animation
	protected void runAnimationLoop() {
		if (contentLayer != null && contentLayer.updateScaleAnimation()) {
			animating = true;
			invalidate();
			// Each step posts a new Handler on the calling thread. When hasPendingAnimation turns
			// false, the loop ends and clears animating, which lets gestures through again.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					runAnimationLoop();
				}
			}, 10);
		} else {
			if (animating) {
				animating = false;
			}
		}
	}

	/**
	 * Re-enters finishAnimation with the same listener, so the listener fires once, after
	 * isAnimating turns false.
	 */
	private void retryAnimation(final AnimationListener listener) {
		finishAnimation(listener);
	}

	public BaseNativePlaygroundLayer getContentLayer() {
		return contentLayer;
	}

	/**
	 * Lets the layer request redraws of this view; has no effect if no layer exists yet.
	 */
	public void bindInvalidate() {
		if (contentLayer != null) {
			contentLayer.setInvalidateCallback(this::invalidate);
		}
	}

	@Override
	public boolean handleTouch(MotionEvent event) {
		boolean result = false;
		if (isEnabled()) {
			boolean scaleHandled = scaleDetector.onTouchEvent(event);
			if (gestureDetector.onTouchEvent(event) || scaleHandled || super.onTouchEvent(event)) {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Fades buildings to alpha 255 and notifies the listener when the layer stops animating;
	 * without a layer the listener is never called.
	 */
	public void showBuildings(final AnimationListener listener) {
		if (contentLayer != null) {
			TRLog.i(this, "(building anim) showBuildings");
			contentLayer.animateAlpha(contentLayer.getPaintAlpha(), 255);

			finishAnimation(listener);
		}
	}

	/**
	 * Fades buildings to alpha 0 and notifies the listener the same way as showBuildings.
	 */
	public void hideBuildings(final AnimationListener listener) {
		if (contentLayer != null) {
			contentLayer.animateAlpha(contentLayer.getPaintAlpha(), 0);

			finishAnimation(listener);
		}
	}

	// Polls every 10 ms until the layer animation is over, then notifies the listener
	private void finishAnimation(final AnimationListener listener) {
		if (contentLayer == null) return;

		// Uses isAnimating rather than hasPendingAnimation, unlike runAnimationLoop.
		boolean pendingAnimation = contentLayer.updateAlphaAnimation();
		transitioning = true;

		invalidate();

		if (pendingAnimation) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					retryAnimation(listener);
				}
			}, 10);
		} else {
			if (transitioning) {
				transitioning = false;

				if (listener != null) {
					listener.onFinished();
				}
			}
		}
	}

	public boolean canInteract() {
		return !animating && layerLoaded;
	}

	@Override
	public void onDraw(Canvas canvas) {
		if (!started) {
			return;
		}

		boolean layerCreated = contentLayer != null && contentLayer.isReady();
		if (canvas != null && layerCreated) {
			final int save = canvas.save();

			canvas.clipRect(0, 0, getWidth(), getHeight());

			if (layerCreated) {
				contentLayer.draw(canvas, this);
			}

			canvas.restoreToCount(save);

			TutorialManager.getInstance().onViewRendered(this);
		}

		if (!initiallyDrawn) {
			if (gfxLoaded) {
				EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.CANVAS_INITIALLY_DRAWN, this));
				initiallyDrawn = true;
			}
		}
	}

	/**
	 * SHOW_CARD cancels the pending HUD return. FORCE_BG_REFRESH asks the layer to refresh its
	 * background before redrawing. REFRESH and BUILDING_STATE_CHANGED only redraw.
	 */
	public void onEventMainThread(AbstractEvent event) {
		if (event.getType() == CardEvent.Types.SHOW_CARD) {
			handler.removeCallbacks(showHudTask);
		} else if (event.getType() == PlaygroundEvent.types.FORCE_BG_REFRESH) {
			if (contentLayer != null) {
				contentLayer.reloadBuildings();
			}
			invalidate();
		} else if (event.getType() == PlaygroundEvent.types.REFRESH || event.getType() == VillageEvent.types.BUILDING_STATE_CHANGED) {
			invalidate();
		}
	}

	@Override
	public void onGlobalTick(GlobalTick event) {
		if (!stopped) {
			updateBuildingStates();
			if (contentLayer != null && contentLayer.isDirty()) {
				invalidate();
			}
		}
	}

	/**
	 * Kept in fields so disableGestures can swap them; the detectors are rebuilt from whatever
	 * these hold.
	 */
	private ScaleGestureDetector.OnScaleGestureListener scaleListener;
	private GestureDetector.SimpleOnGestureListener gestureListener;

	public void setFireworksStatusProvider(FireworksStatusProvider fireworksStatusProvider) {
		this.fireworksStatusProvider = fireworksStatusProvider;
	}

	/**
	 * Swaps in listeners that refuse every gesture and rebuilds both detectors, because a detector
	 * keeps the listener it was built with. Because onDown now returns false, handleTouch falls
	 * through to super.onTouchEvent.
	 */
	public void disableGestures() {
		scaleListener = new ScaleGestureDetector.OnScaleGestureListener() {

			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				return false;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				return false;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {
			}
		};

		gestureListener = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(final MotionEvent e) {
				return false;
			}

			@Override
			public boolean onDown(MotionEvent e) {
				return false;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				return false;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				return false;
			}
		};

		scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
		gestureDetector = new GestureDetectorCompat(getContext(), gestureListener);
	}

	/**
	 * Same as bindModel with no change listener.
	 */
	public void setModel(PlaygroundModel model) {
		bindModel(model, null);
	}

}
