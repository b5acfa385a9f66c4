/*
 * Passes a Registration value unchanged to forwardRegisterPlayer and returns whatever that call
 * returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel

suspend infix fun TutorialRegistrationFragment.onRegistration(registration: ITutorialRegistrationViewModel.Registration)
    = forwardRegisterPlayer(registration)
