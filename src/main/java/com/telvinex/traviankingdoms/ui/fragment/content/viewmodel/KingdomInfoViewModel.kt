/*
 * Builds the kingdom info screen's state from separately loaded pieces and turns user actions into
 * UI changes or outgoing events. Loaders push the player, kingdom, name, villages, invitations,
 * stats, duke candidate, hero faces and player names into private MutableStateFlows through the
 * setter and on…Loaded methods. Derived StateFlows combine them into the slot layout, the abdicate
 * options and finally the public State, which stays Loading until every needed piece is present.
 * Click and confirm handlers read the current values, change uiStateFlow for overlays and popups,
 * and emit ids or requests on the public shared flows for the screen to act on.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.model.extensions.SitterPermission
import com.telvinex.traviankingdoms.model.extensions.freeDukeSlots
import com.telvinex.traviankingdoms.model.extensions.hasSitterPermission
import com.telvinex.traviankingdoms.model.extensions.isDuke
import com.telvinex.traviankingdoms.model.extensions.isKing
import com.telvinex.traviankingdoms.model.extensions.isKingOrViceKing
import com.telvinex.traviankingdoms.model.extensions.isKingOrViceKingOrDuke
import com.telvinex.traviankingdoms.model.extensions.isViceKing
import com.telvinex.traviankingdoms.model.extensions.coronationDuration as coronationDurationHours
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.responses.extensions.isValid
import com.telvinex.traviankingdoms.model.responses.extensions.getValueOrFirst
import com.telvinex.traviankingdoms.model.responses.kingdom.GetDukeCandidateResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.ui.custom.popup.AbdicatePopup.PlayerState
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.State
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.UIState
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.SlotState
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.KingdomSlotStates
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.DukeSlot
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.PromotedPlayer
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.PromoteDuke
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.OpenInvitePlayerView
import com.telvinex.traviankingdoms.util.InvitationId
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.getLocalizedError
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The kingdomId given here is the kingdom being shown, which need not be the player's own. Many
 * branches compare it with player.kingdomId and offer editing only when the two match.
 */
class KingdomInfoViewModel(private val kingdomId: Int) : ViewModel(), IKingdomInfoViewModel {

    /**
     * Each input flow starts at null, meaning not loaded yet. The derived flows return null or
     * Loading until the inputs they read are non-null.
     */
    private val playerFlow = MutableStateFlow<Player?>(null)

    private val kingdomNameFlow = MutableStateFlow<NameService.Name.Kingdom?>(null)

    private val kingdomFlow = MutableStateFlow<Kingdom?>(null)

    private val villagesFlow = MutableStateFlow<List<Village>?>(null)

    private val groupInvitationsFlow = MutableStateFlow<List<GroupInvitation>?>(null)

    private val kingdomStatsFlow = MutableStateFlow<GetKingdomStatsResponse?>(null)

    private val dukeCandidateFlow = MutableStateFlow<GetDukeCandidateResponse?>(null)

    /**
     * Holds whether the game world has kingdomChangeDenied above zero. onDismissMemberRequested
     * does nothing until this is known.
     */
    private val kingdomChangeDeniedFlow = MutableStateFlow<Boolean?>(null)

    /**
     * Starts empty and grows as onHeroFaceLoaded adds faces. Only that method writes it, under
     * heroFaceMutex.
     */
    private val heroFacesFlow = MutableStateFlow(HeroFaceSet())

    /**
     * Maps player id to loaded name. Only onLoadedPlayerName writes it, under playerNameMutex, and
     * it is read only for invited players.
     */
    private val playerNamesFlow = MutableStateFlow<MutableMap<Int, String?>>(hashMapOf())

    /**
     * Overlay or popup currently shown. It is passed into State.Default, so a change here re-emits
     * the state only when the screen is editable.
     */
    private val uiStateFlow = MutableStateFlow<UIState>(UIState.Default)

