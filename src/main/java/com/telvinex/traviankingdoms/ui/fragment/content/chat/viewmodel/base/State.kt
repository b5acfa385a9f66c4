package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

/**
 * The conversation area state together with the composition area state.
 */
data class State(val areaUI: UIState, val compositionArea: CompositionAreaState)
