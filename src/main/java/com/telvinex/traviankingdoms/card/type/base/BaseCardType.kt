package com.telvinex.traviankingdoms.card.type.base

import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

abstract class BaseCardType {
    /**
     * Empty by default; subclasses override only when they need resetting.
     */
    open fun reset() {
    }

    /**
     * Starts listening for the data this card needs; empty for cards that need none.
     */
    open fun registerListener(activity: AbstractTravianActivity) {
    }

    /**
     * Stops the listening started for this card; empty for cards that started none.
     */
    open fun unregisterListener() {
    }

    /**
     * Called by CardManager when this card is replaced or hidden.
     */
    fun runCleanUp() {
        unregisterListener()
    }
}
