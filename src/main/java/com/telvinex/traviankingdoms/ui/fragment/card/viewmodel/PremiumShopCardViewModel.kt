/*
 * Turns the shop data manager's gold promotion end timestamp into the premium shop card's sale
 * indicator. A global tick listener flips a boolean flow on every tick, which makes the combine
 * run again. As a result, an indicator showing Yes drops to No once the end time passes, even when
 * the timestamp itself never changes.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.ui.fragment.card.viewmodel.base.IPremiumShopCardViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class PremiumShopCardViewModel(
    premiumShopDataManager: IPremiumShopDataManager,
    globalTick: GlobalTick
) : ViewModel(), IPremiumShopCardViewModel {

    /**
     * Its value is ignored in the combine; only its changes matter, because each change triggers a
     * fresh comparison against the current time.
     */
    private val saleToggle = MutableStateFlow(false)

    override val saleIndicator: StateFlow<IPremiumShopCardViewModel.ShowSaleIndicator> =
        combine(premiumShopDataManager.goldPromotionEndTimestamp, saleToggle) {
            date, _ ->
            when {
                // A timestamp one minute ahead gives Yes. After the first tick past that time it
                // gives No. A null timestamp always gives No.
                date != null && date.after(TravianDate()) ->
                    IPremiumShopCardViewModel.ShowSaleIndicator.Yes(date)

                else -> IPremiumShopCardViewModel.ShowSaleIndicator.No
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, IPremiumShopCardViewModel.ShowSaleIndicator.No)

    companion object {
        private fun toggleSaleFlag(model: PremiumShopCardViewModel, tick: GlobalTick) {
            model.saleToggle.value = !model.saleToggle.value
        }
    }

    private val tickListener = GlobalTick.OnTickListener { tick -> toggleSaleFlag(this, tick) }

    init {
        // Each tick calls toggleSaleFlag, which only negates saleToggle and ignores the tick
        // argument.
        globalTick.addWeakRefOnTickListener(tickListener)
    }
}
