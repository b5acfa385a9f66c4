/*
 * Hands the chosen SocialNetwork straight to forwardSocialLogin and returns its result.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork

suspend infix fun TutorialRegistrationFragment.onSocialLogin(network: SocialNetwork)
    = forwardSocialLogin(network)
