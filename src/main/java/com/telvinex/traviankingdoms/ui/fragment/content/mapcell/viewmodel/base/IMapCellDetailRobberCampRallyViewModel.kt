/*
 * Declares the contract between a robber camp rally screen and its view model. The screen observes
 * one StateFlow, which is either Loading or a Loaded variant holding shared Data plus any fields
 * its popup needs. One-shot requests arrive on separate SharedFlows. Popup, unit, troop and
 * rally actions are plain calls, while loading and result callbacks are suspend functions. The
 * nested CheckTarget, CommitTroops and WithdrawTroops classes bundle the arguments for troop
 * movements.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base

import com.telvinex.traviankingdoms.chat.Coordinates
import com.telvinex.traviankingdoms.model.enums.ConfirmationType
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyChallenge
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyLoot
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyParticipants
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenDescription
import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenPlayer
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IMapCellDetailRobberCampRallyViewModel {
    /**
     * Each event stream carries what its handler needs: village ids for the troop and building
     * loads, player ids for the name and hero-face loads and for opening a player card, cell ids
     * for the map, and the troop actions to run.
     */
    val loadingEvents: SharedFlow<Int>
    val popupEvents: SharedFlow<PlayerId>
    val rallyEvents: SharedFlow<PlayerId>
    val selectionEvents: SharedFlow<VillageId>
    val toastEvents: SharedFlow<CommitTroops>
    val navigationEvents: SharedFlow<VillageId>
    val troopsEvents: SharedFlow<WithdrawTroops>
    val closeEvents: SharedFlow<PlayerId>
    val errorEvents: SharedFlow<CheckTarget>

    /**
     * Because this is a StateFlow it always holds a value, so a new collector gets the current
     * screen state at once.
     */
    val state: StateFlow<State>

    fun showConfirmation(confirmation: ConfirmationType?)

    fun showVillageList(villages: List<Village>)

    /**
     * Takes the same two values that State.Loaded.ShowingUnitPopup stores as selectedUnitNr and
     * tribeId.
     */
    fun showUnitPopup(unitNr: Int, tribeId: Int)

    fun closePopup()
    fun startRally()
    fun setTroopAmount(amount: Int)

    fun selectUnit(unitNr: Int)
    fun goBack()

    suspend fun showVillageListPopup()

    suspend fun setMapDetails(mapDetails: MapDetails)

    suspend fun onLoadedBuildingsForVillage(villageId: VillageId, buildings: List<Building>)

    suspend fun setHero(hero: Hero)

    suspend fun onVillageSelected(villageId: VillageId)

    suspend fun onLoadedHeroFace(heroFace: HeroFace)

    suspend fun onLoadedPlayerName(name: NameService.Name.Player)

    suspend fun onLoadedTroopsForVillage(villageId: VillageId, troops: List<Troops>)

    suspend fun onPlayerSelected(playerId: PlayerId)

    suspend fun togglePlayerExpanded(playerId: PlayerId)

    suspend fun onCoordinatesSelected(coordinates: Coordinates)

    suspend fun withdrawTroops(confirmed: Boolean)

    suspend fun commitTroops()

    suspend fun onCheckTargetResponse(villageId: VillageId, response: CheckTargetResponse)

    fun onPlayerSelected(player: Player)

    /**
     * A village entry for the village spinner.
     */
    data class SpinnerVillage(
        val id: VillageId,
        val name: String
    )

    /**
     * Loading carries no Data, so code that reads screen data must first confirm the state is
     * Loaded.
     */
    sealed interface State {
        data object Loading : State
        sealed interface Loaded : State {
            /**
             * Data is declared on the sealed Loaded interface, so it can be read from any variant
             * without matching which popup is shown.
             */
            val data: Data

            data class Default(
                override val data: Data,
            ) : Loaded

            data class ShowingChallengePopup(
                override val data: Data,
            ) : Loaded

            data class ShowingDescriptionPopup(
                override val data: Data,
            ) : Loaded

            /**
             * Holds the same ConfirmationType that showConfirmation receives.
             */
            data class ShowingConfirmationPopup(
                override val data: Data,
                val confirmation: ConfirmationType,
            ) : Loaded

            /**
             * Holds one SpinnerVillage per village that showVillageList received.
             */
            data class ShowingVillageListPopup(
                override val data: Data,
                val villages: List<SpinnerVillage>,
            ) : Loaded

            data class ShowingUnitPopup(
                override val data: Data,
                val selectedUnitNr: Int,
                val tribeId: Int,
            ) : Loaded
        }
    }

    /**
     * Holds everything the loaded screen displays. The current player is kept in player, apart
     * from otherPlayers, and the camp's cell id uses the VillageId type.
     */
    data class Data(
        val robberCampPhase: RobberCamp.RobberCampPhase,
        val robberCampTask: RobberCamp.RobberCampTask,
        val robberCampCellId: VillageId,
        val description: RobberCampRallyScreenDescription,
        val loot: RobberCampRallyLoot,
        val participants: RobberCampRallyParticipants,
        val challenge: RobberCampRallyChallenge,
        val player: RobberCampRallyScreenPlayer,
        val otherPlayers: List<RobberCampRallyScreenPlayer.ContributedPlayer>,
    )

    /**
     * Because movementType defaults to SUPPORT, callers pass it only for a different movement.
     */
    data class CheckTarget(
        val villageId: VillageId,
        val destVillageId: VillageId,
        val movementType: MovementType = MovementType.SUPPORT
    )

    /**
     * Because units is a Map, each Int key appears at most once with one Int count. Like
     * CheckTarget, it defaults to a SUPPORT movement.
     */
    data class CommitTroops(
        val villageId: VillageId,
        val destCellId: VillageId,
        val units: Map<Int, Int>,
        val movementType: MovementType = MovementType.SUPPORT
    )

    /**
     * Unlike the two classes above, it carries no movement type. Instead it identifies the troops
     * by troopsId, and the caller supplies the transit and confirmation flags.
     */
    data class WithdrawTroops(
        val troopsId: Int,
        val units: Map<Int, Int>,
        val areInTransit: Boolean,
        val confirmed: Boolean,
    )
}
