/*
 * Creates DeleteAccountViewModel for ViewModelProvider, giving each instance the deleteString held
 * by this factory.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.viewmodel.DeleteAccountViewModel

class DeleteAccountViewModelFactory(private val deleteString: String) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when a supertype such as ViewModel is requested, which still yields a
        // DeleteAccountViewModel; any other class throws.
        if (modelClass.isAssignableFrom(DeleteAccountViewModel::class.java)) {
            return DeleteAccountViewModel(deleteString) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
