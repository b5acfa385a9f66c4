/*
 * Builds the screen state for raising a champion's proficiency with tablet hero items, and sends
 * the upgrade request. Flows are derived in order: the owned champion collection becomes one entry
 * per configured champion, the selected type picks one of them, its level picks the tablet type,
 * and the stock of that tablet is looked up among the hero items. These feed, together with the
 * in-progress flag, into one Data value that the UI sees as Loading until champions and tablet are
 * known. An upgrade click reads the latest Data, sends the item use under a mutex, and emits an
 * event on success.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.HeroController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.lobby.di.LobbyRepositoryModule
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.extensions.isAtLeastTier
import com.telvinex.traviankingdoms.model.gen.Champion as GenChampion
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.ui.ViewState
import com.telvinex.traviankingdoms.util.WhileUiSubscribed
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The initial champion and tablet type come from the assisted factory, so the screen can open
 * preselected; both may be null.
 */
@HiltViewModel(assistedFactory = UpgradeChampionsViewModel.Factory::class)
class UpgradeChampionsViewModel @AssistedInject constructor(
    @Assisted initialChampion: GenChampion.Type?,
    @Assisted("initialTabletType") initialTabletItemType: HeroItemType?,
    cacheRepositoryFactory: LobbyRepositoryModule.GameWorldCacheRepositoryFactory
) : ViewModel() {
    @AssistedFactory
    interface Factory {
        fun create(
            initialChampion: GenChampion.Type?,
            @Assisted("initialTabletType") initialTabletItemType: HeroItemType?
        ): UpgradeChampionsViewModel
    }

    /**
     * Falls back to 3 when no champion config is loaded, which matches the three tablet types
     * handled below.
     */
    private val maxProficiencyLevel = TravianConstants.championConfig?.upgradeSlots ?: 3

    private val repository = cacheRepositoryFactory.create(viewModelScope)

    data class Champion(
        val type: GenChampion.Type,
        val rarity: GenChampion.Rarity,
        val name: String,
        val level: Int,
        val bonus: Int,
        val isSelectable: Boolean
    )

    data class HeroItem(
        val itemId: Int?,
        val type: HeroItemType,
        val amount: Int,
        val isUnlocked: Boolean // Item isn't accessible if higher tier tablets aren't unlocked
    )

    private val selectedChampionType = MutableStateFlow<GenChampion.Type?>(initialChampion)

    /**
     * Emits null until both the owned collection and the configured champions exist. For each
     * configured type, a champion placed in a village slot wins over any other owned one of that
     * type. Each entry is built by toUpgradeChampion from the configuration and that champion.
     */
    private val champions = repository.ownChampionCollection.map { champions ->
        val championConfigs = TravianConstants.championConfig?.champions
        if (champions == null || championConfigs == null) return@map null

        championConfigs.map {
            val villageChampion =
                champions.find { champion -> champion.type == it.type && champion.villageSlot != GenChampion.VillageSlot.NONE }
                    ?: champions.find { champion -> champion.type == it.type } // In case there is none assigned to the village

            it.toUpgradeChampion(villageChampion)
        }
    }.stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * Null when no type is chosen, the type is not listed, or the champion is already at the cap,
     * e.g. level 3 with a cap of 3.
     */
    private val selectedChampion =
        selectedChampionType.combine(champions) { type, champions ->
            champions?.find { it.type == type && it.level < maxProficiencyLevel }
        }.stateIn(viewModelScope, WhileUiSubscribed, null)

    private val heroItems = repository.heroItemCollection
        .stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * With no selected champion, the initial tablet type is used, else clay. Otherwise the level
     * picks the tablet needed for the next step: 0 clay, 1 wood, 2 stone. Any other level throws
     * inside the flow.
     */
    private val tabletItemType =
        selectedChampion.flatMapLatest { selectedChampion: Champion? ->
            if (selectedChampion == null) flowOf(
                initialTabletItemType ?: HeroItemType.TABLET_CLAY
            )
            else
                flowOf(
                    when (selectedChampion.level) {
                        0 -> HeroItemType.TABLET_CLAY
                        1 -> HeroItemType.TABLET_WOOD
                        2 -> HeroItemType.TABLET_STONE
                        else -> throw IllegalStateException(
                            "Champion level ${selectedChampion.level} is not supported for upgrade"
                        )
                    }
                )
        }.stateIn(viewModelScope, WhileUiSubscribed, initialTabletItemType ?: HeroItemType.TABLET_CLAY)

    /**
     * The stock is matched on the item type's own type value. If the hero holds none, itemId is
     * null and amount 0. Wood needs tier 2 and stone tier 3; clay and any other type count as
     * unlocked.
     */
    private val tablet =
        combine(heroItems, tabletItemType) { heroItems, tabletItemType: HeroItemType ->
            val tabletItem = heroItems?.find { it.itemType == tabletItemType.type }
            HeroItem(
                itemId = tabletItem?.id,
                type = tabletItemType,
                amount = tabletItem?.amount ?: 0,
                isUnlocked = when (tabletItemType) {
                    HeroItemType.TABLET_WOOD -> isAtLeastTier(2)
                    HeroItemType.TABLET_STONE -> isAtLeastTier(3)
                    else -> true
                }
            )
        }.stateIn(viewModelScope, WhileUiSubscribed, null)

    /**
     * True for the whole time a request runs, so the button stays disabled and repeated clicks are
     * blocked.
     */
    private val isUpgrading = MutableStateFlow(false)

    /**
     * A null result maps to Loading in uiState.
     */
    private val data = combine(
        champions,
        selectedChampion,
        tablet,
        isUpgrading
    ) { champions, selectedChampion, tabletItem, isUpgrading ->
        if (champions == null) return@combine null

        if (tabletItem == null) return@combine null

        // For example, 2 unlocked wood tablets with a selectable level 1 champion and no request
        // running enable the button; 0 tablets, a null selection or a running request disable it.
        val upgradeButtonEnabled =
            // The tablet must be unlocked and in stock
            tabletItem.isUnlocked && tabletItem.amount > 0 &&
                    selectedChampion != null &&
                    selectedChampion.isSelectable &&
                    !isUpgrading

        // Set only for a locked wood or stone tablet, giving the tier the UI should name; null
        // otherwise.
        val tabletRestrictedToTier = when (tabletItem.type) {
            HeroItemType.TABLET_WOOD -> if (!tabletItem.isUnlocked) 2 else null
            HeroItemType.TABLET_STONE -> if (!tabletItem.isUnlocked) 3 else null
            else -> null
        }

        Data(
            champions = champions,
            selectedChampion = selectedChampion,
            tablet = tabletItem,
            upgradeButtonEnabled = upgradeButtonEnabled,
            maxProficiencyLevel = maxProficiencyLevel,
            tabletRestrictedToTier = tabletRestrictedToTier
        )
    }.stateIn(viewModelScope, WhileUiSubscribed, null)

    data class Data(
        val champions: List<Champion>,
        val selectedChampion: Champion?,
        val tablet: HeroItem,
        val upgradeButtonEnabled: Boolean,
        val maxProficiencyLevel: Int,
        val tabletRestrictedToTier: Int?
    )

    val uiState = data
        .map { data -> if (data == null) ViewState.Loading else ViewState.Loaded(data) }
        .stateIn(viewModelScope, WhileUiSubscribed, ViewState.Loading)

    /**
     * No replay or buffer, so a success emitted while nothing collects is not delivered later.
     */
    private val mutableEvents = MutableSharedFlow<Unit>()
    val events: SharedFlow<Unit> = mutableEvents

    fun setSelectedChampionType(champion: GenChampion.Type) {
        selectedChampionType.value = champion
    }

    private val upgradeMutex = Mutex()

    /**
     * Reads a snapshot of the current Data; does nothing when no tablet is held (null item id) or
     * no champion is selected.
     */
    fun onUpgradeButtonClicked() {
        val itemId = data.value?.tablet?.itemId ?: return
        val champion = data.value?.selectedChampion ?: return
        if (!isUpgrading.compareAndSet(false, true)) return

        // Runs off the main thread; the request and logging do not touch the UI directly.
        viewModelScope.launch(Dispatchers.Default) {
            // A click made while a request is pending is ignored, so no click is queued with the
            // item id and champion captured when it was made.
            upgradeMutex.withLock {
                isUpgrading.update { true }

                val result = TravianController.getHeroController().useItem(
                    id = itemId,
                    params = HeroController.Params(champion.type)
                ).execute()

                when (result) {
                    is RequestResult.Success<*> -> {
                        // Suspends until current collectors have received the event.
                        mutableEvents.emit(Unit)
                    }
                    is RequestResult.Error -> {
                        TRLog.e(
                            UpgradeChampionsViewModel::class.java,
                            "Failed to upgrade champion $champion with item $itemId, error: " +
                                    result.errors.joinToString(", ")
                        )
                    }

                    // This result carries no error details, so only the champion and item are
                    // logged.
                    RequestResult.GlobalError -> {
                        TRLog.e(
                            UpgradeChampionsViewModel::class.java,
                            "Failed to upgrade champion $champion with item $itemId"
                        )
                    }
                }

                // Reached after success and both error kinds, so the button can be enabled again.
                isUpgrading.update { false }
            }
        }
    }
}
