/*
 * Declares the view model contract for the embassy's kingdom screen. Callers push game data in
 * through the suspend update and load methods, and button and popup handlers report what the user
 * did. The screen reads one StateFlow of State, which is either Loading or Loaded. Each Loaded
 * variant pairs a PlayerState with which popup, if any, is open. One-shot events such as
 * found-kingdom and abdicate requests travel on separate SharedFlows rather than through state.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.responses.kingdom.GetDukeCandidateResponse
import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IEmbassyKingdomViewModel {

    val state: StateFlow<State>

    val kingPlayerIds: SharedFlow<Int>

    val groupIds: SharedFlow<Int>

    val foundKingdomRequests: SharedFlow<Pair<Int, String>>

    /**
     * Carries the whole InKingdom state, so a collector can tell which kind of abdication applies
     * from its subtype, such as vice king, duke or one of the four king variants.
     */
    val abdicateRequests: SharedFlow<PlayerState.InKingdom>

    suspend fun onFoundKingdomButtonClicked()

    suspend fun onAbdicateButtonClicked()

    suspend fun updateGameworld(gameWorld: Gameworld)

    suspend fun updatePlayer(player: Player)

    suspend fun onLoadedKingdom(kingdom: Kingdom?)

    suspend fun updateDukeCandidate(getDukeCandidateResponse: GetDukeCandidateResponse)

    suspend fun updateInvitations(invitations: List<GroupInvitation>)

    suspend fun showCoronationPeriod()

    suspend fun updateVillages(villages: List<com.telvinex.traviankingdoms.model.gen.Village>)

    suspend fun updateHeroItems(heroItems: List<HeroItem>)

    suspend fun updateKingName(kingName: String)

    suspend fun onFoundKingdomPopupButtonClicked(kingdomTag: String)

    suspend fun onAbdicatePopupButtonClicked()

    suspend fun onPopupDismissed()

    sealed interface State {
        object Loading : State

        // Every Loaded variant exposes playerState, so the screen can render the player's role the
        // same way whether or not a popup is open.
        sealed interface Loaded : State {
            val playerState: PlayerState
            data class Default(override val playerState: PlayerState) : Loaded

            data class ShowingFoundKingdomPopup(
                override val playerState: PlayerState
            ) : Loaded

            data class ShowingAbdicatePopup(
                override val playerState: PlayerState
            ) : Loaded

        }
    }

    sealed interface PlayerState {

        /**
         * All members share kingdomName, and each adds only the fields its own title and abdicate
         * button need.
         */
        sealed interface InKingdom : PlayerState {

            val kingdomName: String

            data class Governor(
                override val kingdomName: String,
                val kingName: String,
                val isInKingdomUnion: Boolean
            ) : InKingdom {
                /**
                 * The annotation targets the getter because the property has no backing field and
                 * is computed on each read.
                 */
                @get:StringRes
                val title: Int get() = R.string.governor
            }

            /**
             * ViceKing has no title property, unlike Governor and Duke, so its title and button
             * text come from the extension functions, which branch on demotedToDuke.
             */
            data class ViceKing(
                val demotedToDuke: Boolean,
                val canAbdicateNoTreasuries: Boolean,
                override val kingdomName: String,
            ) : InKingdom

            data class Duke(
                val canAbdicateNoTreasuries: Boolean,
                override val kingdomName: String,
                val kingName: String,
                val isInKingdomUnion: Boolean
            ) : InKingdom {
                @get:StringRes
                val title: Int get() = R.string.duke
            }

            /**
             * Default and Union each have two leaf types, four in all. The extension functions
             * match on them in exhaustive when expressions. A new subtype therefore fails to
             * compile until those mappings handle it.
             */
            sealed interface King : InKingdom {

                sealed interface Default : King {
                    data class NoReplacement(
                        val coronationDuration: Int,
                        val isInNoobProtection: Boolean,
                        override val kingdomName: String,
                    ) : Default

                    data class DukeReplacement(
                        val dukeName: String,
                        val isInNoobProtection: Boolean,
                        override val kingdomName: String
                    ) : Default
                }

                sealed interface Union : King {
                    data class NoReplacement(
                        val coronationDuration: Int,
                        val isInNoobProtection: Boolean,
                        override val kingdomName: String
                    ) : Union

                    data class ViceKingReplacement(
                        val viceKingName: String,
                        val isInNoobProtection: Boolean,
                        override val kingdomName: String
                    ) : Union
                }
            }
        }

        /**
         * canFoundKingdom reads only hasHiddenTreasury. For example, with hasHiddenTreasury true
         * and isKingdomChangeDenied true, it is still true.
         */
        data class NoKingdom(
            val hasHiddenTreasury: Boolean,
            val isInNoobProtection: Boolean,
            val stolenGoodsAmount: Int,
            val isKingdomChangeDenied: Boolean
        ) : PlayerState {
            /**
             * A kingdom is founded from a village with a hidden treasury.
             */
            val canFoundKingdom: Boolean get() = hasHiddenTreasury
        }

        data class InCoronationPeriod(
            val kingStatus: TravianDate
        ) : PlayerState
    }
}
