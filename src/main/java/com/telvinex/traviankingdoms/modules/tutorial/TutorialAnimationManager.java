/*
 * A process-wide singleton that drives the tutorial's gesture hints on the playground screen: a
 * long-press animation with a repeating pulse circle, scroll-gesture animations, a glow over a
 * view or a point, and a "tap and hold" text. init3 must bind the views first; until it finds all
 * of them, initialized stays false and almost every method returns early. Most view changes are
 * posted to one Handler, so they run in queue order after the current work. The running flag lets
 * only one restart be queued at a time, and pendingRunnable keeps the pulse loop from being
 * scheduled twice.
 */
package com.telvinex.traviankingdoms.modules.tutorial;

import android.animation.Animator;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.View;

import androidx.core.view.DisplayCutoutCompat;

import com.nineoldandroids.animation.ObjectAnimator;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.dragmenu.LongPressCircleView;
import com.telvinex.traviankingdoms.util.DeviceUtil;
import com.telvinex.traviankingdoms.util.TRLog;

public class TutorialAnimationManager implements AbstractPlaygroundActivity.DisplayCutoutListener {
    /**
     * Created lazily by getInstance and set back to null by reset.
     */
    private static TutorialAnimationManager instance;
    /**
     * Non-null while a pulse loop is scheduled; it is cleared inside a posted runnable in
     * clearPendingAnimation.
     */
    private Runnable pendingRunnable = null;
    public enum Direction {
        TOP_DOWN, DOWN_TOP, RTL, LTR
    }

    private View glowView;
    private View glowTarget;
    private Display display;
    private LongPressCircleView longPressCircle;

    protected TutorialAnimationManager() {
        super();
    }

    private AnimationDrawable animationDrawable;
    private ObjectAnimator animator;
    /**
     * lastX and lastY hold the animation layer's last position; the pulse loop and both restart
     * methods replay there.
     */
    private float lastX;
    private float lastY;
    private View animationLayer;
    private View tutorialLayer;
    private View tapAndHoldInfo;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object.
     */
    private Handler handler = new Handler();
    private boolean initialized = false;
    /**
     * Becomes true once the tap-and-hold text has started fading in, so later plays do not fade it
     * again; hideTapAndHold sets it back to false.
     */
    private boolean tapAndHoldFaded = false;
    private DisplayCutoutCompat displayCutout;

    /**
     * Places the circle at the last layer position and starts the pulse loop only if none is
     * scheduled. The loop re-posts itself every 1700 ms while the circle is shown and stops on its
     * own once the circle is hidden.
     */
    private void startPulseLoop() {
        if(!initialized) return;

        if(longPressCircle != null) {
            longPressCircle.setPosition(new PointF(lastX, lastY));
            longPressCircle.setVisibility(View.VISIBLE);
        }

        if(pendingRunnable == null) {
            // Repeats the long press circle animation while it is shown
            pendingRunnable = new Runnable() {
                @Override
                public void run() {
                    if(longPressCircle != null && longPressCircle.isShown()) {
                        longPressCircle.setPosition(new PointF(lastX, lastY));
                        longPressCircle.abort();
                        longPressCircle.setVisibility(View.VISIBLE);
                        handler.postDelayed(this, 1700);
                    }
                }
            };
            handler.post(pendingRunnable);
        }
    }

    /**
     * Adapter that forwards only the start event to onStarted; it is used as the listener for the
     * fade-ins in playAnimationAt.
     */
    public abstract class AnimationStartListener implements Animator.AnimatorListener {

        public abstract void onStarted();

