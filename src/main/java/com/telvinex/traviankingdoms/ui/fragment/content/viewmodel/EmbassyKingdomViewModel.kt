/*
 * Builds the embassy kingdom screen state from game data pushed in through the update methods, and
 * turns user clicks into one-shot request events. Each input is held in its own nullable
 * StateFlow, and null means "not received yet". Partial combines pair up the inputs that are
 * needed together, and playerState derives the player's role. The public state then adds the two
 * popup flags on top of it. Popup flags change only under the mutex, and the click handlers read
 * the current derived state to decide whether a click is allowed.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.extensions.coronationDuration as coronationDurationHours
import com.telvinex.traviankingdoms.model.extensions.freeDukeSlots
import com.telvinex.traviankingdoms.model.extensions.isDuke
import com.telvinex.traviankingdoms.model.extensions.isKing
import com.telvinex.traviankingdoms.model.extensions.isViceKing
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Kingdom.KingdomRole
import com.telvinex.traviankingdoms.model.gen.Kingdom.KingdomType
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.extensions.isValid
import com.telvinex.traviankingdoms.model.responses.kingdom.GetDukeCandidateResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel.PlayerState
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyKingdomViewModel.State
import com.telvinex.traviankingdoms.util.LoadableModel
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.reduceOrDefault
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * currentVillageId is sent as the first element of every found-kingdom request.
 */
class EmbassyKingdomViewModel(private val currentVillageId: Int) : ViewModel(), IEmbassyKingdomViewModel {

    /**
     * The input flows below start as null, and the derived flows treat null as still loading.
     */
    private val player = MutableStateFlow<Player?>(null)
    /**
     * LoadableModel.None marks a kingdom update that had no kingdom, which is different from the
     * null "not yet loaded" value.
     */
    private val kingdomModel = MutableStateFlow<LoadableModel<Kingdom>?>(null)
    private val villages = MutableStateFlow<List<Village>?>(null)
    private val stolenGoodsAmount = MutableStateFlow<Int?>(null)
    private val kingdomChangeDenied = MutableStateFlow<Boolean?>(null)
    private val kingName = MutableStateFlow<String?>(null)
    private val dukeCandidate = MutableStateFlow<GetDukeCandidateResponse?>(null)
    private val invitations = MutableStateFlow<List<GroupInvitation>?>(null)

