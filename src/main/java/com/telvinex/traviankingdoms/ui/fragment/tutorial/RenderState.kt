/*
 * Hands each registration view model state, unchanged, to forwardRenderState for rendering.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel

internal suspend fun TutorialRegistrationFragment.renderState(state: ITutorialRegistrationViewModel.State) {
    forwardRenderState(state)
}