        @Override
        public void onAnimationStart(Animator animator) {
            onStarted();
        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Cancels the current animator, then shows the layer at (x, y) and fades its frame animation
     * in.
     */
    private synchronized void showAnimationAt(float x, float y, ObjectAnimator inputAnimator) {
        if(animator != null) animator.cancel();

        animationLayer.setX(x);
        animationLayer.setY(y);
        animationLayer.setVisibility(View.VISIBLE);

        animationDrawable = (AnimationDrawable) animationLayer.getBackground();
        if (animationDrawable != null) {
            animationLayer.setAlpha(0f);
            animationLayer.animate().alpha(1).setDuration(1).setListener(null).start();
            animationDrawable.start();
        }

        if (inputAnimator != null && inputAnimator.getTarget() != null) {
            // Keeping the passed animator in the field lets hide and the restart methods cancel it
            // later.
            animator = inputAnimator;
            animator.setRepeatCount(-1);
            animator.setRepeatMode(-1);
            animator.setDuration(2000L);
            animator.start();
        }
    }

    /**
     * Removes the scheduled pulse step, then posts the circle hiding so it runs after work already
     * in the queue. pendingRunnable is nulled there, which lets the next startPulseLoop schedule a
     * new loop.
     */
    private void clearPendingAnimation() {
        if (!initialized) return;

        handler.removeCallbacks(pendingRunnable);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (longPressCircle != null) {
                    longPressCircle.setVisibility(View.GONE);
                    longPressCircle.hideAnimation();
                }
                pendingRunnable = null;
            }
        });
    }

    public static TutorialAnimationManager getInstance() {

        if (instance == null) {

            instance = new TutorialAnimationManager();
        }

        return instance;
    }

    /**
     * Resets tapAndHoldFaded so the next playAnimationAt fades the text in again.
     */
    private void hideTapAndHold() {
        if (!initialized) return;

        if (tapAndHoldInfo == null) {

            TRLog.e(this, "TapAndHold info not initialized!");

            return;
        }

        tapAndHoldInfo.setVisibility(View.GONE);
        tapAndHoldFaded = false;
    }

    /**
     * Clears glow, layer, animator and pulse, then replays the long-press at lastX/lastY on the
     * next handler turn. running stays true until that runnable runs, so calls made in between are
     * ignored; hide sets running to false and removes the runnable.
     */
    public void restartAnimation() {
        if (!initialized) return;

        if (running == true) {
            return;
        }

        hideGlow();
        hideAnimationLayer();
        if (animator != null) {
            animator.cancel();
            animator.setTarget(null);
        }

        clearPendingAnimation();

        running = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (running == true) {
                    running = false;
                    playAnimationAt(lastX, lastY);
                }

            }
        }, 0);
    }

    /**
     * Looks up the tutorial views in the activity. The display cutout is read now, or a listener
     * is registered to receive it later.
     */
    public void init3(AbstractPlaygroundActivity context) {
        if (context == null) {
            TRLog.e(this, "Invalid param for init(Context)!");
            return;
        }

        View newGlowView = context.findViewById(R.id.tut_glow_layer);
        View newAnimationLayer = context.findViewById(R.id.tut_animation_layer);
        View newTapAndHoldInfo = context.findViewById(R.id.tut_tapAndHoldInfo_tv);
        Display display = context.getWindowManager().getDefaultDisplay();
        LongPressCircleView newLongpressCircle = (LongPressCircleView) context.findViewById(R.id.longpressCircle);

        this.displayCutout = context.getDisplayCutout();
        if (this.displayCutout == null) {
            context.setDisplayCutoutListener(this);
        }

        // tutorialLayer is assigned before the check below, so showLayer and hideLayer work even
        // if init fails.
        this.tutorialLayer = context.findViewById(R.id.layer_tutorial);

        // If any required view is missing, the method returns and leaves the earlier fields and
        // initialized unchanged.
        if (newGlowView == null ||
            newAnimationLayer == null ||
            display == null ||
                newLongpressCircle == null ||
                newTapAndHoldInfo == null

        ) {

            return;
        }
        glowView = newGlowView;
        this.display = display;
        longPressCircle = newLongpressCircle;
        tapAndHoldInfo = newTapAndHoldInfo;

        animationLayer = newAnimationLayer;
        initialized = true;
    }

    /**
     * Nulls the singleton, so the next getInstance builds a new manager. This object's later calls
     * return early because initialized is false.
     */
    public void reset() {

        instance = null;
        initialized = false;
        longPressCircle = null;

        glowTarget = null;
        glowView = null;

        animationLayer = null;
        animationDrawable = null;
    }


    public void hideLayer() {
        if (tutorialLayer != null) {
            tutorialLayer.setVisibility(View.GONE);
        }
    }

    public void showLayer() {
        if (tutorialLayer != null) {
            tutorialLayer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false if not initialized or if updateGlowPosition cannot place the glow.
     */
    public boolean setGlowTarget(View target) {
        if (!initialized) return false;

        glowTarget = target;

        return updateGlowPosition();
    }

    private boolean running = false;

    /**
     * Sets the long-press drawable, places the layer and records its position. On the handler it
     * then centers the glow on (x, y), fades the layer in, starts the pulse loop when that fade
     * begins, fades the tap-and-hold text in once, and starts the frame animation.
     */
    public synchronized void playAnimationAt(
        final float x, final float y
    ) {
        if (!initialized) return;

        if (animationLayer == null) {

            TRLog.e(this, "AnimationLayer not properly initialized!");

            return;
        }

        animationLayer.setBackgroundResource(R.drawable.longpressgesture);
        animationLayer.setX(x);
        animationLayer.setY(y);
        animationLayer.setVisibility(View.VISIBLE);
        tapAndHoldInfo.setVisibility(View.VISIBLE);
        // The position is read back from the view instead of from the arguments.
        lastX = animationLayer.getX();
        lastY = animationLayer.getY();
        animationLayer.invalidate();
        animationLayer.requestLayout();
        animationDrawable = (AnimationDrawable) animationLayer.getBackground();
        handler.post(new Runnable() {
            @Override
            public void run() {
                showGlowAt(x, y);
                // With no background drawable, only the glow is shown.
                if (animationDrawable == null) {


                    return;
                }

                animationDrawable.setVisible(true, true);
                animationLayer.setAlpha(0);
                animationLayer.animate().cancel();
                animationLayer.animate().alpha(1).setDuration(1)
                    .setListener(new AnimationStartListener() {
                        @Override
                        public void onStarted() {
                            // The layer may have been hidden between the post and the start of the
                            // fade, and then no pulse loop is started.
                            if(animationLayer != null && animationLayer.isShown()) {
                                startPulseLoop();
                            }
                        }
                    }).start();

                if (!tapAndHoldFaded) {
                    tapAndHoldInfo.setAlpha(0);
                    tapAndHoldInfo.animate().alpha(1).setDuration(1000).setListener(new AnimationStartListener() {
                        @Override
                        public void onStarted() {
                            tapAndHoldFaded = true;
                        }
                    }).start();
                }

                animationDrawable.start();
            }
        });
    }

    /**
     * Only TOP_DOWN and DOWN_TOP have an effect; horizontal directions are ignored. The 0
     * coordinates are replaced inside showScrollAt.
     */
    public synchronized void showVerticalScroll(final Direction direction) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (direction.equals(Direction.TOP_DOWN) || direction.equals(Direction.DOWN_TOP)) {
                    showScrollAt(direction, 0, 0);
                }
            }
        });
    }

    /**
     * Builds a translation animator from the screen size for the given direction, then posts
     * showAnimationAt with it.
     */
    public synchronized void showScrollAt(
        Direction direction, float x, float y
    ) {
        if (!initialized) return;

        if (animationLayer == null || display == null) {

            TRLog.e(this, "AnimationLayer not properly initialized!");

            return;
        }

        TRLog.d(this, "showScrollAt : x " + x + " y " + y);

        animationLayer.setBackgroundResource(R.drawable.scrollgesture);
        Point size = new Point();

        display.getSize(size);

        // In RTL layouts, flip mirrors the far end of the horizontal animations to negative
        // translationX.
        int flip = 1;
        if (DeviceUtil.isLayoutRTL(animationLayer.getContext())) {
            flip = -1;
        }

        // offsetRtl is the scroll drawable's intrinsic width in RTL layouts and 0 otherwise; the
        // two branches differ only in which API loads the drawable.
        int offsetRtl = 0;
        if (DeviceUtil.isLollipopOrHigher()) {
            if (DeviceUtil.isLayoutRTL(animationLayer.getContext())) {
                offsetRtl = animationLayer.getContext().getDrawable(R.drawable.scrollgesture).getIntrinsicWidth();
            }
        } else {
            if (DeviceUtil.isLayoutRTL(animationLayer.getContext())) {
                offsetRtl = animationLayer.getContext().getResources().getDrawable(R.drawable.scrollgesture).getIntrinsicWidth();
            }
        }

        ObjectAnimator animator = null;
        if (direction.equals(Direction.LTR)) {

            // size.x / 4 is integer division. For a width of 1080 in LTR, the layer moves from 270
            // to 810. In RTL with offsetRtl 90, it moves from 240 to -750.
            animator = ObjectAnimator.ofFloat(animationLayer, "translationX", (size.x / 4) - (offsetRtl / 3f), flip * (size.x - (size.x / 4)) + offsetRtl / 1.5f);
        }
        else if (direction.equals(Direction.RTL)) {
            // For a width of 1080 in LTR, the layer moves from 810 back to 270.
            animator = ObjectAnimator.ofFloat(animationLayer, "translationX", flip * (size.x - (size.x / 4)) + offsetRtl / 1.5f, size.x / 4);
        }
        else if (direction.equals(Direction.DOWN_TOP)) {
            // The vertical directions ignore the passed x and y. For a height of 1920, DOWN_TOP
            // moves translationY from 1440 to 480.
            x = (size.x / 2) + animationLayer.getWidth();
            y = size.y / 2;
            animator = ObjectAnimator.ofFloat(animationLayer, "translationY", (size.y - (size.y / 4)), (size.y / 4));
        } else if(direction.equals(Direction.TOP_DOWN)) {
            x = (size.x / 2) + animationLayer.getWidth();
            y = size.y / 2;
            animator = ObjectAnimator.ofFloat(animationLayer, "translationY", (size.y / 4), (size.y - (size.y / 4)));
        }

        y -= displayCutout != null ? displayCutout.getSafeInsetTop() : 0;

        final float finalX = x;
        final float finalY = y;
        final ObjectAnimator finalAnimator = animator;
        handler.post(new Runnable() {
            @Override
            public void run() {
                showAnimationAt(finalX, finalY, finalAnimator);

            }
        });
    }

    /**
     * Centers the glow over glowTarget's window position. Views with no measured size are measured
     * with measure(0, 0), which is an unspecified spec. Integer halves are taken before
     * conversion: a target at (100, 200) of size 80x40 with a 120x120 glow puts the glow at (80,
     * 160).
     */
    public boolean updateGlowPosition() {
        if (!initialized) return false;

        if (glowTarget == null || glowView == null) {
            TRLog.e(this, "Not properly initialized!");

            return false;
        }

        glowTarget.setPivotX(0);
        glowTarget.setPivotY(0);

        if (glowTarget.getMeasuredHeight() == 0 || glowTarget.getMeasuredWidth() == 0) {

            glowTarget.measure(0, 0);
        }

        int[] location = new int[2];
        glowTarget.getLocationInWindow(location);

        if (glowView.getMeasuredHeight() == 0 || glowView.getMeasuredWidth() == 0) {

            glowView.measure(0, 0);
        }

        // Center the glow on the target's window position
        float x = location[0] + glowTarget.getWidth() / 2 - glowView.getMeasuredWidth() / 2;
        float y = location[1] + glowTarget.getHeight() / 2 - glowView.getMeasuredHeight() / 2;

        glowView.setX(x);
        glowView.setY(y);

        TRLog.d("location[0] (x):" + location[0]);
        TRLog.d("location[1] (y):" + location[1]);

        TRLog.d("GlowView X : " + glowView.getX() + " | GlowTargetView.getWidth : " + glowTarget.getWidth() + " | GlowTargetView.getMeasuredWidth() : " + glowTarget.getMeasuredWidth());
        TRLog.d("GlowView Y : " + glowView.getY() + " | GlowTargetView.getHeight : " + glowTarget.getHeight() + " | GlowTargetView.getMeasuredHeight() : " + glowTarget.getMeasuredHeight());

        return true;
    }

    /**
     * Centers the glow on a point; the positioning is posted to the handler.
     */
    public void centerGlowAt(final float x, final float y) {
        if (!initialized) return;

        if (glowView == null) {

            TRLog.e(this, "Not properly initialized!");

            return;
        }

        // The setX(...) and setY(...) calls in this method must passed to post(...)
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (glowView.getMeasuredHeight() == 0 || glowView.getMeasuredWidth() == 0) {
                    glowView.measure(0, 0);
                }

                glowView.setY(y - glowView.getMeasuredHeight() / 2);
                glowView.setX(x - glowView.getMeasuredWidth() / 2);
            }
        });
    }

    /**
     * Moves the layer and keeps lastX/lastY, the glow and the circle in step, so a running pulse
     * loop follows the new spot.
     */
    public void moveAnimationLayerTo(float x, float y) {
        if (!initialized) return;

        if (animationLayer == null) {

            TRLog.e(this, "AnimationLayer not properly initialized!");

            return;
        }

        animationLayer.setX(x);
        animationLayer.setY(y);
        lastX = animationLayer.getX();
        lastY = animationLayer.getY();

        centerGlowAt(x, y);
        longPressCircle.setPosition(new PointF(x, y));
    }

    @Override
    public void onDisplayCutoutChanged(DisplayCutoutCompat cutout) {
        this.displayCutout = cutout;
    }

    /**
     * Starts the glow at the opposite alpha and animates it to 1 or 0 over 1000 ms. The view is
     * made VISIBLE in both cases, so fading out leaves it visible at alpha 0.
     */
    public synchronized void fadeGlow(final boolean visible) {
        if (!initialized) return;

        if (glowView == null) {

            TRLog.e(this, "fadeGlow : Not properly initialized!");

            return;
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (glowView == null) return;
                glowView.setAlpha(visible ? 0f : 1f);
                glowView.animate().alpha(visible ? 1 : 0).setDuration(1000).start();
                if (glowView != null) {
                    TRLog.d("show glow");
                    glowView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Measures the glow now and posts its positioning. fadeGlow then posts after it, so the
     * handler places the glow before the fade starts.
     */
    public synchronized void showGlowAt(final float x, final float y) {
        if (!initialized) return;

        if (glowView == null) {

            TRLog.e(this, "Not properly initialized!");
            return;
        }

        if (glowView.getMeasuredHeight() == 0 || glowView.getMeasuredWidth() == 0) {
            glowView.measure(0, 0);
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                // The setX(...) and setY(...) calls in this method must passed to post(...)
                if (glowView == null) return;
                glowView.setY(y - glowView.getMeasuredHeight() / 2);
                glowView.setX(x - glowView.getMeasuredWidth() / 2);
                glowView.invalidate();
                glowView.requestLayout();
            }
        });

        fadeGlow(true);
    }

    /**
     * The glow fades in only if setGlowTarget could position it.
     */
    public synchronized void showGlowOn(final View target) {
        if (!initialized) return;

        if (setGlowTarget(target)) {
            fadeGlow(true);
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops everything pending on this handler, including a
     * queued restart and the pulse loop. clearPendingAnimation then posts the circle hiding.
     */
    public void hide() {
        if (!initialized) return;
        TRLog.d(this, "hide");

        running = false;
        handler.removeCallbacksAndMessages(null);
        hideGlow();
        hideAnimationLayer();
        hideTapAndHold();
        if (animator != null) {
            animator.cancel();
            animator.setTarget(null);
        }

        clearPendingAnimation();
    }

    /**
     * Needs a drawable set by an earlier play; before any play it only logs and returns.
     */
    public void hideAnimationLayer() {
        if (!initialized) return;

        if (animationLayer == null || animationDrawable == null) {

            TRLog.e(this, "AnimationLayer not initialized!");

            return;
        }

        if (animationLayer != null) {
            animationLayer.setVisibility(View.INVISIBLE);
        }

        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable.setVisible(false, false);
        }
    }

    public void hideGlow() {
        if (!initialized) return;

        if (glowView == null) {

            TRLog.e(this, "Not properly initialized!");

            return;
        }

        glowView.setVisibility(View.GONE);
    }

    /**
     * Works like restartAnimation, but the replay at lastX/lastY runs after 2000 ms; running
     * blocks new restarts for that whole time.
     */
    public void restartAnimationDelayed() {
        if (!initialized) return;

        if (running == true) {
            return;
        }

        hideGlow();
        hideAnimationLayer();
        if (animator != null) {
            animator.cancel();
            animator.setTarget(null);
        }

        clearPendingAnimation();

        running = true;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                 if (running == true) {
                     running = false;
                     playAnimationAt(lastX, lastY);
                 }

            }
        }, 2000);
    }

}
