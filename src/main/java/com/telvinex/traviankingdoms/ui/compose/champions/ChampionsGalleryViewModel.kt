/*
 * Turns the player's own champion collection and the configured champion list into a gallery
 * screen state, and turns button clicks into one-shot UI events. The repository's collection flow
 * is mapped to one gallery entry per configured champion type, then combined with a backend-busy
 * flag into the exposed state. Assigning calls the champion controller under a mutex when a slot
 * is to be filled. Other clicks only emit events on shared flows, which the screen
 * collects to navigate or open dialogs.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.data.GameWorldDataRepository
import com.telvinex.traviankingdoms.lobby.di.LobbyRepositoryModule.GameWorldCacheRepositoryFactory
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Champion as ChampionModel
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.WhileUiSubscribed
import com.telvinex.traviankingdoms.util.ui.ViewState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@HiltViewModel(assistedFactory = ChampionsGalleryViewModel.Factory::class)
class ChampionsGalleryViewModel @AssistedInject constructor(
    @Assisted private val slotToBeFilled: ChampionModel.VillageSlot,
    @Assisted private val initialChampion: ChampionModel.Type?,
    cacheRepositoryFactory: GameWorldCacheRepositoryFactory,
): ViewModel()
{
    /**
     * Read once when the view model is built, so a main building added later is not reflected in
     * the state.
     */
    private val hasMainBuilding = VillageModelHelper.getBuilding(Building.BuildingType.MAIN_BUILDING) != null
    /**
     * Falls back to 3 when no champion config is loaded or it gives no upgrade slot count.
     */
    private val maxProficiencyLevel = TravianConstants.championConfig?.upgradeSlots ?: 3

    private val repository: GameWorldDataRepository = cacheRepositoryFactory.create(viewModelScope)

    private val championsFlow = repository.ownChampionCollection
        .map {
            // A null collection stays null, which keeps the state in Loading.
            it?.let {
                // Yields one entry per configured champion type, in config order, or null when the
                // config has no champion list. For example, with three configured types and one
                // owned, three entries come out, and only the owned type gets its owned model
                // passed in.
                TravianConstants.championConfig?.champions?.map { championData ->
                    // Prefer an owned champion of this type that is assigned to a slot
                    val ownChamp = it.firstOrNull { own ->
                        own.type == championData.type && own.villageSlot != ChampionModel.VillageSlot.NONE
                    } ?: it.firstOrNull { own ->
                        own.type == championData.type
                    }
                    toGalleryChampion(championData, ownChamp)
                }
            }
        }.stateIn(viewModelScope, WhileUiSubscribed, null)

    private val backendCallState = MutableStateFlow(false)

    /**
     * Emits Loading until the champion list is non-null, then a Loaded state that is rebuilt
     * whenever the list or the busy flag changes.
     */
    val state = combine(championsFlow, backendCallState)
    { champions, isDoingBackendCall ->
        if (champions == null) {
            ViewState.Loading
        } else {
            ViewState.Loaded(
                Data(
                    champions = champions,
                    isDoingBackendCall = isDoingBackendCall,
                    hasMainBuilding = hasMainBuilding,
                    maxProficiencyLevel = maxProficiencyLevel,
                )
            )
        }
    }.stateIn(viewModelScope, WhileUiSubscribed, ViewState.Loading)

    /**
     * Event flows keep no replay, so a collector that subscribes again does not receive an event
     * a second time. The event from init waits for a collector before it is emitted.
     */
    private val assignRequests = MutableSharedFlow<ChampionModel.Type>()
    val assignRequestsFlow: SharedFlow<ChampionModel.Type> = assignRequests

    private val assignWithoutSlotEvents = MutableSharedFlow<ChampionModel.Type?>()
    val assignWithoutSlotFlow: SharedFlow<ChampionModel.Type?> = assignWithoutSlotEvents

    private val goToVillageEvents = MutableSharedFlow<VillageId>()
    val goToVillageFlow: SharedFlow<VillageId> = goToVillageEvents

    private val assignSuccessEvents = MutableSharedFlow<ChampionModel.Type>()
    val assignSuccessFlow: SharedFlow<ChampionModel.Type> = assignSuccessEvents

    private val upgradeEvents = MutableSharedFlow<ChampionModel.Type>()
    val upgradeFlow: SharedFlow<ChampionModel.Type> = upgradeEvents

    // Keeps multiple calls to the backend at the same time from happening
    private val assignMutex = Mutex()

    /**
     * A champion passed in at construction is emitted as an assign request once the screen has
     * started collecting.
     */
    init
    {
        if (initialChampion != null) {
            viewModelScope.launch {
                assignRequests.subscriptionCount.first { it > 0 }
                assignRequests.emit(initialChampion)
            }
        }
    }

    fun onAssignClicked(champion: Champion)
    {
        // NONE means there is no slot to fill, so no request is sent and the screen is told to
        // handle the champion without a slot.
        if (slotToBeFilled != ChampionModel.VillageSlot.NONE) {
            viewModelScope.launch(Dispatchers.IO) {
                // The mutex serializes assign requests, so a second click waits until the first
                // request and its flag reset are done.
                val succeeded = assignMutex.withLock {
                    // Sets the busy flag, which state then reports as isDoingBackendCall while the
                    // request runs.
                    while (!backendCallState.compareAndSet(backendCallState.value, true)) {}

                    val result = TravianController.getChampionController()
                        .assign(champion.type, VillageModelHelper.getCurrentVillageId()).execute()
                    // Failures are logged and emit no success event; the busy flag is reset below either way.
                    if (result is RequestResult.Error) {
                        TRLog.e(
                            ChampionsGalleryViewModel::class.java,
                            "Failed assigning champion ${champion.type} to village ${VillageModelHelper.getCurrentVillageId()}: ${result.errors.joinToString()}"
                        )
                    }
                    else
                    if (result is RequestResult.GlobalError) {
                        TRLog.e(
                            ChampionsGalleryViewModel::class.java,
                            "Failed assigning champion ${champion.type} to village ${VillageModelHelper.getCurrentVillageId()}"
                        )
                    }

                    while (!backendCallState.compareAndSet(backendCallState.value, false)) {}
                    result !is RequestResult.Error && result !is RequestResult.GlobalError
                }

                // Runs after the lock is released, once the request has returned without an error.
                if (succeeded) assignSuccessEvents.emit(champion.type)
            }
        } else {
            viewModelScope.launch {
                assignWithoutSlotEvents.emit(champion.type)
            }
        }
    }

    fun onGoToVillageClicked(champion: Champion)
    {
        // Only champions placed in a slot and tied to a village react to this click.
        if (champion.villageSlot != ChampionModel.VillageSlot.NONE && champion.villageId != null)
            viewModelScope.launch {
                // A champion in another village leads to navigation there, while one in the
                // current village emits null on the without-slot flow.
                if (champion.villageId != VillageModelHelper.getCurrentVillageId())
                    goToVillageEvents.emit(VillageId(champion.villageId))
                else
                    assignWithoutSlotEvents.emit(null)
            }
    }

    fun onUpgradeButtonClicked(champion: Champion) {
        viewModelScope.launch {
            upgradeEvents.emit(champion.type)
        }
    }

    /**
     * Supplies the two constructor arguments the screen decides; the repository factory is not
     * part of create.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            slotToBeFilled: ChampionModel.VillageSlot,
            initialChampion: ChampionModel.Type?,
        ): ChampionsGalleryViewModel
    }

    /**
     * The payload of the Loaded state, holding the gallery list plus the flags computed above.
     */
    data class Data(
        val champions: List<Champion>,
        val isDoingBackendCall: Boolean,
        val hasMainBuilding: Boolean,
        val maxProficiencyLevel: Int,
    )

    /**
     * One gallery entry, combining the configured data in config with values that default when no
     * owned data is given.
     */
    data class Champion(
        val type: ChampionModel.Type,
        val level: Int = 0,
        val villageId: Int? = null,
        val villageSlot: ChampionModel.VillageSlot = ChampionModel.VillageSlot.NONE,
        val deployTime: TravianDate? = null,
        val bonus: Int = 0,
        val config: Config
    ) {
        data class Config(
            val name: String,
            val rarity: ChampionModel.Rarity,
            val bonusBase: Int,
            val bonusUpgrade: Float,
            val deployDuration: Int,
        )
    }
}