    /**
     * Gives null until both values have arrived, so the no-kingdom state never shows a partial
     * pair.
     */
    private val stolenGoodsAndChangeDenied =
        stolenGoodsAmount.combine(kingdomChangeDenied) { stolenGoods, changeDenied ->
            stolenGoods?.let { nonNullStolenGoods ->
                changeDenied?.let { nonNullChangeDenied ->
                    nonNullStolenGoods to nonNullChangeDenied
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Gives null until all three inputs are non-null.
     */
    private val kingdomAndVillagesAndInvitations =
        combine(kingdomModel, villages, invitations) { kingdomModel, villages, invitations ->
            kingdomModel?.let { nonNullKingdomModel ->
                villages?.let { nonNullVillages ->
                    invitations?.let { nonNullInvitations ->
                        Triple(nonNullKingdomModel, nonNullVillages, nonNullInvitations)
                    }
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Computed in order: no player gives loading; then the coronation period; then no kingdom;
     * then the kingdom roles. The inputs each branch needs are checked only when that branch is
     * reached.
     */
    private val playerState = combine(
        player,
        kingdomAndVillagesAndInvitations,
        kingName,
        dukeCandidate,
        stolenGoodsAndChangeDenied
    ) { player, kingdomAndDependencies, kingName, dukeCandidate, stolenGoodsAndKingdomChangeDenied ->
        player ?: return@combine null
        // A player with a kingstatus time set that is after TravianDate() and who is not yet king
        // is shown the coronation period, whether or not kingdom data has arrived.
        if (player.kingstatus.serverTimeUTC > 0 && player.kingstatus.after(TravianDate()) && !player.isKing)
            return@combine PlayerState.InCoronationPeriod(player.kingstatus)
        kingdomAndDependencies ?: return@combine null
        val (kingdomModel, villages, invitations) = kingdomAndDependencies
        // The no-kingdom case needs the stolen-goods pair but never waits on kingName or
        // dukeCandidate.
        if (kingdomModel is LoadableModel.None) {
            stolenGoodsAndKingdomChangeDenied ?: return@combine null
            val (stolenGoods, kingdomChangeDenied) = stolenGoodsAndKingdomChangeDenied
            return@combine PlayerState.NoKingdom(
                hasHiddenTreasury = VillageModelHelper.getBuilding(Building.BuildingType.HIDDEN_TREASURY) != null,
                isInNoobProtection = player.hasNoobProtection,
                stolenGoodsAmount = stolenGoods,
                isKingdomChangeDenied = kingdomChangeDenied
            )
        }

        // Every in-kingdom state waits for the king's name, including roles that do not show it.
        kingName ?: return@combine null

        // This smart cast holds because the None case returned above.
        kingdomModel as LoadableModel.Model
        val kingdom = kingdomModel.model
        // A duke slot only counts as open if free slots exceed the pending DUKE invitations: 2
        // free slots with 1 pending invitation gives true, and with 2 pending invitations gives
        // false.
        val isDukeSlotAvailable =
            kingdom.freeDukeSlots > 0 && kingdom.freeDukeSlots > invitations.count { it.invitedAs == KingdomRole.DUKE.role }
        // True when at least one village has usable treasures.
        val hasStolenGoods = villages.count { it.treasuresUsable > 0 } > 0
        // Roles are checked in the order duke, vice-king, king. A player matching none of them
        // falls through to Governor.
        return@combine if (player.isDuke) {
            PlayerState.InKingdom.Duke(
                canAbdicateNoTreasuries = !hasStolenGoods,
                kingdomName = player.kingdomTag,
                kingName = kingName,
                isInKingdomUnion = kingdom.kingdomType == KingdomType.UNITED
            )
        } else if (player.isViceKing) {
            PlayerState.InKingdom.ViceKing(
                demotedToDuke = isDukeSlotAvailable,
                canAbdicateNoTreasuries = !hasStolenGoods,
                kingdomName = player.kingdomTag
            )
        } else if (player.isKing) {
            // Only the king branch waits for the duke candidate response.
            dukeCandidate ?: return@combine null
            when (kingdom.kingdomType) {
                KingdomType.NORMAL -> {
                    // A valid candidate picks the replacement state, and its playerName is
                    // asserted non-null.
                    if (dukeCandidate.isValid()) {
                        PlayerState.InKingdom.King.Default.DukeReplacement(
                            dukeName = dukeCandidate.playerName!!,
                            isInNoobProtection = player.hasNoobProtection,
                            kingdomName = player.kingdomTag
                        )
                    } else {
                        PlayerState.InKingdom.King.Default.NoReplacement(
                            coronationDuration = player.coronationDurationHours,
                            isInNoobProtection = player.hasNoobProtection,
                            kingdomName = player.kingdomTag
                        )
                    }
                }
                KingdomType.UNITED -> {
                    if (dukeCandidate.isValid()) {
                        PlayerState.InKingdom.King.Union.ViceKingReplacement(
                            viceKingName = dukeCandidate.playerName!!,
                            isInNoobProtection = player.hasNoobProtection,
                            kingdomName = player.kingdomTag
                        )
                    } else {
                        PlayerState.InKingdom.King.Union.NoReplacement(
                            coronationDuration = player.coronationDurationHours,
                            isInNoobProtection = player.hasNoobProtection,
                            kingdomName = player.kingdomTag
                        )
                    }
                }
            }
        } else {
            PlayerState.InKingdom.Governor(
                kingdomName = player.kingdomTag,
                kingName = kingName,
                isInKingdomUnion = kingdom.kingdomType == KingdomType.UNITED
            )
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Popup flags are written only under the mutex and are cleared together on dismissal.
     */
    private val showFoundKingdomPopup = MutableStateFlow(false)
    private val showAbdicatePopup = MutableStateFlow(false)

    /**
     * Eagerly started with State.Loading as the initial value, so value can be read right away.
     * Each popup flag only takes effect for the player state it belongs to.
     */
    override val state = combine(
        playerState,
        showFoundKingdomPopup,
        showAbdicatePopup
    ) { playerState, showFoundKingdomPopup, showAbdicatePopup ->
        when (playerState) {
            null -> State.Loading
            is PlayerState.NoKingdom ->
                if (showFoundKingdomPopup)
                    State.Loaded.ShowingFoundKingdomPopup(playerState)
                else State.Loaded.Default(playerState)
            is PlayerState.InKingdom ->
                if (showAbdicatePopup)
                    State.Loaded.ShowingAbdicatePopup(playerState)
                else State.Loaded.Default(playerState)
            is PlayerState.InCoronationPeriod -> State.Loaded.Default(playerState)
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, State.Loading)

    /**
     * The shared flows below have no replay, so an emit while nothing is collecting is lost. While
     * collectors exist, emit suspends until they take it.
     */
    override val kingPlayerIds = MutableSharedFlow<Int>()
    override val groupIds = MutableSharedFlow<Int>()
    override val foundKingdomRequests = MutableSharedFlow<Pair<Int, String>>()
    override val abdicateRequests = MutableSharedFlow<PlayerState.InKingdom>()

    private val mutex = Mutex()

    /**
     * Runs after every player or kingdom update. Once both are known and the player is king,
     * groupIds gets the group id each time either one changes.
     */
    private suspend fun emitKingdomGroupId() {
        val player = player.value ?: return
        val kingdom = kingdomModel.value ?: return
        if (kingdom is LoadableModel.Model && player.isKing)
            groupIds.emit(kingdom.model.groupId)
    }

    override suspend fun updateDukeCandidate(getDukeCandidateResponse: GetDukeCandidateResponse) {
        dukeCandidate.value = getDukeCandidateResponse
    }

    /**
     * Sums the amounts of treasure-type items, so amounts 30 and 12 give 42, and no treasure items
     * give the default 0.
     */
    override suspend fun updateHeroItems(heroItems: List<HeroItem>) {
        stolenGoodsAmount.value =
            heroItems.filter { it.itemType == HeroItemType.TREASURES.type }
                .map { it.amount }.reduceOrDefault(0, ::sumInts)
    }

    override suspend fun updateInvitations(invitations: List<GroupInvitation>) {
        this.invitations.value = invitations
    }

    /**
     * The kingdom model is set before the group id emit so that emitKingdomGroupId sees the new
     * value.
     */
    override suspend fun onLoadedKingdom(kingdom: Kingdom?) {
        kingdomModel.value = kingdom?.let { LoadableModel.Model(it) } ?: LoadableModel.None
        emitKingdomGroupId()
        kingdom ?: return
        // first throws if no member is king, and then kingPlayerIds is not emitted.
        val kingPlayer = kingdom.members.first { it.isKing() }
        kingPlayerIds.emit(kingPlayer.playerId)
    }

    /**
     * Opens only from the Default no-kingdom state. Otherwise the flag is set to false, so a click
     * elsewhere also closes this popup.
     */
    override suspend fun onFoundKingdomButtonClicked() {
        mutex.withLock {
            showFoundKingdomPopup.value =
                state.value is State.Loaded.Default && playerState.value is PlayerState.NoKingdom
        }
    }

    /**
     * Same rule as the found-kingdom click, applied to any in-kingdom state.
     */
    override suspend fun onAbdicateButtonClicked() {
        mutex.withLock {
            showAbdicatePopup.value =
                state.value is State.Loaded.Default && playerState.value is PlayerState.InKingdom
        }
    }

    override suspend fun updateVillages(villages: List<Village>) {
        this.villages.value = villages
    }

    override suspend fun updateKingName(kingName: String) {
        this.kingName.value = kingName
    }

    override suspend fun updatePlayer(player: Player) {
        this.player.value = player
        emitKingdomGroupId()
    }

    /**
     * Acts only while the coronation period is shown. It sends a fixed King NoReplacement state
     * with zero duration and no protection, not the current player state.
     */
    override suspend fun showCoronationPeriod() {
        if (state.value is State.Loaded.Default && playerState.value is PlayerState.InCoronationPeriod)
            abdicateRequests.emit(
                PlayerState.InKingdom.King.Default.NoReplacement(
                    coronationDuration = 0,
                    isInNoobProtection = false,
                    kingdomName = ""
                )
            )
    }

    override suspend fun updateGameworld(gameWorld: Gameworld) {
        // Any positive gameworld value counts as denied.
        kingdomChangeDenied.value = gameWorld.kingdomChangeDenied > 0
    }

    /**
     * Ignored unless the found-kingdom popup is open for a player without a kingdom.
     */
    override suspend fun onFoundKingdomPopupButtonClicked(kingdomTag: String) {
        if (state.value !is State.Loaded.ShowingFoundKingdomPopup
            || playerState.value !is PlayerState.NoKingdom
        )
            return
        foundKingdomRequests.emit(currentVillageId to kingdomTag)
        // The popup is closed only after the request emit returns.
        onPopupDismissed()
    }

    override suspend fun onPopupDismissed() {
        mutex.withLock {
            showFoundKingdomPopup.value = false
            showAbdicatePopup.value = false
        }
    }

    /**
     * The state read here is emitted as-is, so the request carries the role and tag shown when the
     * popup was confirmed.
     */
    override suspend fun onAbdicatePopupButtonClicked() {
        val playerState = playerState.value
        if (state.value !is State.Loaded.ShowingAbdicatePopup
            || playerState !is PlayerState.InKingdom
        )
            return
        abdicateRequests.emit(playerState)
        onPopupDismissed()
    }

    /**
     * Used as the reducer for the treasure amount sum.
     */
    private fun sumInts(x: Int, y: Int) = x + y
}
