/*
 * Builds the member promotion view model for the given promoted player, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.KingdomMemberPromotionViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel.PromotedPlayer

/**
 * promotedPlayer may be null; the factory passes null on unchanged and leaves its handling to the
 * view model's constructor.
 */
class KingdomMemberPromotionViewModelFactory(
    private val promotedPlayer: PromotedPlayer?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for KingdomMemberPromotionViewModel and for each of its supertypes, including
        // ViewModel.
        if (modelClass.isAssignableFrom(KingdomMemberPromotionViewModel::class.java)) {
            return KingdomMemberPromotionViewModel(promotedPlayer) as T
        }
        // Any other requested class fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
