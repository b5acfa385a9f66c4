/*
 * Callbacks through which touches, drags and selection of a building reach a handler; consumeTouch
 * returns whether the handler takes a raw touch event.
 */
package com.telvinex.traviankingdoms.modules.tutorial;

import android.view.MotionEvent;

import com.telvinex.traviankingdoms.model.gen.Building;

public interface IInteractionHandler {
    public void onBuildingTouched(MotionEvent event, Building building);
    public boolean consumeTouch(MotionEvent event);
    public void onBuildingDragged(Building building, float fx, float fy);
    public void onBuildingSelected(Building building);
}
