/*
 * Declares what a kingdom info view model exposes: one nullable StateFlow of State, many
 * payload-free SharedFlow event streams, and suspend actions that callers invoke. State starts at
 * Loading and moves to a Loaded case, which is either KingdomDoesNotExist or one of two
 * ShowingKingdom variants. Only the Default variant carries a UIState, which records which overlay
 * or popup is open. The nested Kingdom, KingdomMember and slot types convert generated model
 * objects into display values, and the Union slot layout adds a vice-king and two more duke slots.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.responses.kingdom.GetDukeCandidateResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.ui.custom.popup.AbdicatePopup
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.getDifferenceInDays
import com.telvinex.traviankingdoms.util.services.NameService
import java.io.Serializable
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IKingdomInfoViewModel {
    /**
     * Loading is the only case outside Loaded, so code that has to wait for data can check for
     * Loaded rather than listing each finished case, and a when over the sealed hierarchy is
     * exhaustive.
     */
    sealed interface State {
        object Loading : State
        sealed interface Loaded : State
        object KingdomDoesNotExist : Loaded
        sealed interface ShowingKingdom : Loaded {
            val kingdomName: String
            val kingdomStats: GetKingdomStatsResponse.Value
            val kingdom: Kingdom
        }
        data class ReadOnly(
            override val kingdomName: String,
            override val kingdom: Kingdom,
            override val kingdomStats: GetKingdomStatsResponse.Value
        ) : ShowingKingdom
        /**
         * Default has every field of ReadOnly plus governorInvitationCount and uiState, so it is
         * the only state that can describe an open overlay or popup.
         */
        data class Default(
            override val kingdomName: String,
            override val kingdom: Kingdom,
            override val kingdomStats: GetKingdomStatsResponse.Value,
            val governorInvitationCount: Int,
            val uiState: UIState
        ) : ShowingKingdom
    }

    /**
     * The flow's type admits null, so a collector has to handle null in addition to the State
     * cases.
     */
    val state: StateFlow<State?>

    /**
     * Each event stream is typed Unit?, so an emission carries no data and only the stream it
     * arrives on tells which event happened.
     */
    val kingdomStatsEvents: SharedFlow<Unit?>
    val toastEvents: SharedFlow<Unit?>
    val popupEvents: SharedFlow<Unit?>
    val dismissEvents: SharedFlow<Unit?>
    val abdicateEvents: SharedFlow<Unit?>
    val memberEvents:  SharedFlow<Unit?>
    val promoteEvents:  SharedFlow<Unit?>
    val navigationEvents: SharedFlow<Unit?>
    val errorEvents: SharedFlow<Unit?>
    val slotEvents: SharedFlow<Unit?>
    val overlayEvents: SharedFlow<Unit?>
    val inviteEvents: SharedFlow<Unit?>
    val governorEvents: SharedFlow<Unit?>
    val dukeEvents: SharedFlow<Unit?>
    val dukeCandidateEvents: SharedFlow<Unit?>
    val refreshEvents: SharedFlow<Unit?>

    suspend fun refreshState()

    suspend fun saveKingdomName()
    suspend fun saveDescription()

    suspend fun dismissPopup()
    suspend fun cancelPopup()

    suspend fun closeOverlay()

    suspend fun openKingdomOptions()

    suspend fun confirmAbdicate()

    suspend fun cancelInvitation()

    suspend fun dismissKingdomMember(kingdomMember: KingdomMember)

    suspend fun promoteDuke(dukeSlot: DukeSlot)

    suspend fun openInvitePlayer()

    suspend fun onAbdicateConfirmed()

    suspend fun leaveKingdom()

    suspend fun updateKingdomStats(kingdomStats: GetKingdomStatsResponse)

    suspend fun updateVillages(villages: List<*>)

    suspend fun changeKingdomName(newKingdomName: String)

    suspend fun changeDescription(newDescription: String)

    suspend fun renameKingdom(name: NameService.Name.Kingdom)

    suspend fun updateKingdom(kingdom: com.telvinex.traviankingdoms.model.gen.Kingdom)

    suspend fun updateErrors(errors: List<Error>)

    suspend fun updateErrorsForDescription(errors: List<Error>)

    suspend fun updateGroupInvitations(groupInvitations: List<*>)

    suspend fun updateHeroFace(heroFace: HeroFace)

    suspend fun updatePlayer(player: Player)

    suspend fun refreshKingdomInfo()

    suspend fun resetState()

    suspend fun renamePlayer(name: NameService.Name.Player)

    suspend fun updateGameWorld(gameWorld: Gameworld)

    suspend fun loadSlots()

    suspend fun loadDukeCandidate(response: GetDukeCandidateResponse)

    suspend fun resetDuke()

    suspend fun clearSelection()

    suspend fun showNoEligiblePlayer()

    suspend fun reload()

    /**
     * The kingdom property is the generated model Kingdom rather than the nested Kingdom below, so
     * the name is fully qualified.
     */
    data class OpenInvitePlayerView(
        val isKingdomUnion: Boolean,
        val kingdom: com.telvinex.traviankingdoms.model.gen.Kingdom
    )

    data class PromoteDuke(val promotedPlayer: PromotedPlayer?, val isInKingdomUnion: Boolean)
    /**
     * Unlike the other data classes here, PromotedPlayer implements java.io.Serializable, so Java
     * serialization can write it.
     */
    data class PromotedPlayer(val playerId: Int, val playerName: String) : Serializable

    /**
     * ShowingOverlay and ShowingPopup are sealed marker groups, so a when can handle any overlay
     * or any popup without naming each case.
     */
    sealed interface UIState {
        object Default: UIState
        sealed interface ShowingOverlay : UIState
        sealed interface ShowingPopup : UIState
        data class ShowingKingdomOptionsOverlay(val playerState: AbdicatePopup.PlayerState) : ShowingOverlay
        /**
         * The shared playerId and canBePromotedToViceKing let code read a member overlay without
         * knowing its kind; only the governor overlay adds canBePromotedToDuke.
         */
        sealed interface ShowingKingdomMemberOverlay : ShowingOverlay {
            val playerId: Int
            val canBePromotedToViceKing: Boolean
        }
        data class ShowingGovernorOverlay(
            override val playerId: Int,
            val playerName: String,
            override val canBePromotedToViceKing: Boolean,
            val mayDismiss: Boolean,
            val canBePromotedToDuke: Boolean,
        ) : ShowingKingdomMemberOverlay
        data class ShowingDukeOverlay(
            override val playerId: Int,
            val playerName: String,
            override val canBePromotedToViceKing: Boolean,
            val mayDismiss: Boolean,
        ) : ShowingKingdomMemberOverlay
        /**
         * This is declared before its parent interface, which Kotlin allows within the same scope;
         * unlike the governor popup it carries only the playerId, with no warning or union flags.
         */
        data class ShowingDismissDukePopup(val playerId: Int) : ShowingDismissKingdomMemberPopup
        sealed interface ShowingDismissKingdomMemberPopup : ShowingPopup
        data class ShowingDismissGovernorPopup(
            val playerId: Int,
            val showGameEndWarning: Boolean,
            val isInKingdomUnion: Boolean,
        ) : ShowingDismissKingdomMemberPopup
        data class ShowingAbdicatePopup(val playerState: AbdicatePopup.PlayerState) : ShowingPopup
        data class ShowingCancelInvitationPopup(val invitationId: Int) : ShowingPopup

        data class ShowingEditKingdomNamePopup(val currentKingdomName: String, val errorText: String?) : ShowingPopup

        data class ShowingEditKingdomDescriptionPopup(val currentDescription: String, val errorText: String?) : ShowingPopup

        data class ShowingNoEligiblePlayerPopup(val isForViceKing: Boolean) : ShowingPopup
    }

    /**
     * Four values match duke1 to duke4 in the Union slot layout; the Default layout has only duke1
     * and duke2.
     */
    enum class DukeSlot { FIRST, SECOND, THIRD, FOURTH }

    data class KingdomMember(
        val playerId: Int,
        val name: String,
        val kingdomRole: Int,
        val population: Int,
        val fealtyLevel: Int?
    ) {
        /**
         * Copies each field from the generated member one to one; fealtyLevel stays nullable.
         */
        constructor(kingdomMember: com.telvinex.traviankingdoms.model.gen.KingdomMember) : this(
            kingdomMember.playerId,
            kingdomMember.name,
            kingdomMember.kingdomRole,
            kingdomMember.population,
            kingdomMember.fealtyLevel,
        )
    }

    /**
     * Invited and PendingCancellable are the only slot cases with an invitationId, which
     * ShowingCancelInvitationPopup needs; Empty, Open and NoEligibleMember carry no data.
     */
    sealed interface SlotState {
        data class Member(val kingdomMember: KingdomMember, val heroFace: HeroImageFactory.IHeroFace) : SlotState
        data class Pending(val name: String, val playerId: Int, val heroFace: HeroImageFactory.IHeroFace) : SlotState
        data class Invited(val name: String, val playerId: Int, val heroFace: HeroImageFactory.IHeroFace, val invitationId: Int) : SlotState
        data class PendingCancellable(val name: String, val playerId: Int, val heroFace: HeroImageFactory.IHeroFace, val invitationId: Int) : SlotState
        object Empty : SlotState
        object Open : SlotState
        object NoEligibleMember : SlotState
    }
    /**
     * king is typed SlotState.Member, so the king slot always holds a member, while each duke slot
     * may be any SlotState.
     */
    sealed interface KingdomSlotStates {
        val king: SlotState.Member
        val duke1: SlotState
        val duke2: SlotState

        data class Default(override val king: SlotState.Member, override val duke1: SlotState, override val duke2: SlotState) :
            KingdomSlotStates {
        }

        /**
         * Union has six slots (king, viceKing, duke1 to duke4), against three in Default.
         */
        data class Union(
            override val king: SlotState.Member, val viceKing: SlotState,
            override val duke1: SlotState, override val duke2: SlotState,
            val duke3: SlotState, val duke4: SlotState)
            : KingdomSlotStates {
        }
    }

    /**
     * Inside this interface the nested Kingdom hides the generated Kingdom class, so the generated
     * type is always written with its full package name.
     */
    data class Kingdom(
        val kingdomId: Int, val kingdomName: String,
        val kingdomSlotStates: KingdomSlotStates,
        val governors: List<KingdomMember>,
        val publicDescription: String,
        val age: Int) {
            /**
             * kingdomId comes from groupId, and tag is read with !!, so a null tag throws
             * NullPointerException. governors keeps only members whose role equals the GOVERNOR
             * role, in their original order; for example, members with the roles governor, duke,
             * governor give a two-element list. A null publicDescription becomes an empty string.
             * age is getDifferenceInDays from creationTime to a newly made TravianDate.
             */
            constructor(kingdom: com.telvinex.traviankingdoms.model.gen.Kingdom, kingdomSlotStates: KingdomSlotStates) : this(
                kingdomId = kingdom.groupId,
                kingdomName = kingdom.tag!!,
                kingdomSlotStates = kingdomSlotStates,
                governors = kingdom.members.filter { it.kingdomRole == com.telvinex.traviankingdoms.model.gen.Kingdom.KingdomRole.GOVERNOR.role}.map { KingdomMember(it) },
                publicDescription = kingdom.description.publicDescription?: "",
                age = getDifferenceInDays(kingdom.creationTime, TravianDate())
            )

    }
}
