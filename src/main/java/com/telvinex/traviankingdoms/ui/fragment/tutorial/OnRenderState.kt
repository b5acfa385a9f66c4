/*
 * Forwards each view-model State it receives to runRenderState; being suspend, it must run inside
 * a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialFinishSocialRegistrationViewModel

internal suspend fun TutorialFinishSocialRegistrationFragment.onRenderState(state: ITutorialFinishSocialRegistrationViewModel.State) {
    runRenderState(state)
}
