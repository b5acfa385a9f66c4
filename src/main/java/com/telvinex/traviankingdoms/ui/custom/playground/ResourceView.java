/*
 * Shows the resource field through a ResourceLayer. On the first VIEW_TO_TRANSITION_START event it
 * zooms the layer from its current scale to initialScale and drives the redraw loop.
 */
package com.telvinex.traviankingdoms.ui.custom.playground;

import android.content.Context;
import android.util.AttributeSet;

import com.telvinex.traviankingdoms.event.AbstractEvent;
import com.telvinex.traviankingdoms.event.ViewTransitionEvent;
import com.telvinex.traviankingdoms.ui.custom.playground.layer.BaseNativePlaygroundLayer;
import com.telvinex.traviankingdoms.ui.custom.playground.layer.ResourceLayer;

public class ResourceView extends AbstractNativePlaygroundView {

	/**
	 * Static, so it is shared by all instances and stays true once set. After the first
	 * transition, isTransitionDone makes every later initial load start at initialScale instead of
	 * minScale.
	 */
	private static boolean transitionStarted;

	@Override
	protected BaseNativePlaygroundLayer createLayer(BaseNativePlaygroundLayer.LayoutParams layoutParams) {
		return new ResourceLayer(getContext(), layoutParams, fireworksStatusProvider);
	}

	@Override
	public void onEventMainThread(AbstractEvent event) {
		super.onEventMainThread(event);

		if (event.getType() == ViewTransitionEvent.types.VIEW_TO_TRANSITION_START) {
			if (!transitionStarted) {
				// Without a layer the flag stays false, so a later event can still start the zoom.
				if (contentLayer != null) {
					transitionStarted = true;
					contentLayer.animateScaleTo(contentLayer.scale, contentLayer.initialScale, 1000);
					runAnimationLoop();
				}
			}
		}
	}

	@Override
	protected boolean isTransitionDone() {
		return transitionStarted;
	}

	public ResourceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
