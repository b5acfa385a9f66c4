/*
 * Base class for typed events: an enum tag says what happened, data holds the payload and extra an
 * optional second value. Only the constructors set these fields.
 */
package com.telvinex.traviankingdoms.event;

public abstract class AbstractEvent
{
    private Enum eventType;
    private Object data;
    private Object extra;

    /**
     * Leaves extra null.
     */
    public AbstractEvent(Enum type, Object data){
        this.eventType = type;
        this.data = data;
    }

    public AbstractEvent(Enum type, Object data, Object extra){
        this.eventType = type;
        this.data = data;
        this.extra = extra;
    }

    public Object getExtra(){
        return this.extra;
    }

    public Object getData(){
        return this.data;
    }

    public Enum getType(){
        return this.eventType;
    }
}
