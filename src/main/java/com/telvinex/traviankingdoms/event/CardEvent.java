/*
 * Card and resource-overlay event; it has only the two-argument constructor, so its extra stays
 * null.
 */
package com.telvinex.traviankingdoms.event;

public class CardEvent extends AbstractEvent
{
    public CardEvent(Enum type, Object data)
    {
        super(type, data);
    }

    public enum Types
    {
        SHOW_CARD,
        HIDE_CARD,
        RESOURCE_OVERLAY_CLOSED,
        RESOURCE_OVERLAY_OPENED,
    }
}
