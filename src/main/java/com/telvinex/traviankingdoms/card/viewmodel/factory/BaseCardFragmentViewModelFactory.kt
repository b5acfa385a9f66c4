/*
 * Creates a new BaseCardFragmentViewModel on each create call, regardless of the requested class.
 */
package com.telvinex.traviankingdoms.card.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.card.viewmodel.BaseCardFragmentViewModel

class BaseCardFragmentViewModelFactory : ViewModelProvider.Factory {
    /**
     * Cast to T is erased at runtime, hence unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BaseCardFragmentViewModel() as T
    }
}
