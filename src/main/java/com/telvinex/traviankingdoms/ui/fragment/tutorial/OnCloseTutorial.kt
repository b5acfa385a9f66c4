/*
 * Infix handler whose Unit argument is ignored; delegates to forwardCloseTutorial.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

suspend infix fun TutorialRegistrationFragment.onCloseTutorial(unit: Unit)
    = forwardCloseTutorial()
