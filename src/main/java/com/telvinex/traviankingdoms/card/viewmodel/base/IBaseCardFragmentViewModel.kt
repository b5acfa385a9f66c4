/*
 * Defines the card fragment view model's contract: a state flow plus calls to reset the header,
 * open a detail, set the header and update interaction. The state is sealed, so it is either
 * Default or Detail, and both carry a header.
 */
package com.telvinex.traviankingdoms.card.viewmodel.base

import kotlinx.coroutines.flow.StateFlow

interface IBaseCardFragmentViewModel {

    val state: StateFlow<BaseFragmentState>

    fun resetHeader()

    fun showDetail(headerText: CharSequence?, detailFragmentTag: String, removeContentPadding: Boolean)

    fun updateInteractionEnabled(hasPopups: Boolean)

    fun setHeaderText(headerText: CharSequence)

    sealed interface BaseFragmentState {
        val headerText: CharSequence?

        data class Default(
            override val headerText: CharSequence?,
        ) : BaseFragmentState

        // Adds the tag of the detail fragment to show and whether its content padding is removed.
        data class Detail(
            override val headerText: CharSequence?,
            val detailFragmentTag: String,
            val removeContentPadding: Boolean,
        ) : BaseFragmentState
    }
}
