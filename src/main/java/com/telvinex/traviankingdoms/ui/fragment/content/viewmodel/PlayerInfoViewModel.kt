/*
 * Builds the screen state for one player's info page from data that the hosting screen loads and
 * hands in through the on…Loaded callbacks, each of which fills one nullable MutableStateFlow. The
 * player state drives a flatMapLatest that picks which flows must be combined: every player needs
 * profile, rank, hero and hero face; kings also need kingdom stats and a player count; and an
 * invite button is computed only when the feature is enabled and the viewer is a king. The result
 * is folded with the player's name into a single State that stays Loading until every required
 * input is non-null. User actions and follow-up loads leave the view model as one-shot events on
 * MutableSharedFlows.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.model.extensions.SitterPermission
import com.telvinex.traviankingdoms.model.extensions.hasReachedKingdomSizeLimit
import com.telvinex.traviankingdoms.model.extensions.hasSitterPermission
import com.telvinex.traviankingdoms.model.extensions.isKing
import com.telvinex.traviankingdoms.model.extensions.isSitter
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.responses.extensions.getValueOrFirst
import com.telvinex.traviankingdoms.model.responses.kingdom.GetPlayersForInvitationResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse
import com.telvinex.traviankingdoms.model.responses.ranking.GetPlayerRankResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPlayerInfoViewModel
import com.telvinex.traviankingdoms.util.DataLoadedState
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/**
 * The playerId passed in is used only to build the copied player link; the player's own data and
 * id come from onPlayerLoaded.
 */
class PlayerInfoViewModel(private val playerId: Int) : ViewModel(), IPlayerInfoViewModel {

    /**
     * Read once from the session at construction and copied into every Data object, so later
     * changes to sitter permissions don't reach this view model.
     */
    private val sitterData: IPlayerInfoViewModel.SitterData

    /**
     * In each of these holders, null or NotLoaded means the matching callback has not run yet, and
     * the combined state waits on them.
     */
    private val playerNameFlow = MutableStateFlow<NameService.Name.Player?>(value = null)
    private val playerStateFlow =
        MutableStateFlow<DataLoadedState<IPlayerInfoViewModel.Player>>(value = DataLoadedState.NotLoaded)
    private val playerProfileFlow = MutableStateFlow<IPlayerInfoViewModel.PlayerProfile?>(value = null)
    private val playerRankFlow = MutableStateFlow<IPlayerInfoViewModel.PlayerRank?>(value = null)

    private val heroFlow = MutableStateFlow<IPlayerInfoViewModel.Hero?>(value = null)
    private val heroFaceFlow = MutableStateFlow<IPlayerInfoViewModel.HeroFace?>(value = null)

    private val kingdomStatsFlow = MutableStateFlow<GetKingdomStatsResponse?>(null)
    private val kingdomPlayerCountFlow = MutableStateFlow<Int?>(null)

    private val invitationsFlow = MutableStateFlow<List<GroupInvitation>?>(null)
    private val invitablePlayersFlow = MutableStateFlow<List<GetPlayersForInvitationResponse.Candidates>?>(null)
    private val gameWorldFlow = MutableStateFlow<Gameworld?>(null)
    private val kingdomFlow = MutableStateFlow<Kingdom?>(null)

    private val dataFlow: StateFlow<DataLoadedState<IPlayerInfoViewModel.Data>>
    private val stateFlow: StateFlow<IPlayerInfoViewModel.State>