    /**
     * Pairs the stats with the number of all group invitations, governors included. It stays null
     * until the stats are loaded and, for a king (whose invitations emitKingdomRefresh loads), the
     * invitations too, so stateFlow waits for both; another player has none loaded, counted as 0.
     */
    private val kingdomStatsCombined: StateFlow<Pair<GetKingdomStatsResponse, Int>?> = combine(
        kingdomStatsFlow,
        groupInvitationsFlow,
        playerFlow,
    ) { kingdomStats, invitations, player ->
        if (kingdomStats == null || invitations == null && player?.isKing != false) {
            return@combine null
        }
        kingdomStats to (invitations?.size ?: 0)
    }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Works out which abdicate variant the current player would see. Combines are nested so
     * player, kingdom, villages and duke candidate arrive as one tuple.
     */
    private val abdicatePlayerStateFlow: StateFlow<PlayerState?> = playerFlow.combine(
        kingdomFlow.combine(
            villagesFlow.combine(
                dukeCandidateFlow,
            ) { villages, dukeCandidate -> villages to dukeCandidate },
        ) { kingdom, (villages, dukeCandidate) -> Triple(kingdom, villages, dukeCandidate) },
    ) { player, (kingdom, villages, dukeCandidate) ->
        if (player == null || player.kingdomId != this.kingdomId) return@combine null
        kingdom ?: return@combine null

        val isUnion = kingdom.kingdomType == Kingdom.KingdomType.UNITED

        // Founder is handled like king. Only kings need the duke candidate, and only dukes and
        // vice kings need the villages, so the result waits just for the data its role uses.
        when (player.kingdomRole) {
            Kingdom.KingdomRole.NONE,
            Kingdom.KingdomRole.GOVERNOR,
            -> PlayerState.Governor(isUnion)
            Kingdom.KingdomRole.FOUNDER,
            Kingdom.KingdomRole.KING,
            -> {
                // A valid candidate yields a replacement state carrying the candidate's name;
                // otherwise the coronation duration is passed instead. For example, a king of a
                // NORMAL kingdom with a valid candidate gets DukeReplacement(name,
                // hasNoobProtection).
                dukeCandidate ?: return@combine null
                when (kingdom.kingdomType) {
                    Kingdom.KingdomType.NORMAL ->
                        if (dukeCandidate.isValid()) {
                            PlayerState.King.Default.DukeReplacement(
                                dukeCandidate.playerName!!,
                                player.hasNoobProtection,
                            )
                        } else {
                            PlayerState.King.Default.NoReplacement(
                                player.coronationDurationHours,
                                player.hasNoobProtection,
                            )
                        }
                    Kingdom.KingdomType.UNITED ->
                        if (dukeCandidate.isValid()) {
                            PlayerState.King.Union.ViceKingReplacement(
                                dukeCandidate.playerName!!,
                                player.hasNoobProtection,
                            )
                        } else {
                            PlayerState.King.Union.NoReplacement(
                                player.coronationDurationHours,
                                player.hasNoobProtection,
                            )
                        }
                }
            }
            // The second argument is true when no village has treasuresUsable above zero. Three
            // villages all at 0 give true; one village at 5 gives false.
            Kingdom.KingdomRole.DUKE -> {
                villages ?: return@combine null
                PlayerState.Duke(isUnion, villages.count { it.treasuresUsable > 0 } == 0)
            }
            Kingdom.KingdomRole.VICEKING -> {
                villages ?: return@combine null
                // freeDukeSlots comes from a kingdom extension. Any value above zero sets the
                // flag.
                val hasFreeDukeSlots = kingdom.freeDukeSlots > 0
                val isMissingTreasureVillage =
                    villages.count { it.treasuresUsable > 0 } == 0
                PlayerState.ViceKing(hasFreeDukeSlots, isMissingTreasureVillage)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Builds the slot layout: the king, an optional vice king, then duke slots filled first by
     * members and then by pending invitations. Until every needed hero face and invited name is
     * loaded it returns null, which stateFlow shows as Loading.
     */
    private val kingdomViewFlow: StateFlow<IKingdomInfoViewModel.Kingdom?> =
        combine(
            playerFlow,
            kingdomFlow,
            heroFacesFlow,
            playerNamesFlow,
            groupInvitationsFlow,
        ) { player, kingdom, faces, resources, groupInvitations ->
            if (player == null || kingdom == null) return@combine null
            // Invitations matter only in the player's own kingdom, and are loaded only for its king.
            // A foreign kingdom, or a member's view, may be built with groupInvitations still null,
            // which then counts as no invitations.
            if (player.kingdomId == kingdomId && player.isKing && groupInvitations == null) return@combine null

            // Every kingdom must have a member for whom isKing() is true. Otherwise this throws
            // IllegalStateException inside the combine.
            val king = kingdom.members.firstOrNull { it.isKing() }
                ?: throw IllegalStateException("Kingdom doesn't have a king")
            val viceKing =
                kingdom.members.firstOrNull { it.kingdomRole == Kingdom.KingdomRole.VICEKING.role }
            val dukes = kingdom.members.filter { it.isDuke() }.map { IKingdomInfoViewModel.KingdomMember(it) }
            val governorCount = kingdom.members.count { it.kingdomRole == Kingdom.KingdomRole.GOVERNOR.role }
            // If the king's face has not arrived yet, the whole layout stays null. Each later
            // onHeroFaceLoaded reruns this block until all faces are present.
            val kingImage =
                HeroImageFactory.HeroFaceImpl(faces.firstOrNull { it.playerId == king.playerId } ?: return@combine null)
            val viceKingImage = viceKing?.let { member ->
                HeroImageFactory.HeroFaceImpl(faces.firstOrNull { it.playerId == member.playerId } ?: return@combine null)
            }
            // dukeImages keeps the order of dukes and is only complete when every duke has a face.
            // So dukeImages.size equals dukes.size, which buildDukeSlotState relies on to compute
            // the invitation index.
            val dukeImages = dukes.map {
                faces.firstOrNull { face -> face.playerId == it.playerId } ?: return@combine null
            }
            // Governor invitations take no slot, so only vice king and duke invitations are kept.
            // Each of them must have both a face and a key in the names map before the layout is
            // built.
            val invitations = groupInvitations?.filter { it.invitedAs != Kingdom.KingdomRole.GOVERNOR.role } ?: emptyList()
            invitations.forEach {
                if (faces.none { face -> face.playerId == it.playerId }) return@combine null
                if (!resources.containsKey(it.playerId)) return@combine null
            }
            val viceKingInvitation = invitations.firstOrNull { it.invitedAs == Kingdom.KingdomRole.VICEKING.role }
            val dukeInvitations = invitations.filter { it.invitedAs == Kingdom.KingdomRole.DUKE.role }
            val invitedViceKingImage = viceKingInvitation?.let {
                // first without a fallback depends on the check above, which returned null unless
                // every kept invitation has a matching face.
                HeroImageFactory.HeroFaceImpl(faces.first { face -> face.playerId == it.playerId })
            }
            val invitedDukeFaces = dukeInvitations.map {
                faces.first { face -> face.playerId == it.playerId }
            }
            val invitedViceKingName = viceKingInvitation?.let { resources[it.playerId] }
            val invitedDukeNames = dukeInvitations.map {
                // The key was checked with containsKey above, so the lookup finds an entry for
                // every duke invitation.
                resources[it.playerId]
            }
            // Both kingdom types have the first two duke slots, so they are built once and shared
            // by both branches.
            val firstDukeSlot = buildDukeSlotState(
                0,
                player,
                governorCount,
                dukes,
                dukeImages,
                dukeInvitations,
                invitedDukeFaces,
                invitedDukeNames,
            )
            val secondDukeSlot = buildDukeSlotState(
                1,
                player,
                governorCount,
                dukes,
                dukeImages,
                dukeInvitations,
                invitedDukeFaces,
                invitedDukeNames,
            )
            // A UNITED kingdom shows king, vice king and four duke slots. A NORMAL kingdom shows
            // only king and two duke slots.
            val slotStates = when (kingdom.kingdomType) {
                Kingdom.KingdomType.UNITED -> KingdomSlotStates.Union(
                    king = SlotState.Member(IKingdomInfoViewModel.KingdomMember(king), kingImage),
                    viceKing = if (viceKingImage != null) {
                        SlotState.Member(IKingdomInfoViewModel.KingdomMember(viceKing!!), viceKingImage)
                    } else if (TravianConstants.featureToggles?.isFealtySystemEnabled != true) {
                        SlotState.Empty
                    } else if (player.kingdomId == kingdomId) {
                        when {
                            // For the king, a complete vice king invitation can be cancelled.
                            // Without one, the slot is Open if there is at least one duke to
                            // promote, else NoEligibleMember.
                            player.isKing -> when {
                                viceKingInvitation != null && invitedViceKingImage != null && invitedViceKingName != null ->
                                    SlotState.PendingCancellable(
                                        invitedViceKingName,
                                        viceKingInvitation.playerId,
                                        invitedViceKingImage,
                                        viceKingInvitation.id,
                                    )
                                dukes.isNotEmpty() ->
                                    SlotState.Open
                                else ->
                                    SlotState.NoEligibleMember
                            }
                            else -> when {
                                // The invited player sees Invited with the invitation id to
                                // answer. Other members see Pending, and without an invitation the
                                // slot is Empty.
                                viceKingInvitation != null && viceKingInvitation.playerId == player.playerId && invitedViceKingImage != null && invitedViceKingName != null ->
                                    SlotState.Invited(
                                        invitedViceKingName,
                                        viceKingInvitation.playerId,
                                        invitedViceKingImage,
                                        viceKingInvitation.id,
                                    )
                                viceKingInvitation != null && invitedViceKingImage != null && invitedViceKingName != null ->
                                    SlotState.Pending(
                                        invitedViceKingName,
                                        viceKingInvitation.playerId,
                                        invitedViceKingImage,
                                    )
                                else ->
                                    SlotState.Empty
                            }
                        }
                    } else {
                        SlotState.Empty
                    },
                    duke1 = firstDukeSlot,
                    duke2 = secondDukeSlot,
                    duke3 = buildDukeSlotState(
                        2,
                        player,
                        governorCount,
                        dukes,
                        dukeImages,
                        dukeInvitations,
                        invitedDukeFaces,
                        invitedDukeNames,
                    ),
                    duke4 = buildDukeSlotState(
                        3,
                        player,
                        governorCount,
                        dukes,
                        dukeImages,
                        dukeInvitations,
                        invitedDukeFaces,
                        invitedDukeNames,
                    ),
                )
                Kingdom.KingdomType.NORMAL -> KingdomSlotStates.Default(
                    king = SlotState.Member(IKingdomInfoViewModel.KingdomMember(king), kingImage),
                    duke1 = firstDukeSlot,
                    duke2 = secondDukeSlot,
                )
            }

            IKingdomInfoViewModel.Kingdom(
                kingdom = kingdom,
                kingdomSlotStates = slotStates,
            )
        }.stateIn(viewModelScope, SharingStarted.Lazily, null)

    /**
     * Produces the public screen state in order: Loading until the kingdom name is known,
     * KingdomDoesNotExist for an invalid name, Loading until player, layout and stats exist. Then
     * it is Default when editable, else ReadOnly. With SharingStarted.Lazily, the upstream
     * combines start at the first collector and keep running in viewModelScope.
     */
    private val stateFlow: StateFlow<State> = combine(
        playerFlow,
        kingdomNameFlow,
        kingdomViewFlow,
        kingdomStatsCombined,
        uiStateFlow,
    ) { player, kingdomName, kingdomView, combinedStats, uiState ->
        if (kingdomName == null) return@combine State.Loading
        if (!kingdomName.isValid) return@combine State.KingdomDoesNotExist
        if (player == null || kingdomView == null || combinedStats == null)
            return@combine State.Loading
        val name = kingdomView.kingdomName
        // valueOrFirst picks the stats entry used for display from the response.
        val kingdomStats = combinedStats.first.getValueOrFirst()
        // Editing requires both being in this kingdom and the fealty toggle being explicitly true.
        // A null featureToggles gives ReadOnly.
        if (player.kingdomId == kingdomId && TravianConstants.featureToggles?.isFealtySystemEnabled == true) State.Default(
            name,
            kingdomView,
            kingdomStats,
            combinedStats.second,
            uiState,
        ) else {
            State.ReadOnly(name, kingdomView, kingdomStats)
        }
    }
        .stateIn(viewModelScope, SharingStarted.Lazily, State.Loading)

    override val state: StateFlow<State> get() = stateFlow

    /**
     * One-shot outputs for the screen. MutableSharedFlow with default settings has no replay or
     * buffer, so emit suspends until collectors receive it and is lost if there are none.
     */
    override val logEvents = MutableSharedFlow<String>()
    override val memberIdEvents = MutableSharedFlow<PlayerId>()
    override val invitationIdEvents = MutableSharedFlow<InvitationId>()
    override val promoteDukeEvents = MutableSharedFlow<PromoteDuke>()
    override val promotePlayerEvents = MutableSharedFlow<PromotedPlayer?>()
    override val openInvitePlayerEvents = MutableSharedFlow<OpenInvitePlayerView>()
    override val kingdomIdEvents = MutableSharedFlow<KingdomId>()
    override val playerIdEvents = MutableSharedFlow<PlayerId>()
    override val invitedPlayerEvents = MutableSharedFlow<PlayerId>()
    override val cancelInvitationEvents = MutableSharedFlow<InvitationId>()
    override val kingdomRefreshEvents = MutableSharedFlow<KingdomId>()
    override val dismissDukeEvents = MutableSharedFlow<PlayerId>()
    override val dismissGovernorEvents = MutableSharedFlow<PlayerId>()
    override val abdicateEvents = MutableSharedFlow<PlayerState>()
    override val kingdomNameEvents = MutableSharedFlow<String>()
    override val descriptionEvents = MutableSharedFlow<String>()

    /**
     * The mutexes serialize the read-copy-write in onHeroFaceLoaded and onLoadedPlayerName, so
     * concurrent loads do not overwrite each other's additions.
     */
    private val heroFaceMutex = Mutex()
    private val playerNameMutex = Mutex()

    /**
     * Ensures kingdomIdEvents fires once after the player is found in this kingdom.
     * onGroupInvitationsLoaded clears it, so the next onPlayerLoaded can fire it again.
     */
    private var kingdomEventSent = false

    /**
     * Set while a submitted name or description awaits its result. It blocks a second submission
     * until an error, close or closePopup clears it.
     */
    private var namePending = false
    private var descriptionPending = false

    override suspend fun setDukeCandidate(dukeCandidate: GetDukeCandidateResponse) {
        dukeCandidateFlow.value = dukeCandidate
    }

    override suspend fun closeDescriptionEditor() {
        // The pending flag is cleared even when the state check below returns early.
        descriptionPending = false
        val state = asDefaultState(this.state.value) ?: return
        // Returns unless the description editor is the current UI state, so this never closes some
        // other popup.
        val uiState = state.uiState as? UIState.ShowingEditKingdomDescriptionPopup ?: return
        uiStateFlow.value = UIState.Default
    }

    override suspend fun openKingdomOptions() {
        // No options overlay is shown until the abdicate state for this player has been computed.
        val playerState = abdicatePlayerStateFlow.value ?: return
        val state = this.state.value
        if (!state.isStateLoaded) return
        uiStateFlow.value = UIState.ShowingKingdomOptionsOverlay(playerState)
    }

    /**
     * A click opens the member's profile, via memberIdEvents, for foreign kingdoms and for players
     * without king, vice king or duke role. Those roles instead get the governor overlay with
     * promote and dismiss choices.
     */
    override suspend fun onKingdomMemberClicked(kingdomMember: IKingdomInfoViewModel.KingdomMember) {
        val player = playerFlow.value ?: return
        val uiState = kingdomViewFlow.value ?: return
        val state = this.state.value
        // Handles only loaded states, excluding KingdomDoesNotExist. The isStateLoaded check below
        // then keeps read-only views of the own kingdom from opening overlays.
        if (state !is State.Loaded || state is State.KingdomDoesNotExist) return

        if (player.kingdomId != kingdomId) {
            emitMemberPlayerId(kingdomMember)
            return
        } else if (!state.isStateLoaded) return

        if (!player.isKingOrViceKingOrDuke) {
            emitMemberPlayerId(kingdomMember)
            return
        }

        uiStateFlow.value = UIState.ShowingGovernorOverlay(
            playerId = kingdomMember.playerId,
            playerName = kingdomMember.name,
            canBePromotedToViceKing = uiState.kingdomSlotStates is KingdomSlotStates.Union && uiState.kingdomSlotStates.viceKing is SlotState.Open,
            mayDismiss = if (TravianConstants.isVersionAtLeast(0, 113)) {
                SessionManager.getSession()?.hasSitterPermission(SitterPermission.DISMISS_MEMBERS) == true
            } else {
                true
            },
            canBePromotedToDuke = uiState.kingdomSlotStates is KingdomSlotStates.Union,
        )
    }

    override suspend fun openEditKingdomName() {
        val player = playerFlow.value ?: return
        val kingdom = kingdomFlow.value ?: return
        if (!this.state.value.isStateLoaded || !player.isKing) return
        // The popup opens with the kingdom tag as its starting text and no error message.
        uiStateFlow.value = UIState.ShowingEditKingdomNamePopup(kingdom.tag!!, null)
    }

    override suspend fun closeOverlay() {
        val state = asDefaultState(this.state.value) ?: return
        // Only overlays are closed here. Popups are left to closePopup.
        if (state.uiState !is UIState.ShowingOverlay) return
        uiStateFlow.value = UIState.Default
    }

    override suspend fun onDismissKingdomMemberConfirmed() {
        val state = asDefaultState(this.state.value) ?: return
        // Only the duke and governor dismiss popups lead to an event. The one matching the popup
        // type receives the player id, then the UI returns to default.
        if (state.uiState !is UIState.ShowingDismissKingdomMemberPopup) return

        when (state.uiState) {
            is UIState.ShowingDismissDukePopup -> {
                dismissDukeEvents.emit(PlayerId(state.uiState.playerId))
            }
            is UIState.ShowingDismissGovernorPopup -> {
                dismissGovernorEvents.emit(PlayerId(state.uiState.playerId))
            }
        }

        uiStateFlow.value = UIState.Default
    }

    /**
     * Opens the king's profile through memberIdEvents. It does nothing until the kingdom is loaded
     * and needs a member for whom isKing() is true.
     */
    override suspend fun emitKingPlayerId() {
        emitPlayerId(
            (kingdomFlow.value ?: return).members.first { it.isKing() }.playerId,
        )
    }

    override suspend fun setKingdomStats(kingdomStats: GetKingdomStatsResponse) {
        kingdomStatsFlow.value = kingdomStats
    }

    /**
     * Turns the current member overlay into its confirm popup. The governor popup also carries the
     * change-denied flag and whether the kingdom is UNITED; any other UI state is left unchanged.
     */
    override suspend fun onDismissMemberRequested() {
        val state = asDefaultState(this.state.value) ?: return
        val dismissDenied = kingdomChangeDeniedFlow.value ?: return
        val kingdom = kingdomFlow.value ?: return
        if (state.uiState !is UIState.ShowingKingdomMemberOverlay) return
        uiStateFlow.value = when (state.uiState) {
            is UIState.ShowingDukeOverlay -> {
                UIState.ShowingDismissDukePopup(state.uiState.playerId)
            }
            is UIState.ShowingGovernorOverlay -> {
                UIState.ShowingDismissGovernorPopup(
                    playerId = state.uiState.playerId,
                    dismissDenied,
                    kingdom.kingdomType == Kingdom.KingdomType.UNITED,
                )
            }
        }
    }

    override suspend fun showAbdicatePopup() {
        // Requires both a computed abdicate state and the options overlay being open, so the popup
        // only follows openKingdomOptions.
        val abdicatePlayerState = abdicatePlayerStateFlow.value ?: return
        val state = asDefaultState(this.state.value) ?: return
        if (state.uiState !is UIState.ShowingKingdomOptionsOverlay) return
        uiStateFlow.value = UIState.ShowingAbdicatePopup(abdicatePlayerState)
    }

    override suspend fun setVillages(villages: List<Village>) {
        villagesFlow.value = villages
    }

    /**
     * Opens the profile of the member whose overlay is shown.
     */
    override suspend fun emitOverlayPlayerId() {
        val state = asDefaultState(this.state.value) ?: return
        val uiState = state.uiState as? UIState.ShowingKingdomMemberOverlay ?: return
        memberIdEvents.emit(PlayerId(uiState.playerId))
    }

    override suspend fun onPromoteToViceKing() {
        val state = asDefaultState(this.state.value) ?: return
        val uiState = state.uiState as? UIState.ShowingKingdomMemberOverlay ?: return
        // canPromote is a property of the member overlay. When it is false nothing is emitted and
        // the overlay stays open.
        if (!uiState.canBePromotedToViceKing) return
        // Duke and governor overlays emit the same PromotedPlayer, carrying the id and name, before
        // the UI resets.
        when (val pState = uiState) {
            is UIState.ShowingDukeOverlay -> {
                promotePlayerEvents.emit(PromotedPlayer(pState.playerId, pState.playerName))
            }
            is UIState.ShowingGovernorOverlay -> {
                promotePlayerEvents.emit(PromotedPlayer(pState.playerId, pState.playerName))
            }
        }
        uiStateFlow.value = UIState.Default
    }

    /**
     * In an editable state, each slot kind maps to an action: a member opens an overlay for kings
     * and vice kings or a profile for others, and an open slot starts duke promotion. A read-only
     * state only lets member slots open a profile.
     */
    override suspend fun onDukeSlotClicked(dukeSlot: DukeSlot) {
        val state = this.state.value
        val kingdomView = kingdomViewFlow.value ?: return
        val player = playerFlow.value ?: return

        val slotState = getSlotState(kingdomView.kingdomSlotStates, dukeSlot)
        if (state.isStateLoaded) {
            when (slotState) {
                is SlotState.Member -> if (!player.isKingOrViceKing) {
                    emitMemberPlayerId(slotState.member)
                } else {
                    uiStateFlow.value = UIState.ShowingDukeOverlay(
                        slotState.member.playerId,
                        slotState.member.name,
                        kingdomView.kingdomSlotStates is KingdomSlotStates.Union && kingdomView.kingdomSlotStates.viceKing is SlotState.Open,
                        if (TravianConstants.isVersionAtLeast(0, 113)) {
                            SessionManager.getSession()?.hasSitterPermission(SitterPermission.DISMISS_MEMBERS) == true
                        } else {
                            true
                        },
                    )
                }
                SlotState.NoEligibleMember ->
                // there are no available duke options, show info instead
                    uiStateFlow.value = UIState.ShowingNoEligiblePlayerPopup(false)
                // Only kings and vice kings may fill an open duke slot. The event carries no
                // chosen player, and in a union the duke is promoted as fixed.
                SlotState.Open -> if (!player.isKingOrViceKing) {
                    return
                } else {
                    promoteDukeEvents.emit(
                        PromoteDuke(
                            promotedPlayer = null,
                            isInKingdomUnion = kingdomView.kingdomSlotStates is KingdomSlotStates.Union,
                        ),
                    )
                }
                is SlotState.PendingCancellable ->
                    uiStateFlow.value = UIState.ShowingCancelInvitationPopup(slotState.invitationId)
                is SlotState.Pending ->
                    emitPlayerId(slotState.playerId)
                is SlotState.Invited -> emitInvitationId(slotState.invitationId)
                // Empty slots ignore clicks.
                SlotState.Empty -> Unit
            }
        } else if (state is State.ReadOnly) {
            if (slotState is SlotState.Member) {
                emitMemberPlayerId(slotState.member)
                return
            }
        }
    }

    override suspend fun logKingdomTag() {
        // For example, kingdomId 42 emits "[kingdom:42]".
        logEvents.emit("[kingdom:$kingdomId]")
    }

    /**
     * Stores the player and, the first time the player is seen in this kingdom, emits the kingdom
     * id. It then tries the refresh, which needs the kingdom name as well.
     */
    override suspend fun onPlayerLoaded(player: Player) {
        playerFlow.value = player
        if (player.kingdomId == kingdomId && !kingdomEventSent) {
            kingdomEventSent = true
            kingdomIdEvents.emit(KingdomId(kingdomId))
        }
        emitKingdomRefresh()
    }

    override suspend fun openEditDescription() {
        val player = playerFlow.value ?: return
        val kingdom = kingdomFlow.value ?: return
        if (!this.state.value.isStateLoaded || !player.isKing) return
        // A missing public description opens the editor with an empty string.
        uiStateFlow.value = UIState.ShowingEditKingdomDescriptionPopup(kingdom.description.publicDescription.orEmpty(), null)
    }

    /**
     * Only union layouts have a vice king slot, so for NORMAL kingdoms this returns at once.
     * Unlike duke slots, a member here always opens the profile.
     */
    override suspend fun onViceKingSlotClicked() {
        val uiState = kingdomViewFlow.value ?: return
        val player = playerFlow.value ?: return
        val kingdomSlotStates = uiState.kingdomSlotStates as? KingdomSlotStates.Union ?: return

        val state = this.state.value
        if (state.isStateLoaded) {
            when (val slotState = kingdomSlotStates.viceKing) {
                is SlotState.Member -> emitMemberPlayerId(slotState.member)
                SlotState.NoEligibleMember ->
                    uiStateFlow.value = UIState.ShowingNoEligiblePlayerPopup(true)
                // Only the king may fill the vice king slot. The event carries null, meaning no
                // preselected player.
                SlotState.Open ->
                    if (player.isKing) {
                        promotePlayerEvents.emit(null)
                    } else {
                        return
                    }
                is SlotState.PendingCancellable ->
                    uiStateFlow.value = UIState.ShowingCancelInvitationPopup(slotState.invitationId)
                is SlotState.Pending -> emitPlayerId(slotState.playerId)
                is SlotState.Invited -> emitInvitationId(slotState.invitationId)
                SlotState.Empty -> Unit
            }
        } else if (state is State.ReadOnly) {
            if (kingdomSlotStates.viceKing is SlotState.Member) {
                emitMemberPlayerId(kingdomSlotStates.viceKing.member)
            }
        }
    }

    override suspend fun setKingdomChangeDenied(gameWorld: Gameworld) {
        // Any count above zero marks kingdom changes as denied, for example 0 gives false and 1
        // gives true.
        kingdomChangeDeniedFlow.value = gameWorld.kingdomChangeDenied > 0
    }

    override suspend fun onHeroFaceLoaded(heroFace: HeroFace) {
        // A new set is built from the current faces plus the new one and then assigned. StateFlow
        // emits only when the value is not equal to the previous one, so mutating the same set in
        // place would not rerun kingdomViewFlow.
        heroFaceMutex.withLock {
            val heroFaces = HeroFaceSet().apply {
                heroFacesFlow.value.forEach { add(it) }
                add(heroFace)
            }
            heroFacesFlow.value = heroFaces
        }
    }

    override suspend fun closePopup() {
        // Returns before clearing the pending flags unless the state is the editable Default one.
        // Only popups are reset; an overlay stays as it is.
        val state = asDefaultState(this.state.value) ?: return
        uiStateFlow.value = if (state.uiState is UIState.ShowingPopup) UIState.Default else uiStateFlow.value
        namePending = false
        descriptionPending = false
    }

    override suspend fun onLoadedPlayerName(name: NameService.Name.Player) {
        // A fresh HashMap copy is assigned for the same reason as the face set. A repeated id just
        // replaces the earlier name.
        playerNameMutex.withLock {
            val playerNames = HashMap(playerNamesFlow.value).apply {
                put(name.playerId, name.name)
            }
            playerNamesFlow.value = playerNames
        }
    }

    override suspend fun onPromoteToDukeClicked() {
        val state = asDefaultState(this.state.value) ?: return
        val kingdom = kingdomFlow.value ?: return
        // Only the governor overlay offers duke promotion, and canBePromotedToDuke is true only for
        // unions. The promotion is marked fixed when the kingdom is UNITED.
        val uiState = (state.uiState as? UIState.ShowingGovernorOverlay) ?: return
        if (!uiState.canBePromotedToDuke) return
        promoteDukeEvents.emit(
            PromoteDuke(
                promotedPlayer = PromotedPlayer(uiState.playerId, uiState.playerName),
                isInKingdomUnion = kingdom.kingdomType == Kingdom.KingdomType.UNITED,
            ),
        )
        uiStateFlow.value = UIState.Default
    }

    /**
     * Emits each non-governor invitee's id on playerIdEvents and invitedPlayerEvents.
     * kingdomViewFlow waits for a face and name for each of these invitees.
     */
    override suspend fun onGroupInvitationsLoaded(groupInvitations: List<GroupInvitation>) {
        groupInvitationsFlow.value = groupInvitations
        groupInvitations.filter { it.invitedAs != Kingdom.KingdomRole.GOVERNOR.role }.forEach {
            playerIdEvents.emit(PlayerId(it.playerId))
            invitedPlayerEvents.emit(PlayerId(it.playerId))
        }
        // Allows the next onPlayerLoaded in this kingdom to emit kingdomIdEvents again.
        kingdomEventSent = false
    }

    /**
     * Redisplays the description editor with the stored public description and the joined error
     * text. The pending flag is cleared first, so the user may submit again even if the editor has
     * closed.
     */
    override suspend fun onDescriptionEditError(errors: List<ResponseError>?) {
        descriptionPending = false
        val kingdom = kingdomFlow.value ?: return
        val state = asDefaultState(this.state.value) ?: return
        if (state.uiState !is UIState.ShowingEditKingdomDescriptionPopup) return
        val kingdomDescription = kingdom.description.publicDescription.orEmpty()
        // localized errors, one per line
        val errorMessage = if (errors != null && errors.isNotEmpty()) {
            // Errors are joined with newlines, for example ["Too long", "Bad word"] gives "Too
            // long\nBad word". A single error is returned as is.
            errors.map { it.getLocalizedError() }.reduce { acc, error -> "${acc ?: ""}\n$error" }.toString()
        } else {
            null
        }
        uiStateFlow.value = UIState.ShowingEditKingdomDescriptionPopup(kingdomDescription, errorMessage)
    }

    /**
     * Emits the ids of all non-governor members, the king, vice king and dukes whose faces
     * kingdomViewFlow waits for.
     */
    override suspend fun onKingdomLoaded(kingdom: Kingdom) {
        kingdomFlow.value = kingdom
        kingdom.members.filter { it.kingdomRole != Kingdom.KingdomRole.GOVERNOR.role }.forEach {
            playerIdEvents.emit(PlayerId(it.playerId))
        }
    }

    override suspend fun onInvitePlayerClicked() {
        val player = playerFlow.value ?: return
        val kingdom = kingdomFlow.value ?: return

        val state = this.state.value
        // Only kings, vice kings and dukes in an editable state may open the invite view. It is
        // flagged as a union slot when the kingdom is UNITED.
        if (!player.isKingOrViceKingOrDuke || !state.isStateLoaded) return
        openInvitePlayerEvents.emit(
            OpenInvitePlayerView(
                isKingdomUnion = kingdom.kingdomType == Kingdom.KingdomType.UNITED,
                kingdom = kingdom,
            ),
        )
    }

    override suspend fun onCancelInvitationConfirmed() {
        val state = asDefaultState(this.state.value) ?: return
        // Returns unless the cancel popup is showing. Its stored invitation id is sent and the UI
        // reset.
        val uiState = (state.uiState as? UIState.ShowingCancelInvitationPopup) ?: return
        cancelInvitationEvents.emit(InvitationId(uiState.invitationId))
        uiStateFlow.value = UIState.Default
    }

    override suspend fun onLoadedKingdomName(name: NameService.Name.Kingdom) {
        kingdomNameFlow.value = name
        // Either this or onPlayerLoaded may arrive last, so both try the refresh.
        emitKingdomRefresh()
    }

    /**
     * Requests a refresh only when the player and a valid kingdom name are loaded and the player
     * is a king. It uses the player's own kingdom id, not the viewed one.
     */
    private suspend fun emitKingdomRefresh() {
        val player = playerFlow.value ?: return
        val kingdom = kingdomNameFlow.value ?: return
        if (!kingdom.isValid || !player.isKing) return
        kingdomRefreshEvents.emit(KingdomId(player.kingdomId))
    }

    override suspend fun closeEditKingdomName() {
        // The pending flag is cleared before the state check, so it resets even when the popup is
        // not current.
        namePending = false
        val state = asDefaultState(this.state.value) ?: return
        val uiState = (state.uiState as? UIState.ShowingEditKingdomNamePopup) ?: return
        uiStateFlow.value = UIState.Default
    }

    override suspend fun onAbdicateConfirmed() {
        val state = asDefaultState(this.state.value) ?: return
        val uiState = (state.uiState as? UIState.ShowingAbdicatePopup) ?: return
        // Sends the player state stored in the popup when it opened, not a fresh value from
        // abdicatePlayerStateFlow.
        abdicateEvents.emit(uiState.playerState)
        uiStateFlow.value = UIState.Default
    }

    override suspend fun onKingdomNameChanged(kingdomName: String) {
        val state = asDefaultState(this.state.value) ?: return
        if (state.uiState !is UIState.ShowingEditKingdomNamePopup) return
        // While a name submission is pending, further submissions are dropped until
        // onKingdomNameEditError, closeEditKingdomName or closePopup clears the flag.
        if (namePending) return
        namePending = true
        kingdomNameEvents.emit(kingdomName)
    }

    /**
     * Keeps the name popup open with the kingdom tag and the joined error text, and clears the
     * pending flag first so a retry is possible.
     */
    override suspend fun onKingdomNameEditError(errors: List<ResponseError>?) {
        namePending = false
        val kingdom = kingdomFlow.value ?: return
        val state = asDefaultState(this.state.value) ?: return
        if (state.uiState !is UIState.ShowingEditKingdomNamePopup) return
        val tag = kingdom.tag!!
        // localized errors, one per line
        val errorMessage = if (errors != null && errors.isNotEmpty()) {
            // Same newline joining as the description errors, for example two errors become
            // "first\nsecond".
            errors.map { it.getLocalizedError() }.reduce { acc, error -> "${acc ?: ""}\n$error" }.toString()
        } else {
            null
        }
        uiStateFlow.value = UIState.ShowingEditKingdomNamePopup(tag, errorMessage)
    }

    override suspend fun onDescriptionChanged(description: String) {
        val state = asDefaultState(this.state.value) ?: return
        if (state.uiState !is UIState.ShowingEditKingdomDescriptionPopup) return
        // While a description submission is pending, further submissions are dropped until an
        // error or close clears the flag.
        if (descriptionPending) return
        descriptionPending = true
        descriptionEvents.emit(description)
    }

    private suspend fun emitInvitationId(invitationId: Int) {
        invitationIdEvents.emit(InvitationId(invitationId))
    }

    /**
     * Player ids, whether of members or of pending invitees, go out on memberIdEvents.
     */
    private suspend fun emitPlayerId(playerId: Int) {
        memberIdEvents.emit(PlayerId(playerId))
    }

    private suspend fun emitMemberPlayerId(kingdomMember: IKingdomInfoViewModel.KingdomMember) {
        emitPlayerId(kingdomMember.playerId)
    }

    /**
     * Picks what duke slot dukeSlotIndex shows. Slots below dukeFaces.size hold members, and later
     * slots take duke invitations in order. With one duke, slot 0 is that member and slot 2 uses
     * invitation index 2 - 1 = 1, the second invitation.
     */
    private fun buildDukeSlotState(
        dukeSlotIndex: Int,
        user: Player,
        governorCount: Int,
        dukes: List<IKingdomInfoViewModel.KingdomMember>,
        dukeFaces: List<HeroFace>,
        dukeInvitations: List<GroupInvitation>?,
        invitedDukeFaces: List<HeroFace>,
        invitedDukeNames: List<String?>,
    ): SlotState {
        val isSameKingdom = user.kingdomId == kingdomId
        val canInvite = user.isKing || user.isViceKing

        // A negative index means the slot belongs to a member, so the guards below leave
        // invitation, face and name null.
        val invitationIndex = dukeSlotIndex - dukeFaces.size
        val invitation = dukeInvitations?.takeIf {
            invitationIndex >= 0 && it.size > invitationIndex
        }?.let {
            it[invitationIndex]
        }
        // Pairs the invitee's player id with the image built from the face at the same index as
        // the invitation.
        val invitationFace = invitedDukeFaces.takeIf {
            invitationIndex >= 0 && it.size > invitationIndex
        }?.let {
            invitedDukeFaces[invitationIndex].playerId to HeroImageFactory.HeroFaceImpl(invitedDukeFaces[invitationIndex])
        }
        val invitationName =
            invitedDukeNames.takeIf { invitationIndex >= 0 && it.size > invitationIndex }?.get(invitationIndex)

        return when {
            // Both lists must reach the index. Since dukeFaces matches dukes one to one, this
            // holds for the first dukes.size slots.
            dukes.size > dukeSlotIndex && dukeFaces.size > dukeSlotIndex ->
                SlotState.Member(dukes[dukeSlotIndex], HeroImageFactory.HeroFaceImpl(dukeFaces[dukeSlotIndex]))
            TravianConstants.featureToggles?.isFealtySystemEnabled != true ->
                SlotState.Empty
            isSameKingdom -> when {
                // Kings and vice kings may cancel a complete invitation. Without one, the slot is
                // Open while any governor exists to promote, otherwise NoEligibleMember.
                canInvite -> when {
                    invitation != null && invitationFace != null && invitationName != null ->
                        SlotState.PendingCancellable(
                            invitationName,
                            invitationFace.first,
                            invitationFace.second,
                            invitation.id,
                        )
                    governorCount > 0 ->
                        SlotState.Open
                    else ->
                        SlotState.NoEligibleMember
                }
                // Other members see Invited when the invitation is theirs, Pending for someone
                // else's complete invitation, and Empty otherwise. Viewers from another kingdom
                // always see Empty for unfilled slots.
                invitation != null && invitation.playerId == user.playerId && invitationFace != null && invitationName != null ->
                    SlotState.Invited(
                        invitationName,
                        invitationFace.first,
                        invitationFace.second,
                        invitation.id,
                    )
                invitationFace != null && invitationName != null ->
                    SlotState.Pending(
                        invitationName,
                        invitationFace.first,
                        invitationFace.second,
                    )
                else ->
                    SlotState.Empty
            }
            else -> SlotState.Empty
        }
    }
}

/**
 * Only the editable Default state opens overlays and popups; ReadOnly and the other states do not.
 */
private val State.isStateLoaded: Boolean
    get() = this is State.Default

private fun asDefaultState(state: State): State.Default? = state as? State.Default

/**
 * The third and fourth duke slots exist only in a union layout; in a default layout they are
 * Empty.
 */
private fun getSlotState(slotStates: KingdomSlotStates, dukeSlot: DukeSlot): SlotState =
    when (dukeSlot) {
        DukeSlot.FIRST -> slotStates.duke1
        DukeSlot.SECOND -> slotStates.duke2
        DukeSlot.THIRD -> (slotStates as? KingdomSlotStates.Union)?.duke3 ?: SlotState.Empty
        DukeSlot.FOURTH -> (slotStates as? KingdomSlotStates.Union)?.duke4 ?: SlotState.Empty
    }
