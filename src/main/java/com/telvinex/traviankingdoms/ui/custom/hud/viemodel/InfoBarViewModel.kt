/*
 * View model of the info bar: tells whether the sale indicator on the gold/silver button is shown,
 * which is while a gold promotion of the premium shop is running. The end of the promotion is
 * checked again on every global tick, so the indicator goes away when the promotion ends.
 */
package com.telvinex.traviankingdoms.ui.custom.hud.viemodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.ui.custom.hud.viemodel.base.IInfoBarViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class InfoBarViewModel(
    premiumShopDataManager: IPremiumShopDataManager,
    globalTick: GlobalTick
) : ViewModel(), IInfoBarViewModel, GlobalTick.OnTickListener {
    /**
     * Held weakly so this ViewModel does not keep the tick source alive.
     */
    private val globalTickRef = WeakReference(globalTick)
    private val now = MutableStateFlow(TravianDate())

    /**
     * True while the promotion end lies after the current time; false until the shop data loads.
     */
    private val showSaleIndicator = combine(premiumShopDataManager.goldPromotionEndTimestamp, now) { promotionEnd, now ->
        promotionEnd != null && promotionEnd.after(now)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        globalTick.addWeakRefOnTickListener(this)
    }

    override fun getState(): StateFlow<Boolean> = showSaleIndicator

    override fun onGlobalTick(globalTick: GlobalTick) {
        now.value = TravianDate()
    }

    override fun onCleared() {
        super.onCleared()
        globalTickRef.get()?.removeWeakRefOnTickListener(this)
    }
}
