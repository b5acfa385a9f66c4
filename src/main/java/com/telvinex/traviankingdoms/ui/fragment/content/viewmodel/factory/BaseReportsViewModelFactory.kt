/*
 * Builds the reports view model, passing it the collection, the extra filters, the other-reports
 * filter flag and the report to open first, for a ViewModelProvider.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.BaseReportsViewModel
import org.json.JSONObject

class BaseReportsViewModelFactory(
    private val collection: CollectionType,
    private val additionalFilters: JSONObject?,
    private val showOtherReportsFilter: Boolean,
    private val defaultReportId: String?,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(BaseReportsViewModel::class.java)) {
            return BaseReportsViewModel(collection, additionalFilters, showOtherReportsFilter, defaultReportId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
