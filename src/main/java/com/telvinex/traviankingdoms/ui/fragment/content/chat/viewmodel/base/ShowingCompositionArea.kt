package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

/**
 * Marks the UI states in which the composition area is shown.
 */
interface ShowingCompositionArea
