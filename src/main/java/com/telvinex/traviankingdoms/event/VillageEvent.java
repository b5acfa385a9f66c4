/*
 * Village event whose extra stays null, because it has only the two-argument constructor.
 */
package com.telvinex.traviankingdoms.event;

/**
 * Village Events
 *
 * Village based events.
 *
 */
public class VillageEvent extends AbstractEvent
{
    public VillageEvent(Enum type, Object data){
        super(type, data);
    }

    public enum types {
        BUILDING_STATE_CHANGED
    }
}
