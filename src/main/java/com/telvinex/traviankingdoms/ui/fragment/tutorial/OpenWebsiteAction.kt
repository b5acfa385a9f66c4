/*
 * Suspending action that has the fragment open the website when invoked.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

class OpenWebsiteAction(
        private val fragment: TutorialFinishSocialRegistrationFragment
)  {
    suspend operator fun invoke(unit: Unit) {
        fragment.runOpenWebsite()
    }
}
