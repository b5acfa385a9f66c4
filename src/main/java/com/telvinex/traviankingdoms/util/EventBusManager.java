/*
 * Holds one shared greenrobot EventBus instance in a static field.
 */
package com.telvinex.traviankingdoms.util;

import de.greenrobot.event.EventBus;

public class EventBusManager {

    /**
     * Built when the class loads, separate from EventBus.getDefault().
     */
    static public EventBus eventBus = new EventBus();

}
