/*
 * A full-screen overlay view that fades an attached overlay image and slides a set of decorative
 * sprites in or out, and reports each phase on the event bus as ViewTransitionEvents. Sprite
 * descriptions are parsed from a JSON asset when the view is constructed. refresh builds the
 * sprites from them on a worker thread, and the listener is then called back on the caller's
 * thread. showView or hideView then starts one master alpha Animator plus one Animator per sprite.
 * updateAnimation steps them all every 10 ms through a Handler until none is running, and onDraw
 * paints the sprites at their current positions.
 */
package com.telvinex.traviankingdoms.ui.custom.playground;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.telvinex.traviankingdoms.config.ViewAnimConfig;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.model.UserSettings;
import com.telvinex.traviankingdoms.ui.custom.playground.layer.BaseNativePlaygroundLayer;
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.TransitionAnimationSprite;
import com.telvinex.traviankingdoms.util.EventBusManager;
import com.telvinex.traviankingdoms.util.ui.Animator;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransitionView extends View {

    /**
     * True while a transition is running; it is cleared in exactly one place, so the end event is
     * posted once per transition.
     */
    private boolean animating;
    /**
     * Returned by the isShown override instead of the View's own visibility.
     */
    private boolean shown = true;
    protected UserSettings settings;
    protected DisplayMetrics metrics;

    /**
     * Built by createSprites on the refresh thread and read by startTransition and onDraw on the
     * UI thread; it stays null until the first refresh.
     */
    protected volatile ArrayList sprites;

    private Paint paint;
    private Handler handler;
    /**
     * The current master fade value, 0 to 255, which is sent with every progress event.
     */
    private int alpha;

    public Animator animator;
    /**
     * One Animator per sprite, in the same order as the sprites, so each sprite's left position
     * and alpha come from its own Animator.
     */
    public ArrayList spriteAnimators;
    private List spriteDescriptions;
    private ImageView overlayImage;

    Thread refreshThread;

    public TransitionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!this.isInEditMode()) {
            this.setWillNotDraw(false);
            settings = UserSettings.getInstance(getContext());
            metrics = getContext().getResources().getDisplayMetrics();

            paint = new Paint();
            alpha = 255;
            // Parsed once here; later calls to createSprites reuse the same list of descriptions.
            spriteDescriptions = loadSpriteDescriptions();
        }
    }

    private static void notifyListener(BaseNativePlaygroundLayer.RefreshListener listener) {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    /**
     * Runs on the thread started by refresh; creation errors are only printed, so the listener is
     * still called back.
     */
    private void refreshInBackground(Handler handler, BaseNativePlaygroundLayer.RefreshListener listener) {
        try {
            createSprites();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Posting to the Handler created in refresh runs the listener on that caller's thread, not
        // on this worker thread.
        handler.post(() -> notifyListener(listener));
    }

    private void continueAnimation(boolean fromTransition) {
        updateAnimation(fromTransition);
    }

    /**
     * Does nothing unless both an animator exists and a transition is flagged running, so a late
     * step that arrives after the end changes nothing.
     */
    private void updateAnimation(boolean fromTransition) {
        if (animator != null && animating) {
            // This local shadows the field: it tracks whether any animator still moves, while
            // this.animating is the transition flag.
            boolean animating = animator.computeAnimation();

            setAlpha(animator.getPropertyValue("alpha").intValue());

            for (Animator child : (ArrayList<Animator>) spriteAnimators) {
                // computeAnimation is called before the || so every sprite animator advances on
                // each step; with the operands swapped, a true value would stop the later sprites
                // from being stepped.
                animating = child.computeAnimation() || animating;
                TransitionAnimationSprite target = (TransitionAnimationSprite) child.getTarget();
                target.setLeft(child.getPropertyValue("left").intValue());
                target.setAlpha(child.getPropertyValue("alpha").intValue());
            }

            postInvalidate();

            if (animating) {
                // Notify animation is still running
                EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.VIEW_TRANSITION_PROGRESS, this, this.alpha));

                // Schedules the next step 10 ms later on the Handler that startTransition created.
                handler.postDelayed(() -> continueAnimation(fromTransition), 10);
            } else if (this.animating) {
                this.animating = false;

                if (fromTransition) {
                    EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.VIEW_FROM_TRANSITION_END, this));
                } else {
                    EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.VIEW_TO_TRANSITION_END, this));
                }
            }
        }
    }

    /**
     * The fromTransition value picks the direction: true fades and slides the sprites in (show),
     * false fades and slides them out (hide).
     */
    private synchronized void startTransition(boolean fromTransition) {
        if (settings.isAnimationsEnabled() && sprites != null) {
            List<TransitionAnimationSprite> _sprites = Collections.synchronizedList(sprites);

            synchronized (_sprites) {
                // Any transition still running is forced to finish before its animators are
                // replaced, so two sets never drive the same sprites.
                cancelAnimators();

                int endAlpha;
                int startAlpha;
                Animator.Ease easing = ViewAnimConfig.inOutEase;

                if (fromTransition) {
                    startAlpha = 0;
                    endAlpha = 255;
                    easing = ViewAnimConfig.outEase;
                } else {
                    startAlpha = 255;
                    endAlpha = 0;
                }

                animator = new Animator(easing);
                String[] properties = new String[] {"alpha"};
                Number[] start = new Number[] {startAlpha};
                Number[] end = new Number[] {endAlpha};

                // The master fade always lasts 500 ms with no delay; for a hide it goes from 255
                // to 0 with inOutEase.
                animator.startAnimation(properties, start, end, 500, 0);

                spriteAnimators = new ArrayList();

                for (TransitionAnimationSprite sprite : _sprites) {
                    Animator childAnimator = new Animator();
                    String[] spriteProperties = new String[] {"left", "alpha"};
                    Number[] spriteStart = new Number[2];
                    Number[] spriteEnd = new Number[2];

                    int duration;
                    int delay;

                    // Example of a hide on a 1080 px wide screen with a 300 px sprite: a
                    // left-aligned sprite slides from 780 to 1080, and any other sprite slides
                    // from 0 to -300, moving off its edge.
                    if (sprite.isLeftAligned()) {
                        spriteStart[0] = metrics.widthPixels - sprite.getWidth();
                        spriteEnd[0] = metrics.widthPixels;
                    } else {
                        spriteStart[0] = 0;
                        spriteEnd[0] = -sprite.getWidth();
                    }

                    spriteStart[1] = 255;
                    spriteEnd[1] = 125;

                    // Each sprite scales the 500 ms base; for example, a duration factor of 1.5
                    // and a delay factor of 0.2 give 750 ms and 100 ms.
                    duration = (int) (500f * sprite.getAnimDurationFactor());
                    delay = (int) (500f * sprite.getAnimDelayFactor());

                    // For a show the slide runs the other way, for example from 1080 to 780, and
                    // the sprite alpha rises from 125 to 255 instead of falling.
                    if (fromTransition) {
                        if (sprite.isLeftAligned()) {
                            spriteStart[0] = metrics.widthPixels;
                            spriteEnd[0] = metrics.widthPixels - sprite.getWidth();
                        } else {
                            spriteStart[0] = -sprite.getWidth();
                            spriteEnd[0] = 0;
                        }

                        spriteStart[1] = 125;
                        spriteEnd[1] = 255;

                        duration = (int) (500f * sprite.getAnimDurationFactor());
                        delay = (int) (500f * sprite.getAnimDelayFactor());
                    }

                    childAnimator.startAnimation(sprite, spriteProperties, spriteStart, spriteEnd, duration, delay);

                    spriteAnimators.add(childAnimator);
                }
            }

            animating = true;
            // A Handler made with no arguments binds to the calling thread's Looper, so this
            // method must run on a Looper thread such as the UI thread.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
            handler = new Handler();

            updateAnimation(fromTransition);
        } else  {
            // With animations turned off or no sprites yet, the end event is posted at once, so
            // listeners still see the transition complete.
            if (fromTransition) {
                EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.VIEW_FROM_TRANSITION_END, this));
            } else {
                EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.VIEW_TO_TRANSITION_END, this));
            }
        }
    }

    private void cancelAnimators() {
        if (animator != null) {
            animator.forceFinished(true);
        }
        if (spriteAnimators != null) {
            for (Animator animator : (ArrayList<Animator>) spriteAnimators) {
                animator.forceFinished(true);
            }
        }
    }

    /**
     * Replaces the sprite list completely on each call; the sprites are rebuilt from the cached
     * descriptions.
     */
    protected synchronized void createSprites() {
        ArrayList newSprites = new ArrayList();

        for (TransitionAnimationSprite.AnimSpriteDescription description : (List<TransitionAnimationSprite.AnimSpriteDescription>) spriteDescriptions) {
            TransitionAnimationSprite sprite = new TransitionAnimationSprite(getContext(), description);

            // Left-aligned sprites are placed flush with the right screen edge: widthPixels minus
            // the sprite width, for example 1080 - 300 = 780. All others start at x = 0.
            if (sprite.isLeftAligned()) {
                sprite.setPositionOffset(new Point(metrics.widthPixels - sprite.getWidth(), 0));
            } else {
                sprite.setPositionOffset(new Point(0, 0));
            }

            newSprites.add(sprite);
        }

        sprites = newSprites;
    }

    /**
     * Reads the whole asset into one buffer, decodes it as UTF-8 and maps it with Jackson; returns
     * null when the asset cannot be read or parsed.
     */
    public List loadSpriteDescriptions() {
        String json;
        InputStream is;
        try {
            is = getContext().getAssets().open("transition_animation.json");

            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        List<TransitionAnimationSprite.AnimSpriteDescription> result = null;

        try {
            final ObjectMapper mapper = new ObjectMapper();
            // The anonymous TypeReference keeps the generic element type, which type erasure would
            // otherwise lose, so Jackson creates AnimSpriteDescription objects and not maps.
            final TypeReference<List<TransitionAnimationSprite.AnimSpriteDescription>> descriptionTypeRef = new TypeReference<List<TransitionAnimationSprite.AnimSpriteDescription>>() {
            };
            result = mapper.readValue(json, descriptionTypeRef);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * The Handler is created on the calling thread, so the listener later runs there after
     * createSprites finishes in the background.
     */
    public void refresh(final BaseNativePlaygroundLayer.RefreshListener listener) {
        final Handler handler = new Handler();

        Runnable refresh = () -> refreshInBackground(handler, listener);

        refreshThread = new Thread(refresh);
        refreshThread.start();
    }

    @Override
    public boolean isShown() {
        return shown;
    }

    /**
     * Resets the overlay to full opacity, because a finished fade-out leaves it transparent, and
     * then shows it or removes it from layout.
     */
    public void setShown(boolean shown) {
        this.shown = shown;

        if (overlayImage != null) {
            overlayImage.setAlpha(1f);
            overlayImage.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }

    public void showView() {
        EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.VIEW_FROM_TRANSITION_START, this));

        setShown(true);
        startTransition(true);
    }

    /**
     * Posts the start event before the fade-out begins, so subscribers such as VillageView can
     * react before the first frame.
     */
    public void hideView() {
        EventBusManager.eventBus.post(new ViewTransitionEvent(ViewTransitionEvent.types.VIEW_TO_TRANSITION_START, this));

        setShown(true);
        startTransition(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());

            if (sprites != null) {
                // Draws from a copy, so the loop does not walk the live list that createSprites
                // may replace on the refresh thread.
                List<TransitionAnimationSprite> _sprites = new ArrayList<>(sprites);

                synchronized (_sprites) {
                    for (TransitionAnimationSprite sprite : _sprites) {
                        // Each sprite is drawn with its own animated alpha, which replaces the
                        // master value setAlpha put into the paint.
                        paint.setAlpha(sprite.getAlpha());
                        sprite.draw(canvas, paint, new PointF(0, 0));
                    }
                }
            }

            canvas.restore();
        }
    }

    /**
     * Expects an overlay image to have been set through setOverlayImage; the 0–255 value maps to
     * 0–1, for example 128 becomes about 0.5.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        paint.setAlpha(alpha);
        overlayImage.setAlpha((float) this.alpha / 255f);
        overlayImage.postInvalidate();
    }

    public void setOverlayImage(ImageView overlayImage) {
        this.overlayImage = overlayImage;
    }
}
