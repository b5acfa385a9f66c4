/*
 * Draws a scrollable, zoomable map layer onto a Canvas: a tiled base sprite, then building and
 * resource renderers stacked in depth order, with seasonal, night, wonder and fireworks overlays.
 * A new model passed to setModel goes through postRefresh, which queues a load on a background
 * HandlerThread. The load lays out the sprites, recomputes offsets and scale limits, and rebuilds
 * the renderer lists, then posts the queued refresh listeners back to the main thread. Scale and
 * translation are clamped to bounds derived from the base sprite and the view size, and every
 * change is stored per view state in PlaygroundHistoryManager so a later layout can restore it.
 * startThreads must run before postRefresh, setModel or any fireworks drawing, because those use
 * the handlers it creates.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.layer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.Scroller;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.sromku.polygon.Polygon;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.model.custom.PlaygroundHistoryManager;
import com.telvinex.traviankingdoms.model.extensions.BuildingTypes;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.playground.AbstractNativePlaygroundView;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.AbstractBuildingRenderer;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.AnimatedSprite;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.ResourceItemRenderer;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.TiledSprite;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.VillageBuildingRenderer;
import com.telvinex.traviankingdoms.ui.custom.playground.touchareas.ComplexTouchArea;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.exception.BuilderException;
import com.telvinex.traviankingdoms.util.ui.Animator;
import com.telvinex.traviankingdoms.util.ui.FireworksStatusProvider;
import com.telvinex.traviankingdoms.util.ui.FireworksUtils;
import com.telvinex.traviankingdoms.util.ui.WinterHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;

public abstract class BaseNativePlaygroundLayer {
    /**
     * Compared by reference in setModel, so only a different instance triggers a reload; read on
     * the worker thread while rebuilding and on the main thread while drawing.
     */
    AbstractNativePlaygroundView.PlaygroundModel playgroundModel;
    /**
     * minScale and maxScale keep these defaults until applyLayout recomputes them from the base
     * sprite; setScale always clamps into this range.
     */
    public float minScale = 1, maxScale = 2, initialScale = 1;
    /**
     * Current zoom. draw applies it to the canvas around the view centre, and touch coordinates,
     * drag deltas and fling velocities are divided by it to get sprite units.
     */
    public float scale = 1;
    protected final Context context;

    /**
     * The worker thread runs layout loads and fireworks creation; mainHandler brings the refresh
     * listeners back onto the UI thread.
     */
    private HandlerThread handlerThread;
    private Handler mainHandler, workerHandler;

    private final Paint overlayPaint, fireworksPaint;

    /**
     * Set while draw runs so a nested call to draw returns without drawing.
     */
    private boolean drawing;
    private final Runnable refreshRunnable = () -> BaseNativePlaygroundLayer.this.runRefreshListeners();
    /**
     * Runs on the worker thread. The loading flag skips a run that starts while another is in
     * progress. Exceptions from layout or rebuild are only printed, so initialized still becomes
     * true and the listeners still run after a failed load.
     */
    private final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            if (!loading) {
                loading = true;
                try {
                    // a model without its village (the tutorial's quests bind none) is laid out once
                    // it has one again: the layer stays dirty until then
                    if (playgroundModel == null || playgroundModel.village != null) {
                        applyLayout();
                        rebuildRenderers();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                initialized = true;
                // Drops any refresh already queued on the main handler, so only one
                // refreshRunnable is ever pending and each load drains the listeners once.
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler.post(refreshRunnable);
                loading = false;
            }
        }
    };
    private boolean loading = false;

    /**
     * Shared by the scale and alpha animations; starting either one calls forceFinished first, so
     * a new animation cancels whichever one is running.
     */
    private final Animator animator;

    /**
     * Its alpha is driven by updateAlphaAnimation and reported by getPaintAlpha; building sprites
     * and level labels are drawn with it.
     */
    Paint buildingPaint;
    private final Paint basePaint;
    private final Paint tilePaint;

    /**
     * Inflated from the resource ids passed to the constructor and drawn stretched over the base
     * sprite rectangle.
     */
    private final VectorDrawableCompat wonderDrawable;
    private final VectorDrawableCompat eventOverlayDrawable;
    /**
     * Position of the base sprite origin relative to the view, rebuilt on every draw as base
     * offset minus translation; every renderer draws relative to it.
     */
    PointF drawOffset;
    private float translationX;
    private float translationY;

    /**
     * View size in pixels, a gravity code, and an optional Scroller that fling drives; the layer
     * checks for null params and a null scroller before using them.
     */
    public static class LayoutParams {
        public int width;
        public int height;
        public int gravity;
        Scroller scroller;

        public LayoutParams(int width, int height, int gravity, Scroller scroller) {
            this.width = width;
            this.height = height;
            this.gravity = gravity;
            this.scroller = scroller;
        }
    }


    private final FireworksStatusProvider fireworksStatusProvider;

    /**
     * Creates paints, animator and drawables only; no thread exists until startThreads is called.
     * basePaint enables anti-aliasing, bitmap filtering and dithering.
     */
    BaseNativePlaygroundLayer(Context context, LayoutParams layoutParams, FireworksStatusProvider fireworksStatusProvider, int drawableId, int eventOverlayId) {
        this.context = context;
        this.layoutParams = layoutParams;
        this.fireworksStatusProvider = fireworksStatusProvider;
        basePaint = new Paint();
        basePaint.setAntiAlias(true);
        basePaint.setFilterBitmap(true);
        basePaint.setDither(true);
        tilePaint = new Paint();
        buildingPaint = new Paint();
        overlayPaint = new Paint();
        fireworksPaint = new Paint();
        animator = new Animator();
        wonderDrawable = VectorDrawableCompat.create(context.getResources(), drawableId, null);
        eventOverlayDrawable = VectorDrawableCompat.create(context.getResources(), eventOverlayId, null);
    }

    private final LayoutParams layoutParams;
    protected float baseOffsetX = 0, baseOffsetY = 0;
    TiledSprite baseSprite;
    /**
     * Runs on the worker thread and shares the instance lock with rebuildRenderers. tmpWidth keeps
     * the base width from before layoutSprites, so the code can tell whether the sprite size
     * changed. The base offset centres the sprite in the view: a 2000-wide sprite in a 1000-wide
     * view gives baseOffsetX = -(2000 - 1000) / 2 = -500.
     */
    private synchronized void applyLayout() throws BuilderException {
        int tmpWidth = 0;
        if (baseSprite != null) {
            tmpWidth = baseSprite.getWidth();
        }
        layoutSprites();
        if (baseSprite != null && layoutParams != null) {
            baseOffsetX = -(((float)baseSprite.getWidth() - (float)layoutParams.width) / 2f);
            baseOffsetY = -(((float)baseSprite.getHeight() - (float)layoutParams.height) / 2f);

            // Gravity code 1 moves the vertical base offset down by half a pixel.
            if (layoutParams.gravity == 1) {
                baseOffsetY += 0.5f;
            }

            // The smallest zoom at which the sprite still covers the view on both axes: a 1000x800
            // view and a 2000x1000 sprite give max(0.5, 0.8) = 0.8.
            minScale = Math.max((float)layoutParams.width / (float)baseSprite.getWidth(),
                    (float)layoutParams.height / (float)baseSprite.getHeight());
            maxScale = ViewAnimConfig.maxScaleOffset + minScale;

            float scaleDiff = (maxScale - minScale) * ViewAnimConfig.initialScaleRatio;
            // A saved scale for this view state is reused only when the sprite width is unchanged
            // since the last layout. Otherwise the initial scale sits initialScaleRatio of the way
            // from minScale to maxScale; only the unchanged-width branch is floored at zero.
            if (PlaygroundHistoryManager.scaleFactorHistoryMap.containsKey(getViewState())
                    && tmpWidth == baseSprite.getWidth()) {
                initialScale = PlaygroundHistoryManager.scaleFactorHistoryMap.get(getViewState());
            } else {
                initialScale = tmpWidth == baseSprite.getWidth()
                        ? Math.max(minScale + scaleDiff, 0f)
                        : minScale + scaleDiff;
            }
            // The first layout with a base sprite starts at the initial scale: a layer first loaded
            // without its village (the tutorial's quests bind none) had its first zoom ignored, and
            // its reloads keep the current zoom.
            if (tmpWidth == 0) {
                setScale(initialScale);
            }

            // The saved translation is restored through the setters, so it is clamped against the
            // current bounds and written back to the history.
            if (PlaygroundHistoryManager.translationHistoryMap.containsKey(getViewState())) {
                PointF offsets = PlaygroundHistoryManager.translationHistoryMap.get(getViewState());

                setTranslationX(offsets.x);
                setTranslationY(offsets.y);
            }
        }
    }

    public float getSizeFactor() {
        return sizeFactor;
    }

    /**
     * Default sprite scale handed to the fireworks sprite; subclasses in this package may override
     * it.
     */
    public float getSpriteScale() {
        return 1f;
    }

    abstract RectF getFireworksArea();

    public abstract AbstractPlaygroundActivity.ViewStates getViewState();

    float sizeFactor = 1f;

    /**
     * Completion callback handed to the fireworks sprite. It returns Unit because the callback is
     * a Kotlin function type. Removing the entry lets draw stop forcing redraws once no animated
     * sprites remain.
     */
    private Unit removeFireworks() {
        animatedSprites.remove(AnimatedSpriteKeys.FIREWORKS);
        return Unit.INSTANCE;
    }

    private enum AnimatedSpriteKeys {
        FIREWORKS,
    }

    /**
     * Keyed by AnimatedSpriteKeys. A key mapped to null marks a sprite that is still being built
     * on the worker thread. While the map is non-empty, draw keeps invalidating the view.
     */
    private final HashMap<Object, AnimatedSprite> animatedSprites = new HashMap<>();

    /**
     * Orders renderers by ascending y, so a building at y 100 is drawn before one at y 200 and the
     * lower one paints over it.
     */
    private static int compareRenderers(AbstractBuildingRenderer first, AbstractBuildingRenderer second) {
        if (first.getPosition().y > second.getPosition().y) {
            return 1;
        } else if (first.getPosition().y < second.getPosition().y) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Replaced as a whole by rebuildRenderers; drawing synchronizes on whichever list is current
     * at that moment.
     */
    List buildingRenderers = new ArrayList();
    private List resourceRenderers = new ArrayList();

    /**
     * Guarded by its own monitor. Listeners collect here until the next load finishes and are then
     * run once on the main thread.
     */
    private final List refreshListeners = new ArrayList();

    protected abstract VillageBuildingRenderer createBuildingRenderer(Building building) throws BuilderException;

    public List<AbstractBuildingRenderer> getBuildingRenderers() {
        return (List<AbstractBuildingRenderer>) buildingRenderers;
    }

    /**
     * Runs every queued listener, then clears the list, so each listener fires exactly once per
     * load. postRefresh from another thread waits for the lock while this runs.
     */
    private void runRefreshListeners() {
        synchronized (refreshListeners) {
            for (RefreshListener refreshListener : (List<RefreshListener>) refreshListeners) {
                refreshListener.onRefresh();
            }
            refreshListeners.clear();
        }
        if (invalidateCallback != null) {
            invalidateCallback.run();
        }
    }

    /**
     * Run on the main thread after each load, so the owning view redraws the new content.
     */
    private Runnable invalidateCallback;

    public void setInvalidateCallback(Runnable invalidateCallback) {
        this.invalidateCallback = invalidateCallback;
    }

    public final float getTranslationX() {
        return translationX;
    }

    public final float getTranslationY() {
        return translationY;
    }

    public abstract Building getBuildingAt(float x, float y);

    /**
     * Maps a view point into sprite coordinates: divide by scale, remove the grid offset, add the
     * translation. With scale 2, x 400, gridOffsetX -250 and translation 10, the lookup x is 200 +
     * 250 + 10 = 460. Returns -1 until a touch area exists.
     */
    public int getAreaIdAt(float x, float y) {
        int ret = -1;
        if (touchArea != null) {
            Polygon polygon = touchArea.getPolygonAt(x / scale - gridOffsetX + getTranslationX(),
                    y / scale - gridOffsetY + getTranslationY());
            ret = touchArea.getAreaIdFor(polygon);
        }
        return ret;
    }

    public List getResourceRenderers() {
        return resourceRenderers;
    }

    /**
     * Recomputed by setScale as half the amount by which the sprite exceeds the visible area at
     * the current zoom, negated.
     */
    int gridOffsetX = 0, gridOffsetY = 0;

    public float getScale() {
        return scale;
    }

    public Point getGridOffset() {
        return new Point(gridOffsetX, gridOffsetY);
    }

    /**
     * Default resource renderer, built with the layer's sizeFactor and the model's village, scale
     * and offset.
     */
    protected ResourceItemRenderer createResourceRenderer(Building building) throws BuilderException {
        return new ResourceItemRenderer(context, building, playgroundModel.village, sizeFactor, playgroundModel.scale, playgroundModel.offset, true);
    }

    abstract protected void layoutSprites() throws BuilderException;

    public abstract Point getViewSize();

    /**
     * Runs on the worker thread under the instance lock. Null buildings and NONE types are
     * skipped; resource types go to the resource list and all others to the building list. Both
     * new lists are filled completely before the swap, so drawing sees either the old set or the
     * new one. If a create call throws, the method exits before swapping and the old renderers
     * stay in use.
     */
    protected synchronized void rebuildRenderers() throws BuilderException {
        if (playgroundModel != null && playgroundModel.buildings != null) {
            List newBuildingRenderers = new ArrayList();
            List newResourceRenderers = new ArrayList();

            for (Building building : (List<Building>) playgroundModel.buildings) {

                if (building != null && building.getBuildingType() != Building.BuildingType.NONE) {

                    if (!Arrays.asList(BuildingTypes.resourceTypes).contains(building.getBuildingType())) {
                        newBuildingRenderers.add(createBuildingRenderer(building));
                    } else {
                        newResourceRenderers.add(createResourceRenderer(building));
                    }
                }
            }

            // Depth order by y, which the layered passes in drawBuildings rely on.
            Collections.sort(newBuildingRenderers, (first, second) -> compareRenderers((AbstractBuildingRenderer) first, (AbstractBuildingRenderer) second));


            List oldBuildingRenderers = buildingRenderers;
            // The swap happens before the old renderers are released and cleared.
            buildingRenderers = Collections.synchronizedList(newBuildingRenderers);
            for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) oldBuildingRenderers) {
                r.release();
            }
            oldBuildingRenderers.clear();

            List oldResourceRenderers = resourceRenderers;
            resourceRenderers = Collections.synchronizedList(newResourceRenderers);
            for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) oldResourceRenderers) {
                r.release();
            }
            oldResourceRenderers.clear();

            buildingRenderers = Collections.synchronizedList(newBuildingRenderers);
            resourceRenderers = Collections.synchronizedList(newResourceRenderers);
        }

    }

    /**
     * Must run before postRefresh, setModel or fireworks drawing, which post to these handlers.
     */
    public void startThreads() {
        handlerThread = new HandlerThread("Travian PlaygroundLayerThread");
        handlerThread.start();
        workerHandler = new Handler(handlerThread.getLooper());
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private int alpha = 255;
    /**
     * Translation limits in sprite units, symmetric around zero. The field stays null until
     * setScale runs with a base sprite, and until then clampTranslation and fling do nothing.
     */
    private Rect bounds;

    public int getPaintAlpha() {
        if (buildingPaint != null) {
            return buildingPaint.getAlpha();
        } else {
            return 0;
        }
    }

    public boolean isReady() {
        // True once a load has completed, and again false after release.
        return initialized && alpha > 0;
    }

    /**
     * Runs on the worker thread and replaces the null placeholder with the finished sprite.
     */
    private void startFireworks() {
        animatedSprites.put(AnimatedSpriteKeys.FIREWORKS, createFireworks());
    }

    private AnimatedSprite createFireworks() {
        return FireworksUtils.INSTANCE.createFireworksSprite(context, playgroundModel.offset,
                sizeFactor * playgroundModel.scale, getSpriteScale(),
                getFireworksArea(),
                () -> removeFireworks());
    }

    /**
     * Set when the model changes or markDirty is called; isDirty combines it with redrawRequested,
     * which the renderers set while drawing.
     */
    boolean layerDirty;

    boolean redrawRequested;

    public boolean isDirty() {
        return redrawRequested || layerDirty;
    }

    /**
     * Queues the listener and cancels any pending load, so several quick calls collapse into one
     * load. Every listener queued since the last load runs after it finishes.
     */
    public void postRefresh(RefreshListener l) {
        synchronized (refreshListeners) {
            refreshListeners.add(l);
            // Replace any pending load with a new one
            workerHandler.removeCallbacks(loadRunnable);
            workerHandler.post(loadRunnable);
        }
    }

    /**
     * Draws every renderer once per z-layer pass, so, for example, all backgrounds end up beneath
     * any foreground. Each draw call returns whether it wants another frame, and the results are
     * OR-ed into redrawRequested.
     */
    protected void drawBuildings(Canvas canvas, View view, boolean allowGarbageCollection) {
        if (buildingRenderers != null) {

            boolean hasEvents = TravianConstants.hasSpecialEvent();
            boolean useWinterStyle = WinterHelper.shouldUseWinterTheme();
            float overlay_alpha = 0;

            if (hasEvents) {

                // Night alpha is fixed at 1 while the Halloween rule is active; otherwise the
                // night-peace transition gives it for the current time. An alpha of 0.5 sets the
                // overlay paint to 128.
                if (TravianConstants.specialRuleConfig.isHalloweenActive()) {
                    overlay_alpha = 1f;
                } else {
                    overlay_alpha = TravianConstants.nightPeaceConfig.getPeaceTransitionFactor(System.currentTimeMillis());
                }

                // At 0 the paint keeps its previous alpha, but the night passes below are then
                // skipped anyway.
                if (overlay_alpha > 0) {
                    overlayPaint.setAlpha(Math.round(overlay_alpha * 255));
                }
            }

            // Main objects of the scene in correct (interleaved) order
            synchronized (buildingRenderers) {
                try {
                    for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                        redrawRequested = r.draw(canvas, buildingPaint, TiledSprite.ZPosition.BACKGROUND, drawOffset) || redrawRequested;
                    }

                    if (useWinterStyle) {
                        for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                            redrawRequested = r.draw(canvas, overlayPaint, TiledSprite.ZPosition.BACKGROUND_OVERLAY_SEASON, drawOffset) || redrawRequested;
                        }
                    }

                    if (hasEvents && overlay_alpha > 0) {
                        for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                            redrawRequested = r.draw(canvas, overlayPaint, TiledSprite.ZPosition.BACKGROUND_OVERLAY_NIGHT, drawOffset) || redrawRequested;
                        }
                    }

                    for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                        redrawRequested = r.draw(canvas, buildingPaint, TiledSprite.ZPosition.FOREGROUND, drawOffset) || redrawRequested;
                    }

                    for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                        redrawRequested = r.draw(canvas, buildingPaint, TiledSprite.ZPosition.TOP, drawOffset) || redrawRequested;
                    }

                    if (useWinterStyle) {
                        for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                            redrawRequested = r.draw(canvas, overlayPaint, TiledSprite.ZPosition.OVERLAY_SEASON, drawOffset) || redrawRequested;
                        }
                    }

                    if (hasEvents && overlay_alpha > 0) {
                        for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                            redrawRequested = r.draw(canvas, overlayPaint, TiledSprite.ZPosition.OVERLAY_NIGHT, drawOffset) || redrawRequested;
                        }
                    }

                    for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                        redrawRequested = r.draw(canvas, buildingPaint, TiledSprite.ZPosition.WORLD_WONDER, drawOffset) || redrawRequested;
                    }

                    if (useWinterStyle) {
                        for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                            redrawRequested = r.draw(canvas, overlayPaint, TiledSprite.ZPosition.WORLD_WONDER_OVERLAY_SEASON, drawOffset) || redrawRequested;
                        }
                    }

                    if (hasEvents && overlay_alpha > 0) {
                        for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                            redrawRequested = r.draw(canvas, overlayPaint, TiledSprite.ZPosition.WORLD_WONDER_OVERLAY_NIGHT, drawOffset) || redrawRequested;
                        }
                    }

                    for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                        redrawRequested = r.draw(canvas, buildingPaint, TiledSprite.ZPosition.RALLY_POINT, drawOffset) || redrawRequested;
                    }

                    if (useWinterStyle) {
                        for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                            redrawRequested = r.draw(canvas, overlayPaint, TiledSprite.ZPosition.RALLY_POINT_OVERLAY_SEASON, drawOffset) || redrawRequested;
                        }
                    }

                    if (hasEvents && overlay_alpha > 0) {
                        for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                            redrawRequested = r.draw(canvas, overlayPaint, TiledSprite.ZPosition.RALLY_POINT_OVERLAY_NIGHT, drawOffset) || redrawRequested;
                        }
                    }

                    // While fireworks are firing, drawFireworks creates or draws the sprite. Once
                    // firing stops, an existing sprite is still drawn until its last loop ends;
                    // otherwise it is asked to finish. A null placeholder is ignored.
                    if (fireworksStatusProvider.isFiringFireworks()) {
                        drawFireworks(canvas);
                    } else if (animatedSprites.containsKey(AnimatedSpriteKeys.FIREWORKS)) {
                        final AnimatedSprite fireworks = animatedSprites.get(AnimatedSpriteKeys.FIREWORKS);
                        if (fireworks != null) {
                            if (fireworks.getDoingLastLoop()) {
                                drawFireworks(canvas);
                            } else {
                                fireworks.finishAnimation();
                            }
                        }
                    }

                    // Draw level infos on top
                    if (allowGarbageCollection) {
                        // The wonder overlay and level labels come last so they sit above all
                        // building layers.
                        drawWonderOverlay(canvas);
                        for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) buildingRenderers) {
                            redrawRequested = r.drawLevel(canvas, buildingPaint, view, drawOffset) || redrawRequested;
                        }
                    }
                } catch (Exception e) {
                    TRLog.e(BaseNativePlaygroundLayer.class, "Failed to render buildings", e);
                }
            }
        }
    }

    /**
     * The first call inserts a null placeholder and posts creation to the worker thread; later
     * frames draw the sprite once it exists.
     */
    private void drawFireworks(Canvas canvas) {
        if (!animatedSprites.containsKey(AnimatedSpriteKeys.FIREWORKS)) {
            // Placeholder keeps the sprite from being created twice while the worker builds it
            animatedSprites.put(AnimatedSpriteKeys.FIREWORKS, null);
            workerHandler.post(this::startFireworks);
        } else {
            final AnimatedSprite fireworks = animatedSprites.get(AnimatedSpriteKeys.FIREWORKS);
            if (fireworks != null) {
                fireworks.draw(canvas, fireworksPaint, drawOffset);
            }
        }
    }


    /**
     * Shown only for a positive wwZone. Bounds are the base sprite rectangle shifted by
     * drawOffset, and the canvas is already scaled.
     */
    private void drawWonderOverlay(Canvas canvas) {
        if (playgroundModel != null && playgroundModel.mapDetails != null && playgroundModel.mapDetails.getWwZone() != null
                && playgroundModel.mapDetails.getWwZone() > 0) {
            Rect bounds = new Rect((int) (drawOffset.x + baseSprite.getLeft()), (int) (drawOffset.y + baseSprite.getTop()), (int) (drawOffset.x + baseSprite.getRight()), (int) (drawOffset.y + baseSprite.getBottom()));
            wonderDrawable.setBounds(bounds);
            wonderDrawable.draw(canvas);
        }
    }

    /**
     * Expects overlay_alpha between 0 and 1; it is scaled to a 0 to 255 drawable alpha.
     */
    private void drawEventOverlay(Canvas canvas, float overlay_alpha) {
        Rect bounds = new Rect((int) (drawOffset.x + baseSprite.getLeft()), (int) (drawOffset.y + baseSprite.getTop()), (int) (drawOffset.x + baseSprite.getRight()), (int) (drawOffset.y + baseSprite.getBottom()));
        eventOverlayDrawable.setBounds(bounds);
        eventOverlayDrawable.setAlpha(Math.round(overlay_alpha * 255));
        eventOverlayDrawable.draw(canvas);
    }

    /**
     * Runs on the main thread as a refresh listener after a load. The touch area is built only
     * while none exists, so later models keep the first one. The listener is notified even when
     * nothing is built.
     */
    private void createTouchArea(LayerListener l) {
        if (playgroundModel != null && playgroundModel.subtitleText != null && touchArea == null) {
            touchArea = new ComplexTouchArea(context, playgroundModel.subtitleText, sizeFactor * playgroundModel.scale, getViewSize());
        }
        if (l != null) {
            l.onReady();
        }
    }

    private ComplexTouchArea touchArea;


    /**
     * Multiplies the zoom, then raises it until the sprite covers the view on each axis: a
     * 2000-wide sprite in a 1000-wide view at scale 0.6 with factor 0.5 gives 0.3, which covers
     * only 600, so it becomes 0.5. setScale then clamps to the min and max. Returns false when
     * there is no base sprite.
     */
    public boolean scaleBy(float scaleFactor) {
        float oldScale = scale;
        float newScale = scale * scaleFactor;

        if (baseSprite != null && layoutParams != null) {
            if ((baseSprite.getWidth() * newScale) < layoutParams.width) {
                newScale = (float) layoutParams.width / (float) baseSprite.getWidth();
            }

            if ((baseSprite.getHeight() * newScale) < layoutParams.height) {
                newScale = (float) layoutParams.height / (float) baseSprite.getHeight();
            }

            setScale(newScale);
            return newScale != oldScale;
        }
        return false;
    }

    /**
     * Deltas are divided by scale, so a 100-pixel drag at scale 2 moves the translation by 50
     * sprite units.
     */
    public void translateBy(float dx, float dy) {
        setTranslationX(getTranslationX() + (dx / scale));
        setTranslationY(getTranslationY() + (dy / scale));
    }


    /**
     * Clamps first, then records both axes for this view state.
     */
    public void setTranslationX(float translationX) {
        this.translationX = translationX;
        clampTranslation();
        PlaygroundHistoryManager.translationHistoryMap.put(getViewState(), new PointF(getTranslationX(), getTranslationY()));
    }

    public void setTranslationY(float translationY) {
        this.translationY = translationY;
        clampTranslation();
        PlaygroundHistoryManager.translationHistoryMap.put(getViewState(), new PointF(getTranslationX(), getTranslationY()));
    }

    public interface LayerListener {
        void onReady();
    }

    public interface RefreshListener {
        void onRefresh();
    }

    /**
     * The same model instance only notifies the listener at once; a new one marks the layer dirty
     * and schedules a load that builds the touch area afterwards.
     */
    public void setModel(AbstractNativePlaygroundView.PlaygroundModel playgroundModel, LayerListener l) {
        if (this.playgroundModel != playgroundModel) {
            this.playgroundModel = playgroundModel;
            layerDirty = true;
            postRefresh(() -> BaseNativePlaygroundLayer.this.createTouchArea(l));
        } else if (l != null) {
            l.onReady();
        }
    }

    /**
     * Ignored until a base sprite exists. Bounds are rebuilt before clamping, so the translation
     * is always checked against limits for the new zoom. With a 2000-wide sprite, a 1000-wide view
     * and scale 2, the visible width is 500 and gridOffsetX is -(2000 - 500) / 2 = -750.
     */
    public void setScale(float scale) {
        if (baseSprite != null) {
            this.scale = Math.max(minScale, Math.min(scale, maxScale));
            updateBounds();

            if (baseSprite != null && layoutParams != null) {
                gridOffsetX = -((int) (baseSprite.getWidth() - layoutParams.width / this.scale) / 2);
                gridOffsetY = -((int) (baseSprite.getHeight() - layoutParams.height / this.scale) / 2);
            }

            clampTranslation();
            PlaygroundHistoryManager.scaleFactorHistoryMap.put(getViewState(), getScale());
        }
    }

    /**
     * Half the sprite's overflow at the current zoom, converted back to sprite units: a 2000-wide
     * sprite in a 1000-wide view at scale 1 overflows by 1000, giving bounds of -500 to 500.
     */
    private void updateBounds() {
        if (baseSprite != null && layoutParams != null) {
            int boundsLeft = (int) (-((int) (baseSprite.getWidth() * scale) - layoutParams.width) / 2 / scale);
            int boundsTop = (int) (-((int) (baseSprite.getHeight() * scale) - layoutParams.height) / 2 / scale);
            int boundsRight = (int) (((int) (baseSprite.getWidth() * scale) - layoutParams.width) / 2 / scale);
            int boundsBottom = (int) (((int) (baseSprite.getHeight() * scale) - layoutParams.height) / 2 / scale);
            bounds = new Rect(boundsLeft, boundsTop, boundsRight, boundsBottom);
        }
    }

    /**
     * Each axis is pulled back to the nearer limit.
     */
    private void clampTranslation() {
        if (bounds != null) {
            if (translationX < bounds.left) {
                translationX = bounds.left;
            } else if (translationX > bounds.right) {
                translationX = bounds.right;
            }

            if (translationY < bounds.top) {
                translationY = bounds.top;
            } else if (translationY > bounds.bottom) {
                translationY = bounds.bottom;
            }
        }
    }

    /**
     * animateScale
     *
     * @param factorStart animation start factor
     * @param factorEnd   animation end factor
     */
    public void animateScale(float factorStart, float factorEnd) {
        animateScaleTo(factorStart, factorEnd, -1);
    }

    /**
     * A negative durationOverride keeps the 500 ms default. Values take effect only as
     * updateScaleAnimation is called each frame.
     */
    public void animateScaleTo(float factorStart, float factorEnd, int durationOverride) {
        animator.forceFinished(true);
        String[] targetArgs = new String[]{"scaleFactor"};
        Number[] startValues = new Number[]{factorStart};
        Number[] endValues = new Number[]{factorEnd};
        int duration = 500;
        if (durationOverride >= 0) {
            duration = durationOverride;
        }
        animator.startAnimation(targetArgs, startValues, endValues, duration, 0);
    }

    public void release() {
        // quitSafely lets messages already due run before the worker stops; the handlers are kept,
        // and initialized is cleared so isReady reports false.
        handlerThread.quitSafely();
        initialized = false;
    }

    public void markDirty() {
        this.layerDirty = true;
    }

    /**
     * Rebuilds the renderers from the current model's buildings on the worker thread.
     */
    public void reloadBuildings() {
        layerDirty = true;
        postRefresh(() -> { });
    }

    /**
     * Rebuilds the renderers and the touch area from the current model on the worker thread.
     */
    public void reloadContent() {
        touchArea = null;
        layerDirty = true;
        postRefresh(() -> BaseNativePlaygroundLayer.this.createTouchArea(null));
    }

    /**
     * animateAlpha
     *
     * @param factorStart animation start factor
     * @param factorEnd   animation end factor
     */
    public void animateAlpha(int factorStart, int factorEnd) {
        // Runs for 250 ms; the values reach buildingPaint only through updateAlphaAnimation.
        animator.forceFinished(true);
        String[] targetArgs = new String[]{"alpha"};
        Number[] payloadArgs = new Number[]{factorStart};
        Number[] payloadArgs2 = new Number[]{factorEnd};
        animator.startAnimation(targetArgs, payloadArgs, payloadArgs2, 250, 0);
    }

    /**
     * Called once per frame by the owner; advances the animator and applies the current scale
     * through setScale so the clamping rules still hold.
     */
    public boolean updateScaleAnimation() {
        boolean workDone = animator.computeAnimation();

        Number retObj = animator.getPropertyValue("scaleFactor");
        if (retObj != null) {
            setScale(retObj.floatValue());
        }

        return workDone;
    }

    /**
     * Advances the same animator and copies the current alpha value into buildingPaint.
     */
    public boolean updateAlphaAnimation() {
        boolean workDone = animator.computeAnimation();

        if (buildingPaint != null) {
            Number retObj = animator.getPropertyValue("alpha");
            if (retObj != null) {
                buildingPaint.setAlpha(retObj.intValue());
            }
        }

        return workDone;
    }

    /**
     * Starts from the current translation with the velocity converted to sprite units, limited to
     * the current bounds; the caller then reads positions from the scroller.
     */
    public void fling(float velocityX, float velocityY) {
        if (layoutParams != null && layoutParams.scroller != null && bounds != null) {
            Scroller scroller = layoutParams.scroller;
            scroller.fling((int) getTranslationX(), (int) getTranslationY(), (int) (velocityX / scale), (int) (velocityY / scale),
                    bounds.left, bounds.right, bounds.top, bounds.bottom);
        }
    }

    protected boolean initialized = false;

    // Draws the base sprite, the event overlay and the renderers into the visible area
    public void draw(Canvas canvas, View view) {
        // Clips to the view rectangle and scales around its centre, then draws the base, the event
        // overlay and the layers.
        if (!drawing) {
            drawing = true;
            redrawRequested = false;
            if (canvas != null) {

                // With baseOffsetX -500 and translationX 100, drawOffset.x is -600.
                drawOffset = new PointF(baseOffsetX - translationX, baseOffsetY - translationY);

                // Setup clipping
                float left = 0, top = 0;
                float right = layoutParams.width + left, bottom = layoutParams.height + top;
                int checkpoint = canvas.save();
                canvas.clipRect(left, top, right, bottom);

                // Setup view transformations
                canvas.scale(scale, scale, layoutParams.width / 2f, layoutParams.height / 2f);

                // Draw objects
                drawBaseSprite(canvas);
                drawEventOverlayIfActive(canvas);
                drawLayers(canvas, view, false);

                // Restore view transformations and clipping
                canvas.restoreToCount(checkpoint);
            }

            // Prepare draw loop repeat
            drawing = false;

            // Keep redrawing while animated sprites exist
            if (animatedSprites.size() > 0) {
                redrawRequested = true;
                view.invalidate();
            }
        }
    }

    /**
     * Uses the same night-alpha rule as drawBuildings and skips the overlay when the alpha is 0,
     * or while no base sprite is laid out to size it.
     */
    protected void drawEventOverlayIfActive(Canvas canvas) {
        if (TravianConstants.hasSpecialEvent() && baseSprite != null) {
            float overlay_alpha;
            if (TravianConstants.specialRuleConfig.isHalloweenActive()) {
                overlay_alpha = 1f;
            } else {
                overlay_alpha = TravianConstants.nightPeaceConfig.getPeaceTransitionFactor(System.currentTimeMillis());
            }

            if (overlay_alpha != 0) {
                drawEventOverlay(canvas, overlay_alpha);
            }
        }
    }

    /**
     * Resource labels are drawn only when the flag is set, while buildings are always drawn with
     * their top pass enabled.
     */
    void drawLayers(Canvas canvas, View view, boolean allowGarbageCollection) {
        if (allowGarbageCollection) {
            drawResourceRenderers(canvas, view);
        }
        drawBuildings(canvas, view, true);
    }

    /**
     * Draws the wonder overlay and then only the level labels of resource renderers.
     */
    private void drawResourceRenderers(Canvas canvas, View view) {
        if (resourceRenderers != null) {
            synchronized (resourceRenderers) {
                try {
                    drawWonderOverlay(canvas);
                    for (AbstractBuildingRenderer r : (List<AbstractBuildingRenderer>) resourceRenderers) {
                        redrawRequested = r.drawLevel(canvas, buildingPaint, view, drawOffset) || redrawRequested;
                    }
                } catch (Exception e) {
                    TRLog.e(BaseNativePlaygroundLayer.class, "Failed to render resources", e);
                }
            }
        }
    }

    /**
     * Uses tilePaint, which is separate from buildingPaint, so the alpha animation never fades the
     * base sprite.
     */
    private void drawBaseSprite(Canvas canvas) {
        if (baseSprite != null) {
            baseSprite.draw(canvas, tilePaint, drawOffset);
        }
    }
}
