package com.telvinex.traviankingdoms.ui.compose.composables

// Default per-item lookup: yields null for every item.
object OptionItemKey : ((Any?) -> Any?) {
    /**
     * Accepts any item, including null, and ignores it.
     */
    override fun invoke(item: Any?): Nothing? = null
}
