/*
 * Builds the screen state for a champion slot view and turns user clicks into one-shot request
 * events. Village, player and owned-champion streams from a game-world cache repository are
 * combined into a single Data snapshot, which is wrapped as a ViewState. When a champion type is
 * passed in, the init block waits for the first loaded snapshot, checks the slot rules, and may
 * start a single assign request. An assign request holds a mutex and toggles a loading flag, which
 * disables the village and city slots. Clicks are checked against the current snapshot before
 * being emitted on shared flows.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.LimitedPremiumFeature
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.data.GameWorldDataRepository
import com.telvinex.traviankingdoms.lobby.di.LobbyRepositoryModule.GameWorldCacheRepositoryFactory
import com.telvinex.traviankingdoms.model.extensions.hasLimitedPremiumFeatureFlag
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.combineToPair
import com.telvinex.traviankingdoms.util.WhileUiSubscribed
import com.telvinex.traviankingdoms.util.ui.ViewState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The assisted championToAssign is set back to null once the pending assignment has been handled,
 * so it is acted on only once per instance.
 */
@HiltViewModel(assistedFactory = ChampionsSlotsViewModel.Factory::class)
class ChampionsSlotsViewModel @AssistedInject constructor(
    cacheRepositoryFactory: GameWorldCacheRepositoryFactory,
    @Assisted
    private var championToAssign: Champion.Type?,
) : ViewModel() {

    /**
     * One rendered snapshot: the global slot row, the current village's village and city
     * champions, and whether those two slots are disabled.
     */
    data class Data(
        val slots: List<GlobalSlot>,
        val villageSlot: ChampionsGalleryViewModel.Champion?,
        val citySlot: ChampionsGalleryViewModel.Champion?,
        val isCity: Boolean,
        @StringRes val error: Int?,
        val disableVillageAndCitySlots: Boolean,
        val maxProficiencyLevel: Int,
    )

    @AssistedFactory
    interface Factory {
        fun create(championToAssign: Champion.Type?): ChampionsSlotsViewModel
    }

    /**
     * Falls back to 3 when no champion config is loaded.
     */
    private val maxProficiencyLevel = TravianConstants.championConfig?.upgradeSlots ?: 3

    /**
     * Read once at construction from VillageModelHelper.getVillage() and never refreshed, so it
     * drives the disabled state and errors for this whole instance.
     */
    private val isWorldWonderVillage: Boolean = VillageModelHelper.isVillageWithWorldWonder(VillageModelHelper.getVillage())
    private val repository: GameWorldDataRepository = cacheRepositoryFactory.create(viewModelScope)
    /**
     * Only the first element of the observed list is used; an empty or null list yields null.
     */
    private val village: StateFlow<Village?> = repository.getVillage(VillageModelHelper.getCurrentVillageId()).map { it?.firstOrNull() }.stateIn(viewModelScope, WhileUiSubscribed, null)
    private val player: StateFlow<Player?> = repository.getPlayer(SessionManager.getPlayerId()).map { it?.firstOrNull() }.stateIn(viewModelScope, WhileUiSubscribed, null)
    private val villageAndPlayer = combineToPair(village, player).stateIn(viewModelScope, WhileUiSubscribed, null)
    /**
     * Counts only champions assigned to a village slot other than NONE, each converted with its
     * matching config entry, which may be null when the config lacks that type.
     */
    private val ownChampions: StateFlow<List<ChampionsGalleryViewModel.Champion>?> = repository.ownChampionCollection
        .map { allChampions ->
            allChampions
                ?.filter { it.villageSlot != Champion.VillageSlot.NONE }
                ?.mapNotNull { champion ->
                    val data = TravianConstants.championConfig?.champions?.find { it.type == champion.type }
                    return@mapNotNull toSlotChampion(champion, data)
                }
        }.stateIn(viewModelScope, WhileUiSubscribed, null)
    /**
     * The current village id is read again on every emission of ownChampions, not fixed at
     * creation.
     */
    private val villageChampions: StateFlow<List<ChampionsGalleryViewModel.Champion>?> = ownChampions
        .map { allChampions -> allChampions?.filter { it.villageId == VillageModelHelper.getCurrentVillageId() } }
        .stateIn(viewModelScope, WhileUiSubscribed, null)
    private val errorMessage = MutableStateFlow<Int?>(null)
    private val loading = MutableStateFlow(false)
    /**
     * True while an assign request is running, and always true in a World Wonder village, which is
     * also the initial value.
     */
    private val disabled = loading.map { loading -> loading || isWorldWonderVillage }.stateIn(viewModelScope, WhileUiSubscribed, isWorldWonderVillage)
    /**
     * Emits null until the village/player pair and both champion lists are present, and the view
     * shows Loading meanwhile. The pair's village is used with !! and its player without a null
     * check.
     */
    private val data = combine(villageAndPlayer, ownChampions, villageChampions, errorMessage, disabled) { v, c, vc, e, d ->
        if (v == null || c == null || vc == null) return@combine null

        val player = v.second
        // Example: with defaultSlotLimit 2 and one assigned champion, no flag gives [FILLED, OPEN,
        // PURCHASABLE], while the flag gives [FILLED, OPEN, OPEN].
        val extraSlots = if (player.hasLimitedPremiumFeatureFlag(LimitedPremiumFeature.FIRST_EXTRA_CHAMPION_SLOT)) 1 else 0
        val slotCount = (TravianConstants.championConfig?.defaultSlotLimit ?: 0) + extraSlots
        val slots = mutableListOf<GlobalSlot>()
        for (i in 0 until slotCount) {
            // Slots are filled by index against the number of assigned champions in all villages,
            // not just the current one.
            slots.add(if (i < c.size) GlobalSlot.FILLED else GlobalSlot.OPEN)
        }
        if (extraSlots == 0) {
            slots.add(GlobalSlot.PURCHASABLE)
        }

        Data(
            slots = slots,
            villageSlot = vc.find { it.villageSlot == Champion.VillageSlot.VILLAGE },
            citySlot = vc.find { it.villageSlot == Champion.VillageSlot.CITY },
            isCity = v.first!!.isTown,
            error = e,
            disableVillageAndCitySlots = d,
            maxProficiencyLevel = maxProficiencyLevel,
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, null)
    val state = data.map { if (it == null) ViewState.Loading else ViewState.Loaded(it) }
        .stateIn(viewModelScope, WhileUiSubscribed, ViewState.Loading)

    /**
     * Event flows keep no replay, so a collector that subscribes again does not receive a click a
     * second time.
     */
    private val slotClickEvents = MutableSharedFlow<Champion.VillageSlot>()
    val slotClicks: SharedFlow<Champion.VillageSlot> = slotClickEvents

    enum class GlobalSlot { OPEN, FILLED, PURCHASABLE }

    /**
     * Unassign, upgrade and purchase events also keep no replay and are only emitted, never
     * handled, in this class.
     */
    private val unassignEvents = MutableSharedFlow<UnassignChampion>()
    val unassignRequests: SharedFlow<UnassignChampion> = unassignEvents
    data class UnassignChampion(
        val villageId: VillageId,
        val villageSlot: Champion.VillageSlot,
    )

    private val upgradeEvents = MutableSharedFlow<Champion.Type>()
    val upgradeRequests: SharedFlow<Champion.Type> = upgradeEvents

    private val purchaseEvents = MutableSharedFlow<Unit>()
    val purchaseRequests: SharedFlow<Unit> = purchaseEvents

    /**
     * Serialises assign requests so loading is not reset by one request while another is still
     * running.
     */
    private val assignMutex = Mutex()
    private var assignJob: Job? = null

    init {
        val championToAssign = championToAssign
        if (championToAssign != null) {
            // Collects data on IO until the first non-null snapshot, then cancels its own job so
            // the check runs only once.
            assignJob = viewModelScope.launch(Dispatchers.IO) {
                data.collect {
                    if (it == null) return@collect

                    // Checked in order: World Wonder village, then no OPEN global slot, then both
                    // local slots taken, then village slot taken in a non-city.
                    val error: Int? = when {
                        isWorldWonderVillage -> R.string.champions_ui_error_build_wortd_wonder
                        it.slots.all { it != GlobalSlot.OPEN } -> R.string.champions_ui_error_no_champion_slots
                        (it.villageSlot != null && it.citySlot != null) -> R.string.champions_ui_error_no_village_slot
                        (it.villageSlot != null && !it.isCity) -> R.string.champions_ui_error_no_city_slot
                        else -> null
                    }

                    // Picks the first free local slot. It only decides whether to assign, because
                    // the assign call is given just the type and the village id.
                    val slot = when {
                        it.villageSlot == null -> Champion.VillageSlot.VILLAGE
                        it.citySlot == null -> Champion.VillageSlot.CITY
                        else -> Champion.VillageSlot.NONE
                    }

                    if (error == null && slot != Champion.VillageSlot.NONE) {
                        // Starts a separate coroutine, so the error value below is set without
                        // waiting for the request.
                        assignChampionToSlot(championToAssign)
                    }

                    errorMessage.value = error
                    this@ChampionsSlotsViewModel.championToAssign = null
                    assignJob?.cancel()
                    assignJob = null
                }
            }
        } else if (isWorldWonderVillage) {
            // With nothing to assign, a World Wonder village still shows its error at once.
            errorMessage.value = R.string.champions_ui_error_build_wortd_wonder
        }
    }

    /**
     * Failures are only logged and success triggers nothing here; the screen updates through the
     * observed repository flows, not from the result.
     */
    private fun assignChampionToSlot(championToAssign: Champion.Type) {
        viewModelScope.launch(Dispatchers.IO) {
            assignMutex.withLock {
                loading.value = true
                val request = TravianController.getChampionController().assign(championToAssign, VillageModelHelper.getCurrentVillageId())
                when (val result = request.execute()) {
                    is RequestResult.Error -> {
                        TRLog.e(ChampionsSlotsViewModel::class.java, "Failed assigning champion ${championToAssign} to village ${VillageModelHelper.getCurrentVillageId()}: ${result.errors.joinToString()}")
                    }

                    RequestResult.GlobalError -> {
                        TRLog.e(ChampionsSlotsViewModel::class.java, "Failed assigning champion ${championToAssign} to village ${VillageModelHelper.getCurrentVillageId()}")
                    }

                    is RequestResult.Success<*> -> {
                    }
                }
                // Reached after any result type, which re-enables the slots.
                loading.value = false
            }
        }
    }

    /**
     * Unassigned champions or ones with no village id are ignored; the raw id is wrapped in
     * VillageId for the event.
     */
    fun onUnassignButtonClicked(champion: ChampionsGalleryViewModel.Champion) {
        if (champion.villageSlot != Champion.VillageSlot.NONE && champion.villageId != null) {
            viewModelScope.launch(Dispatchers.IO) {
                unassignEvents.emit(UnassignChampion(VillageId(champion.villageId), champion.villageSlot))
            }
        }
    }

    /**
     * Emits the champion type with no check against the current state.
     */
    fun onUpgradeButtonClicked(champion: ChampionsGalleryViewModel.Champion) {
        viewModelScope.launch {
            upgradeEvents.emit(champion.type)
        }
    }

    fun onGlobalSlotClicked() {
        // Clicks before the first snapshot has loaded are dropped.
        val data = this.data.value ?: return
        // A PURCHASABLE slot only exists when the player lacks the extra-slot flag, so purchase
        // events stop once it is bought.
        if (data.slots.any { it == GlobalSlot.PURCHASABLE }) {
            viewModelScope.launch {
                purchaseEvents.emit(Unit)
            }
        }
    }

    fun onSlotClicked(slot: Champion.VillageSlot) {
        val data = this.data.value ?: return
        // Emits only when at least one global slot is OPEN. The clicked local slot is passed
        // through unchanged.
        if (data.slots.any { it == GlobalSlot.OPEN }) {
            viewModelScope.launch {
                slotClickEvents.emit(slot)
            }
        }
    }
}
