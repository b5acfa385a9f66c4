/*
 * Pairs a mellonSessionId with whether the terms popup should appear.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model

data class FinishLogin(
    val mellonSessionId: String,
    val shouldShowTermsPopup: Boolean
)
