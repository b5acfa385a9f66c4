/*
 * Declares what a fealty screen's view model offers: the UI collects state and fealtyBonusState,
 * and calls reload, onPlayerSelected, requestFealtyUpgrade and dismiss to act on it.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.util.ui.ViewState
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.compose.fealty.FealtyLevelState
import kotlinx.coroutines.flow.StateFlow

interface IKingdomFealtyViewModel {
    val state: StateFlow<ViewState<Data>>
    val fealtyBonusState: StateFlow<UIState>

    fun reload()
    fun onPlayerSelected(player: Player)
    fun requestFealtyUpgrade()
    fun dismiss()

    /**
     * A when over UIState must cover Loading plus all three Loaded variants, because both
     * interfaces are sealed.
     */
    sealed interface UIState {
        object Loading : UIState
        sealed interface Loaded : UIState {
            object ShowingFealtyBonusEffectsInfo : Loaded
            /**
             * Only this variant carries data: one of four level states for the player's own
             * fealty.
             */
            data class ShowingYourFealtyLevelInfo(val state: State) : Loaded {
                enum class State {
                    UNAVAILABLE,
                    MAX_LEVEL,
                    ACTIVE,
                    INACTIVE
                }
            }

            object Default : Loaded
        }
    }

    data class Data(
        val fealtyLevel : Int,
        val prestigeLevel : Int,
        val fealtyLevelState: FealtyLevelState
    )

}
