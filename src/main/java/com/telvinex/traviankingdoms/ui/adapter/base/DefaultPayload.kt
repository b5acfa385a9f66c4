package com.telvinex.traviankingdoms.ui.adapter.base

/**
 * The private constructor limits the payloads to the two nested objects.
 */
abstract class DefaultPayload private constructor() : BasePayload() {

    /**
     * Item is a different one which needs to re-created
     */
    object DifferentItem : DefaultPayload()


    /**
     * Item is still the same (same id, ...)
     */
    @Suppress("unused")
    object SameItem : DefaultPayload()
}
