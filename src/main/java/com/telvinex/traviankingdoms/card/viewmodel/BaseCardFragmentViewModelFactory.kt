/*
 * Supplies the ViewModelProvider with a new BaseCardFragmentViewModel, built with no arguments,
 * whatever model class is requested.
 */
package com.telvinex.traviankingdoms.card.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class BaseCardFragmentViewModelFactory() : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return BaseCardFragmentViewModel() as T
    }

}
