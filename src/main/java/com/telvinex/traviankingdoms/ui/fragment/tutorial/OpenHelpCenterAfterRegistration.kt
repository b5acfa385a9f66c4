/*
 * Forwards a help-center request from the registration-finish fragment to its callOpenHelpCenter
 * method.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

@Suppress("NOTHING_TO_INLINE")
internal inline fun TutorialFinishSocialRegistrationFragment.openHelpCenterAfterRegistration() {
    callOpenHelpCenter()
}
