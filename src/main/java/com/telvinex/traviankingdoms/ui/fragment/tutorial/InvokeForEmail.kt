/*
 * Unwraps an EMail and forwards its address string to forwardCheckEmail.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.EMail

suspend infix fun TutorialRegistrationFragment.invokeForEmail(email: EMail)
    = forwardCheckEmail(email.email)
