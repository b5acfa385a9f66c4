/*
 * Handles a leave-tutorial request by calling runLeaveTutorial; the Unit argument carries nothing.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

internal suspend fun TutorialFinishSocialRegistrationFragment.onLeaveTutorialRequested(it: Unit) {
    runLeaveTutorial()
}
