/*
 * Declares what a kingdom info view model exposes: one StateFlow of State, SharedFlow event streams
 * that carry ids, requests and texts, and suspend actions that callers invoke. State starts at
 * Loading and moves to a Loaded case, which is either KingdomDoesNotExist or one of two
 * ShowingKingdom variants. Only the Default variant carries a UIState, which records which overlay
 * or popup is open. The nested Kingdom, KingdomMember and slot types convert generated model
 * objects into display values, and the Union slot layout adds a vice-king and two more duke slots.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.responses.kingdom.GetDukeCandidateResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.ui.custom.popup.AbdicatePopup
import com.telvinex.traviankingdoms.util.InvitationId
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId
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

    val state: StateFlow<State>

    /**
     * One-shot outputs for the screen: ids to open or load, requests to send, and texts to copy.
     */
    val logEvents: SharedFlow<String>
    val memberIdEvents: SharedFlow<PlayerId>
    val invitationIdEvents: SharedFlow<InvitationId>
    val promoteDukeEvents: SharedFlow<PromoteDuke>
    val promotePlayerEvents: SharedFlow<PromotedPlayer?>
    val openInvitePlayerEvents: SharedFlow<OpenInvitePlayerView>
    val kingdomIdEvents: SharedFlow<KingdomId>
    val playerIdEvents: SharedFlow<PlayerId>
    val invitedPlayerEvents: SharedFlow<PlayerId>
    val cancelInvitationEvents: SharedFlow<InvitationId>
    val kingdomRefreshEvents: SharedFlow<KingdomId>
    val dismissDukeEvents: SharedFlow<PlayerId>
    val dismissGovernorEvents: SharedFlow<PlayerId>
    val abdicateEvents: SharedFlow<AbdicatePopup.PlayerState>
    val kingdomNameEvents: SharedFlow<String>
    val descriptionEvents: SharedFlow<String>

    suspend fun setDukeCandidate(dukeCandidate: GetDukeCandidateResponse)
    suspend fun setKingdomStats(kingdomStats: GetKingdomStatsResponse)
    suspend fun setVillages(villages: List<Village>)
    suspend fun setKingdomChangeDenied(gameWorld: Gameworld)
    suspend fun onPlayerLoaded(player: Player)
    suspend fun onKingdomLoaded(kingdom: com.telvinex.traviankingdoms.model.gen.Kingdom)
    suspend fun onHeroFaceLoaded(heroFace: HeroFace)
    suspend fun onLoadedPlayerName(name: NameService.Name.Player)
    suspend fun onLoadedKingdomName(name: NameService.Name.Kingdom)
    suspend fun onGroupInvitationsLoaded(groupInvitations: List<GroupInvitation>)

    suspend fun openKingdomOptions()
    suspend fun closeOverlay()
    suspend fun closePopup()
    suspend fun showAbdicatePopup()
    suspend fun onAbdicateConfirmed()

    suspend fun onKingdomMemberClicked(kingdomMember: KingdomMember)
    suspend fun onDukeSlotClicked(dukeSlot: DukeSlot)
    suspend fun onViceKingSlotClicked()
    suspend fun emitKingPlayerId()
    suspend fun emitOverlayPlayerId()
    suspend fun onPromoteToViceKing()
    suspend fun onPromoteToDukeClicked()
    suspend fun onDismissMemberRequested()
    suspend fun onDismissKingdomMemberConfirmed()
    suspend fun onInvitePlayerClicked()
    suspend fun onCancelInvitationConfirmed()
    suspend fun logKingdomTag()

    suspend fun openEditKingdomName()
    suspend fun onKingdomNameChanged(kingdomName: String)
    suspend fun onKingdomNameEditError(errors: List<ResponseError>?)
    suspend fun closeEditKingdomName()

    suspend fun openEditDescription()
    suspend fun onDescriptionChanged(description: String)
    suspend fun onDescriptionEditError(errors: List<ResponseError>?)
    suspend fun closeDescriptionEditor()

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
        data class Member(val member: KingdomMember, val heroFace: HeroImageFactory.IHeroFace) : SlotState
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
