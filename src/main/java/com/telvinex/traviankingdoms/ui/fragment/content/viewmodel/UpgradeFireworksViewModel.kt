/*
 * Holds the state of a fireworks upgrade screen as flows. Item counts arrive through
 * updateHeroItems, the chosen amount through setFireworksAmount and the hero face through
 * selectHero, and these set the derived maximum, cost and upgrade flag. An upgrade runs in two
 * steps: consumeFireworks emits a click event and raises the upgrading flag, then confirmUpgrade
 * clears it and emits a success event only when told the upgrade worked. Both steps share
 * upgradeMutex and upgradeInProgress, so a confirmation only counts after a click, and repeated
 * clicks are ignored until then. A separate popupMutex guards the item detail popup state.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IUpgradeFireworksViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.ShowItemDetail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.math.floor

class UpgradeFireworksViewModel() : ViewModel(), IUpgradeFireworksViewModel {

    /**
     * Ten times the selected amount, set by setFireworksAmount and exposed as selectedHero.
     */
    private val requiredFireworks = MutableStateFlow(0)
    private val fireworksAmount = MutableStateFlow(0)
    /**
     * The smaller of the black powder count and the whole tens of fireworks, exposed as
     * loadingState.
     */
    private val maxUpgrades = MutableStateFlow(0)
    private val upgradeAmount = MutableStateFlow(0)
    private val blackPowderAmount = MutableStateFlow(0)
    private val selectedFireworks = MutableStateFlow(0)
    private val selectedHeroFace: MutableStateFlow<HeroFace.GenderType?> = MutableStateFlow(null)
    private val canUpgrade = MutableStateFlow(false)
    private val upgrading = MutableStateFlow(false)

    /**
     * The last black powder entry found by updateHeroItems, or null; upgradeLevel returns its id.
     */
    private var blackPowderItem: HeroItem? = null
    private var heroItemsLoaded = false
    /**
     * Read and written only under upgradeMutex; it pairs each accepted click with at most one
     * confirmation.
     */
    private var upgradeInProgress = false

    /**
     * True only while a positive amount is selected and no upgrade is running; Eagerly keeps it
     * current from creation, starting at false.
     */
    private val upgradeButtonEnabled: StateFlow<Boolean> = combine(
        selectedFireworks.map { it > 0 },
        upgrading
    ) { hasSelectedFirework, isUpgrading ->
        hasSelectedFirework && !isUpgrading
    }.stateIn(viewModelScope, started = SharingStarted.Eagerly, false)
    /**
     * With no replay or buffer, emit suspends until current collectors take the value, and the
     * value is dropped when nobody collects.
     */
    private val upgradeClicks = MutableSharedFlow<Unit>()
    private val upgradeSucceeded = MutableSharedFlow<Unit>()
    private val itemDetail: MutableStateFlow<ShowItemDetail> = MutableStateFlow(ShowItemDetail.None)

    private val popupMutex = Mutex()
    private val upgradeMutex = Mutex()

    /**
     * Exposes the combined button flag under this name.
     */
    override val fireworksCount: StateFlow<Boolean>
        get() = upgradeButtonEnabled

    override val upgradeEvents: MutableSharedFlow<Unit>
        get() = upgradeClicks
    override val selectedHero: MutableStateFlow<Int>
        get() = requiredFireworks
    override val upgradeCost: MutableStateFlow<HeroFace.GenderType?>
        get() = selectedHeroFace
    override val messageEvents: MutableSharedFlow<Unit>
        get() = upgradeSucceeded
    override val heroState: MutableStateFlow<ShowItemDetail>
        get() = itemDetail
    override val specialItemState: MutableStateFlow<Int>
        get() = selectedFireworks
    override val availableItems: MutableStateFlow<Int>
        get() = blackPowderAmount
    override val loadingState: MutableStateFlow<Int>
        get() = maxUpgrades
    override val fireworksCost: MutableStateFlow<Int>
        get() = fireworksAmount
    override val dialogState: MutableStateFlow<Boolean>
        get() = canUpgrade
    override val upgradeProgress: MutableStateFlow<Boolean>
        get() = upgrading
    override val selectedAmount: MutableStateFlow<Int>
        get() = upgradeAmount

    override fun selectHero(heroFace: HeroFace) {
        this.selectedHeroFace.value = heroFace.gender
        updateCanUpgrade()
    }

    override val upgradeLevel: Int? get() {
        return blackPowderItem?.id
    }

    override suspend fun loadFireworks() {
        popupMutex.withLock {
            itemDetail.value = ShowItemDetail.None
        }
    }

    override suspend fun consumeFireworks() {
        upgradeMutex.withLock {
            if (!upgradeInProgress) {
                // The click is emitted before upgrading turns true, while upgradeMutex is still
                // held.
                upgradeClicks.emit(Unit)
                upgrading.value = true
                upgradeInProgress = true
            }
        }
    }

    override suspend fun useSpecialItem(specialItemId: HeroItemType) {
        popupMutex.withLock {
            itemDetail.value = ShowItemDetail.Item(specialItemId)
        }
    }

    override fun setFireworksAmount(upgradeFireworksAmount: Int) {
        // Each unit costs ten fireworks, so an amount of 3 needs 30.
        this.requiredFireworks.value = 10 * upgradeFireworksAmount
        this.upgradeAmount.value = upgradeFireworksAmount
        this.selectedFireworks.value = upgradeFireworksAmount
    }

    override fun updateHeroItems(heroItems: List<HeroItem>) {
        heroItemsLoaded = true
        // firstOrNull keeps the first matching entry and ignores later duplicates; a missing item
        // counts as zero.
        val fireworks = heroItems.firstOrNull { it.itemId == HeroItemType.FIREWORKS.type }
        val blackPowder = heroItems.firstOrNull { it.itemId == HeroItemType.BLACK_POWDER.type }
        blackPowderItem = blackPowder
        val blackPowderAmount = blackPowder?.amount ?: 0
        val fireworksAmount = fireworks?.amount ?: 0
        // Limited by the black powder and by the fireworks in batches of ten
        val upgradeTo = kotlin.math.min(
            blackPowderAmount,
            floor((fireworks?.amount ?: 0) / 10f).toInt()
        )

        this.fireworksAmount.value = fireworksAmount
        // With 25 fireworks and 5 black powder, floor(2.5) is 2, so the maximum is min(5, 2) = 2.
        maxUpgrades.value = upgradeTo
        this.blackPowderAmount.value = blackPowderAmount
        // canUpgrade depends on both loaded items and a chosen face, so both entry points
        // recompute it.
        updateCanUpgrade()
    }

    override suspend fun confirmUpgrade(wasSuccessful: Boolean) {
        upgradeMutex.withLock {
            // A confirmation with no pending click, or a repeated one, changes nothing and emits
            // nothing.
            if (upgradeInProgress) {
                upgrading.value = false
                upgradeInProgress = false
                if (wasSuccessful) {
                    upgradeSucceeded.emit(Unit)
                }
            }
        }
    }

    private fun updateCanUpgrade() {
        // Amounts are not checked here; any loaded list, even an empty one, plus a chosen face
        // sets it to true.
        canUpgrade.value = heroItemsLoaded && selectedHeroFace.value != null
    }
}
