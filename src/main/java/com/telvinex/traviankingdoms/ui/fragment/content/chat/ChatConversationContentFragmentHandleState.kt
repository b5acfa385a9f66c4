/*
 * Applies a view-model state to the fragment, setting the general UI state first and then the
 * composition area, which gets both states.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.State

/**
 * Method used to update the state of the user interface to match the given {@code state}.
 */
internal fun ChatConversationContentFragment.handleState(state: State) {
    updateForUIState(state.areaUI)
    updateForCompositionAreaState(state.areaUI, state.compositionArea)
}