    init {
        val session = SessionManager.getSession()
        // A null session counts as not being a sitter, because the safe call makes the comparison
        // false.
        sitterData = if (session?.isSitter() == true) {
            IPlayerInfoViewModel.SitterData.Sitter(
                session.hasSitterPermission(SitterPermission.RAID_PLAYERS),
                session.hasSitterPermission(SitterPermission.SEND_REINFORCEMENT),
                session.hasSitterPermission(SitterPermission.SEND_MERCHANTS),
                session.hasSitterPermission(SitterPermission.BUY_SPEND_GOLD)
            )
        } else {
            IPlayerInfoViewModel.SitterData.NotSitter
        }

        // flatMapLatest drops the previous inner combination each time the player state changes,
        // so a newly loaded player rebuilds the branch for king or non-king. NotFound is passed
        // on here, and stateFlow reports it as deletion.
        dataFlow = playerStateFlow
            .flatMapLatest { playerState ->
                val flow: Flow<DataLoadedState<IPlayerInfoViewModel.Data>> = when (playerState) {
                    is DataLoadedState.NotLoaded -> flowOf(DataLoadedState.NotLoaded)
                    is DataLoadedState.NotFound -> flowOf(DataLoadedState.NotFound)
                    else -> {
                        // Yields a pair only when both hero parts have arrived, so a single null
                        // keeps the whole page loading.
                        val heroData = combine(
                            heroFlow,
                            heroFaceFlow
                        ) { hero, heroFace ->
                            if (hero != null && heroFace != null) {
                                hero to heroFace
                            } else {
                                null
                            }
                        }
                        // Emits No at once when the feature is off or the viewer is not a king. In
                        // the king branch, null means the inputs are still loading and holds back
                        // the page.
                        val showInvitePlayerButton: Flow<IPlayerInfoViewModel.ShowInvitePlayerButton?> =
                            if (TravianConstants.featureToggles?.isFealtySystemEnabled() == true) {
                                // The player from PlayerHelper is read once, when this branch is
                                // built, and is separate from the shown player in playerState.
                                val player = PlayerHelper.getPlayer()

                                if (player.isKing) {
                                    combine(
                                        invitationsFlow,
                                        invitablePlayersFlow,
                                        gameWorldFlow,
                                        kingdomFlow,
                                    ) { invitations, invitablePlayers, gameWorld, kingdom ->
                                        if (invitations != null && gameWorld != null && kingdom != null &&
                                            (gameWorld.kingdomChangeDenied != 0 || invitablePlayers != null)
                                        ) {
                                            // The cast holds because this else branch is reached
                                            // only for Loaded, the one remaining DataLoadedState
                                            // case.
                                            val shownPlayerId =
                                                (playerState as DataLoadedState.Loaded<IPlayerInfoViewModel.Player>).data.playerId
                                            // The player can be invited if he is a candidate and has no pending invitation
                                            if (gameWorld.kingdomChangeDenied == 0 && invitablePlayers != null &&
                                                invitablePlayers.any { it.playerId == shownPlayerId } &&
                                                invitations.none { it.playerId == shownPlayerId }
                                            ) {
                                                // The first flag is true for UNITED kingdoms. The
                                                // second is true while hasReachedKingdomSizeLimit,
                                                // given the pending invitations, reports room left.
                                                IPlayerInfoViewModel.ShowInvitePlayerButton.Yes(
                                                    kingdom.kingdomType == Kingdom.KingdomType.UNITED,
                                                    !kingdom.hasReachedKingdomSizeLimit(invitations)
                                                )
                                            } else {
                                                IPlayerInfoViewModel.ShowInvitePlayerButton.No
                                            }
                                        } else {
                                            null
                                        }
                                    }
                                } else {
                                    flowOf(IPlayerInfoViewModel.ShowInvitePlayerButton.No)
                                }
                            } else {
                                flowOf(IPlayerInfoViewModel.ShowInvitePlayerButton.No)
                            }
                        // Reads playerStateFlow again rather than the captured playerState, so the
                        // Loaded check inside the lambda is what gates the output.
                        val playerDataFlow: Flow<DataLoadedState<IPlayerInfoViewModel.Data.Default>> = combine(
                            playerStateFlow,
                            playerProfileFlow,
                            playerRankFlow,
                            heroData,
                            showInvitePlayerButton
                        ) { state, profile, rank, heroPair, invitePlayerButton ->
                            if (state is DataLoadedState.Loaded && profile != null && rank != null &&
                                heroPair != null && invitePlayerButton != null
                            ) {
                                DataLoadedState.Loaded(
                                    IPlayerInfoViewModel.Data.Default(
                                        state.data,
                                        profile,
                                        rank,
                                        sitterData,
                                        heroPair.first,
                                        heroPair.second,
                                        invitePlayerButton
                                    )
                                )
                            } else {
                                DataLoadedState.NotLoaded
                            }
                        }
                        // Kings get the extra kingdom data. The invite button is combined again
                        // below, so a king's page also waits for its first non-null value.
                        val player = (playerState as DataLoadedState.Loaded<IPlayerInfoViewModel.Player>).data
                        if (!player.isKing) {
                            playerDataFlow
                        } else {
                            val kingDataFlow = combine(
                                kingdomStatsFlow,
                                kingdomPlayerCountFlow
                            ) { kingdomStats, playerCount ->
                                if (kingdomStats != null && playerCount != null) {
                                    // valueOrFirst picks the stats entry taken from the response;
                                    // the count is whatever onKingdomPlayersLoaded stored.
                                    kingdomStats.getValueOrFirst() to playerCount
                                } else {
                                    null
                                }
                            }
                            combine(
                                playerDataFlow,
                                kingDataFlow,
                                showInvitePlayerButton
                            ) { playerData, kingdomData, invitePlayerButton ->
                                if (playerData !is DataLoadedState.NotLoaded && kingdomData != null &&
                                    invitePlayerButton != null
                                ) {
                                    // playerDataFlow emits only Loaded or NotLoaded, so once
                                    // NotLoaded is excluded this cast holds.
                                    val defaultData =
                                        (playerData as DataLoadedState.Loaded<IPlayerInfoViewModel.Data.Default>).data
                                    DataLoadedState.Loaded(
                                        IPlayerInfoViewModel.Data.WithKingData(
                                            defaultData.player,
                                            defaultData.playerProfile,
                                            defaultData.playerRank,
                                            sitterData,
                                            defaultData.hero,
                                            defaultData.heroFace,
                                            invitePlayerButton,
                                            kingdomData.first,
                                            kingdomData.second
                                        )
                                    )
                                } else {
                                    DataLoadedState.NotLoaded
                                }
                            }
                        }
                    }
                }
                // The chosen flow becomes the inner flow that flatMapLatest collects until the
                // next player state arrives.
                flow
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = DataLoadedState.NotLoaded,
            )

        // A missing name means Loading, and a deleted name means PlayerDeleted whatever the data
        // says. Only a present, non-deleted name lets the data decide, and there NotFound also
        // maps to PlayerDeleted.
        stateFlow = combine(playerNameFlow, dataFlow) { name, data ->
            when {
                name == null -> IPlayerInfoViewModel.State.Loading
                name.isDeleted -> IPlayerInfoViewModel.State.PlayerDeleted
                else -> when (data) {
                    is DataLoadedState.Loaded -> IPlayerInfoViewModel.State.Default(data.data)
                    DataLoadedState.NotFound -> IPlayerInfoViewModel.State.PlayerDeleted
                    DataLoadedState.NotLoaded -> IPlayerInfoViewModel.State.Loading
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(),
            initialValue = IPlayerInfoViewModel.State.Loading
        )
    }

    /**
     * Created with the default MutableSharedFlow settings, so there is no replay and no buffer:
     * emit suspends until current collectors take the value, and an event sent while nothing
     * collects is lost.
     */
    override val loadKingdomEvent = MutableSharedFlow<KingdomId>()
    override val copyPlayerLinkEvent = MutableSharedFlow<String>()
    override val villageClickedEvent = MutableSharedFlow<IPlayerInfoViewModel.Village>()
    override val villageInfoEvent = MutableSharedFlow<com.telvinex.traviankingdoms.model.gen.Village>()
    override val openKingdomEvent = MutableSharedFlow<KingdomId>()
    override val openVillageEvent = MutableSharedFlow<VillageId>()

    override val state: StateFlow<IPlayerInfoViewModel.State>
        get() = stateFlow

    override suspend fun onCopyPlayerLinkClicked() {
        // A playerId of 42 gives "[player:42]".
        copyPlayerLinkEvent.emit("[player:$playerId]")
    }

    override suspend fun onPlayerProfileLoaded(playerProfile: com.telvinex.traviankingdoms.model.gen.PlayerProfile) {
        playerProfileFlow.value = IPlayerInfoViewModel.PlayerProfile(playerProfile)
    }

    override suspend fun onKingdomPlayersLoaded(kingdomPlayers: List<com.telvinex.traviankingdoms.model.gen.Player>) {
        // Stores one less than the list size; five kingdom players give a count of 4.
        kingdomPlayerCountFlow.value = kingdomPlayers.size - 1
    }

    override suspend fun onKingdomStatsLoaded(kingdomStats: GetKingdomStatsResponse) {
        kingdomStatsFlow.value = kingdomStats
    }

    override suspend fun onInvitablePlayersLoaded(invitablePlayers: List<GetPlayersForInvitationResponse.Candidates>) {
        invitablePlayersFlow.value = invitablePlayers
    }

    override suspend fun onVillageClicked(village: IPlayerInfoViewModel.Village) {
        villageClickedEvent.emit(village)
    }

    /**
     * Null gives NotFound, which stateFlow shows as PlayerDeleted once a non-deleted name has
     * arrived. For kings, loadKingdomEvent then asks for the kingdom data that the king branch
     * waits on.
     */
    override suspend fun onPlayerLoaded(player: com.telvinex.traviankingdoms.model.gen.Player?) {
        playerStateFlow.value = if (player != null) {
            DataLoadedState.Loaded(IPlayerInfoViewModel.Player(player))
        } else {
            DataLoadedState.NotFound
        }
        // The state is set before the event, so collectors of loadKingdomEvent already see the new
        // player.
        if (player != null && player.isKing) {
            loadKingdomEvent.emit(KingdomId(player.kingdomId))
        }
    }

    override suspend fun onGameworldLoaded(gameWorld: Gameworld) {
        gameWorldFlow.value = gameWorld
    }

    override suspend fun onHeroFaceLoaded(heroFace: com.telvinex.traviankingdoms.model.gen.HeroFace) {
        heroFaceFlow.value = IPlayerInfoViewModel.HeroFace(heroFace)
    }

    override suspend fun onVillageInfoClicked(village: IPlayerInfoViewModel.Village) {
        // Only the inner model village is sent on, not the wrapper.
        villageInfoEvent.emit(village.village)
    }

    override suspend fun onInvitationsLoaded(invitations: List<GroupInvitation>) {
        invitationsFlow.value = invitations
    }

    override suspend fun onFirstVillageClicked() {
        // This must run only after onPlayerLoaded with a non-null player, since the cast throws
        // otherwise, and first() throws when the player has no villages.
        val player = (playerStateFlow.value as DataLoadedState.Loaded<IPlayerInfoViewModel.Player>).data
        openVillageEvent.emit(VillageId(player.villages.first().villageId))
    }

    override suspend fun onPlayerNameLoaded(name: NameService.Name.Player) {
        playerNameFlow.value = name
    }

    override suspend fun onKingdomClicked() {
        // Has the same precondition: the player must be Loaded, or the cast throws.
        val player = (playerStateFlow.value as DataLoadedState.Loaded<IPlayerInfoViewModel.Player>).data
        openKingdomEvent.emit(KingdomId(player.kingdomId))
    }

    override suspend fun onKingdomLoaded(kingdom: Kingdom) {
        kingdomFlow.value = kingdom
    }

    override suspend fun onPlayerRankLoaded(playerRank: GetPlayerRankResponse) {
        // The checks run in order. The string "?" and any non-integer value give None; otherwise
        // the zero-based integer becomes one-based, so 0 becomes rank 1 and 9 becomes rank 10.
        playerRankFlow.value = when {
            playerRank.isString && playerRank.asString == "?" -> IPlayerInfoViewModel.PlayerRank.None
            !playerRank.isInteger -> IPlayerInfoViewModel.PlayerRank.None
            playerRank.isBoolean -> IPlayerInfoViewModel.PlayerRank.None
            else -> IPlayerInfoViewModel.PlayerRank.Rank(playerRank.asInteger + 1)
        }
    }

    override suspend fun onHeroLoaded(hero: com.telvinex.traviankingdoms.model.gen.Hero) {
        heroFlow.value = IPlayerInfoViewModel.Hero(hero)
    }
}
