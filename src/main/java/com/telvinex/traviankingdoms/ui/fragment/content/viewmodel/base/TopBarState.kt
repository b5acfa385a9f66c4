package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate

/**
 * What the card game's top bar shows: nothing yet, the four-of-five selection count, or by
 * default the free rolls left or the countdown to the next free roll at midnight.
 */
sealed interface TopBarState {
    object Indeterminate : TopBarState

    data class FourOfFive(val selectedCards: Int) : TopBarState

    sealed interface Default : TopBarState {
        data class FreeRolls(val freeRolls: Int) : Default

        data class NextFreeRoll(val midnight: TravianDate, val globalTick: GlobalTick) : Default
    }
}
