/*
 * Builds the hero auction view models (buy and bids); they need no arguments, for a
 * ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroBidsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroBuyViewModel

class HeroAuctionViewModelFactory : ViewModelProvider.Factory {

    /**
     * The unchecked cast to T holds because the isAssignableFrom check just before each return
     * ensures the new object is a T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom is also true for any supertype of HeroBuyViewModel, so a request for
        // ViewModel itself matches here first and gets a HeroBuyViewModel.
        if (modelClass.isAssignableFrom(HeroBuyViewModel::class.java)) {
            return HeroBuyViewModel() as T
        }
        if (modelClass.isAssignableFrom(HeroBidsViewModel::class.java)) {
            return HeroBidsViewModel() as T
        }
        // Any other class fails here rather than returning an object of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
