/*
 * Describes a card fragment's header state: a plain default, or a detail view naming its fragment
 * tag and padding choice.
 */
package com.telvinex.traviankingdoms.card.viewmodel

sealed interface BaseFragmentState {
    val headerText: CharSequence?

    data class Default(override val headerText: CharSequence?) : BaseFragmentState
    data class Detail(
        override val headerText: CharSequence?,
        val detailFragmentTag: String,
        val removeContentPadding: Boolean,
    ) : BaseFragmentState
}
