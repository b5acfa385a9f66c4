/*
 * Exposes the credit package shop screen as one StateFlow built from the data manager's packages
 * and warnings plus a private popup flag, and sends purchases out as events. Only loadPackages and
 * loadWarnings change the flag. Each checks the current state first, so the popup opens only from
 * a loaded default screen and closes only from an open popup. Purchases never touch state.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.ui.compose.premiumshop.CreditPackage
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopCreditPackagesViewModel
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class PremiumShopCreditPackagesViewModel(
    premiumShopDataManager: IPremiumShopDataManager
): ViewModel(), IPremiumShopCreditPackagesViewModel {
    private sealed interface UIState {
        object Default: UIState

        object ShowingGoldFeaturesPopup: UIState
    }

    private val uiState = MutableStateFlow<UIState>(UIState.Default)

    /**
     * Recombines whenever any of the three sources emits, so the popup flag survives package or
     * warning updates. A null package list yields Loading whatever the flag is, and the flag is
     * kept, so the popup returns once packages arrive again.
     */
    override val state: StateFlow<IPremiumShopCreditPackagesViewModel.State> = combine(
        uiState, premiumShopDataManager.creditPackages, premiumShopDataManager.warnings
    ) { uiState, creditPackages, warnings ->
        if (creditPackages == null) {
            IPremiumShopCreditPackagesViewModel.State.Loading
        } else when (uiState) {
            UIState.Default -> IPremiumShopCreditPackagesViewModel.State.Loaded.Default(
                creditPackages = creditPackages,
                warnings = warnings
            )
            UIState.ShowingGoldFeaturesPopup -> IPremiumShopCreditPackagesViewModel.State.Loaded.ShowingGoldFeaturesPopup(
                creditPackages = creditPackages,
                warnings = warnings
            )
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = IPremiumShopCreditPackagesViewModel.State.Loading
    )

    /**
     * With no replay or buffer, emit suspends until current collectors take the product details,
     * and they are lost if none are collecting.
     */
    override val events: MutableSharedFlow<ProductDetails> = MutableSharedFlow()

    override suspend fun loadPackages() {
        if (state.value is IPremiumShopCreditPackagesViewModel.State.Loaded.Default) {
            uiState.value = UIState.ShowingGoldFeaturesPopup
        }
    }

    override suspend fun purchasePackage(
        creditPackage: CreditPackage
    ) {
        events.emit(creditPackage.price.productDetails)
    }

    override suspend fun loadWarnings() {
        if (state.value is IPremiumShopCreditPackagesViewModel.State.Loaded.ShowingGoldFeaturesPopup) {
            uiState.value = UIState.Default
        }
    }
}
