package com.telvinex.traviankingdoms.ui.fragment.tutorial

suspend infix fun TutorialRegistrationFragment.setTermsCheckedAction(isChecked: Boolean) {
    // Both true and false are passed through, so unchecking also reaches the view model.
    this.viewModel.setTermsChecked(isChecked)
}
