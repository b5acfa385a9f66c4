/*
 * Declares the contract for a hero fireworks and item screen. Callers read its state through
 * `StateFlow`s and one-shot notifications through two `Unit` `SharedFlow`s. Data is fed in via
 * `loadFireworks` and `updateHeroItems`, and user actions arrive through `selectHero`,
 * `setFireworksAmount` and the suspend business calls.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.HeroFace
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Interface for upgrade fireworks view model.
 */
interface IUpgradeFireworksViewModel {

    val fireworksCount: StateFlow<Boolean>
    val selectedHero: StateFlow<Int>
    val availableItems: StateFlow<Int>
    val selectedAmount: StateFlow<Int>
    val fireworksCost: StateFlow<Int>
    val upgradeProgress: StateFlow<Boolean>
    val specialItemState: StateFlow<Int>
    val heroState: StateFlow<ShowItemDetail>
    val upgradeCost: StateFlow<HeroFace.GenderType?>
    /**
     * Unlike its neighbours, this is a plain nullable value rather than a flow, so changes to it
     * cannot be collected.
     */
    val upgradeLevel: Int?
    val dialogState: StateFlow<Boolean>
    val loadingState: StateFlow<Int>
    val upgradeEvents: SharedFlow<Unit>
    val messageEvents: SharedFlow<Unit>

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
     * Not suspending, unlike `loadFireworks`, so it can be called outside a coroutine.
     */
    fun updateHeroItems(heroItems: List<HeroItem>)
}
