package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

/**
 * A current value with its maximum, as the trade route form shows them side by side. empty() is
 * the pair before both sides are known.
 */
data class CurrentMaxPair(val current: Int, val max: Int) {
    companion object {
        fun empty() = CurrentMaxPair(0, 0)
    }
}
