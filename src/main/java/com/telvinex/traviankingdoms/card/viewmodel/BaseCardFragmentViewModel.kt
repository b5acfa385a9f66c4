/*
 * Holds a card fragment's UI state: a StateFlow that is either Default or Detail, a remembered
 * header text and an interaction flag. headerText keeps the last header, so resetHeader and
 * showDetail with a null header can restore it. setHeaderText changes the header but keeps
 * whichever state variant is active. interactionEnabled is false while the tutorial runs or popups
 * are open.
 */
package com.telvinex.traviankingdoms.card.viewmodel

import androidx.lifecycle.ViewModel

import com.telvinex.traviankingdoms.card.viewmodel.base.IBaseCardFragmentViewModel
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class BaseCardFragmentViewModel : ViewModel(), IBaseCardFragmentViewModel {

    override val state = MutableStateFlow<IBaseCardFragmentViewModel.BaseFragmentState>(
        IBaseCardFragmentViewModel.BaseFragmentState.Default(null)
    )
    /**
     * Read from TutorialManager only at creation and in updateInteractionEnabled, so later
     * tutorial changes show up only on the next update.
     */
    val interactionEnabled: MutableStateFlow<Boolean> = MutableStateFlow(TutorialManager.getInstance().isActive().not())

    /**
     * Starts as "", so resetHeader before any setHeaderText gives Default("") rather than the
     * initial Default(null).
     */
    private val headerText = MutableStateFlow<CharSequence>("")

    override fun resetHeader() {
        state.value = IBaseCardFragmentViewModel.BaseFragmentState.Default(headerText.value)
    }

    /**
     * A null header falls back to the last header that was set. For example, after
     * setHeaderText("Barracks"), showDetail(null, "tag", false) shows "Barracks".
     */
    override fun showDetail(headerText: CharSequence?, detailFragmentTag: String, removeContentPadding: Boolean) {
        state.value = IBaseCardFragmentViewModel.BaseFragmentState.Detail(
            headerText = headerText ?: this.headerText.value,
            detailFragmentTag = detailFragmentTag,
            removeContentPadding = removeContentPadding
        )
    }

    override fun updateInteractionEnabled(hasPopups: Boolean) {
        interactionEnabled.value = TutorialManager.getInstance().isActive().not() && hasPopups.not()
    }

    override fun setHeaderText(headerText: CharSequence) {
        this.headerText.value = headerText
        // Replaces only the header inside the current variant: a Detail keeps its tag and padding
        // flag.
        state.update {
            when (it) {
                is IBaseCardFragmentViewModel.BaseFragmentState.Default -> it.copy(headerText = headerText)
                is IBaseCardFragmentViewModel.BaseFragmentState.Detail -> it.copy(headerText = headerText)
            }
        }
    }
}
