/*
 * Playground view for the village. When a hide transition starts, it animates its content layer to
 * the layer's own current scale and focus over 1000 and runs the animation loop. It does this only
 * once, guarded by a flag shared by all instances.
 */
package com.telvinex.traviankingdoms.ui.custom.playground;

import android.content.Context;
import android.util.AttributeSet;

import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.ui.custom.playground.layer.BaseNativePlaygroundLayer;
import com.telvinex.traviankingdoms.ui.custom.playground.layer.VillageLayer;

public class VillageView extends AbstractNativePlaygroundView {

    /**
     * Static, so it is shared by every VillageView; once set it is never cleared in this class,
     * and the reaction below fires only once per process.
     */
    private static boolean transitionStarted;

    public VillageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isTransitionDone() {
        return transitionStarted;
    }

    @Override
    protected BaseNativePlaygroundLayer createLayer(final BaseNativePlaygroundLayer.LayoutParams layoutParams) {
        return new VillageLayer(getContext(), layoutParams, fireworksStatusProvider);
    }

    @Override
    public void onEventMainThread(AbstractEvent event) {
        super.onEventMainThread(event);

        // VIEW_TO_TRANSITION_START is the event TransitionView.hideView posts when a fade-out
        // begins.
        if (event.getType() == ViewTransitionEvent.types.VIEW_TO_TRANSITION_START) {
            if (!transitionStarted && contentLayer != null) {
                transitionStarted = true;
                contentLayer.animateScaleTo(contentLayer.scale, contentLayer.scale, 1000);
                runAnimationLoop();
            }
        }
    }
}
