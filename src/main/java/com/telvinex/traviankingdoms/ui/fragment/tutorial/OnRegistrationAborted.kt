/*
 * Tells abortedListener which social network's registration was aborted; if no listener is set,
 * nothing happens.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork

internal suspend fun TutorialFinishSocialRegistrationFragment.onRegistrationAborted(socialNetwork: SocialNetwork) {
    abortedListener?.onRegistrationAborted(socialNetwork)
}
