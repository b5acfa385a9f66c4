/*
 * Logs the player out via the fragment's view model; argument ignored.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

suspend infix fun TutorialRegistrationFragment.logoutAction(unit: Unit) {
    this.viewModel.logout()
}
