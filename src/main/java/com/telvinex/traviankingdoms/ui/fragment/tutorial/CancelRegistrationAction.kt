/*
 * Aborts an in-progress login through the fragment's view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

suspend infix fun TutorialRegistrationFragment.cancelRegistrationAction(unit: Unit) {
    this.viewModel.onLoginAborted()
}
