/*
 * Event for view transition and graphics loading phases. The nested enum names start and end pairs
 * for the whole transition, the outgoing view, the incoming view and graphics loading, plus a
 * progress step.
 */
package com.telvinex.traviankingdoms.event;

public class ViewTransitionEvent extends AbstractEvent
{
    public ViewTransitionEvent(Enum type, Object data){
        super(type, data);
    }

    public ViewTransitionEvent(Enum type, Object data, Object extra){
        super(type, data, extra);
    }

    public enum types {
        TRANSITION_START,
        TRANSITION_END,
        CANVAS_INITIALLY_DRAWN,
        GFX_LOADING_START,
        GFX_LOADING_END,
        VIEW_FROM_TRANSITION_START,
        VIEW_FROM_TRANSITION_END,
        VIEW_TRANSITION_PROGRESS,
        VIEW_TO_TRANSITION_START,
        VIEW_TO_TRANSITION_END
    }
}
