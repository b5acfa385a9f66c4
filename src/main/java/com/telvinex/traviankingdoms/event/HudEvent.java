/*
 * HUD event with a tag, a payload and an optional extra from the three-argument constructor. The
 * constructor accepts a constant of any enum.
 */
package com.telvinex.traviankingdoms.event;

public class HudEvent extends AbstractEvent
{
    public HudEvent(Enum type, Object data){
        super(type, data);
    }

    public HudEvent(Enum type, Object data, Object extra){
        super(type, data, extra);
    }

    public enum Types{
        SHOW_HUD,
        HIDE_HUD,
        CLOSE_QUEUES,
        QUEUE_MOVEMENT,
        MAPVIEW_SCROLLED,
        INFO_BAR_OPEN,
        INFO_BAR_CLOSE,
        INFO_BAR_OPENED
    }
}
