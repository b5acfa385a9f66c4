package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.HeroFace
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for upgrade fireworks view model.
 */
interface IUpgradeFireworksViewModel {

    val fireworksCount: StateFlow<*>
    val selectedHero: StateFlow<*>
    val availableItems: StateFlow<*>
    val selectedAmount: StateFlow<*>
    val fireworksCost: StateFlow<*>
    val upgradeProgress: StateFlow<*>
    val specialItemState: StateFlow<*>
    val heroState: StateFlow<*>
    val upgradeCost: StateFlow<*>
    /**
     * A plain nullable value, not a flow, so collectors are not notified when it changes.
     */
    val upgradeLevel: Int?
    val dialogState: StateFlow<*>
    val loadingState: StateFlow<*>
    val upgradeEvents: SharedFlow<*>
    val messageEvents: SharedFlow<*>

    // Event Handling
    fun selectHero(heroFace: HeroFace)
    fun setFireworksAmount(upgradeFireworksAmount: Int)

    // Business Logic
    suspend fun consumeFireworks()
    suspend fun confirmUpgrade(wasSuccessful: Boolean)
    suspend fun useSpecialItem(specialItemId: HeroItemType)
    
    // Data Loading
    suspend fun loadFireworks()
    /**
     * Element type is unchecked here, so implementations must cast each item.
     */
    fun updateHeroItems(heroItems: List<*>)
}
