package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

/**
 * State of a chat overview: Loading until every input has arrived, then Loaded with the data and
 * the player's messaging ban flag.
 */
sealed interface OverviewState<out T> {
    object Loading : OverviewState<Nothing>
    data class Loaded<T>(val data: T, val isBanned: Boolean) : OverviewState<T>
}
