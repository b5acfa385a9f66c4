/*
 * Routes the terms-link event to forwardOpenTermsLink, ignoring the Unit argument.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

suspend infix fun TutorialRegistrationFragment.onOpenTermsLink(unit: Unit)
    = forwardOpenTermsLink()
