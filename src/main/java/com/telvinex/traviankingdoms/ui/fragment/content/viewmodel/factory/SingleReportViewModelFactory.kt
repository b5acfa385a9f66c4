/*
 * Builds the single report view model; it needs no arguments, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.SingleReportViewModel

class SingleReportViewModelFactory : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(SingleReportViewModel::class.java)) {
            return SingleReportViewModel() as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
