package com.telvinex.traviankingdoms.card.type.base

abstract class BaseCardType {
    /**
     * Empty by default; subclasses override only when they need resetting.
     */
    open fun reset() {
    }
}
