/*
 * Gives an email string its own type, mostly without a runtime wrapper.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model

@JvmInline
value class EMail(
    val email: String
)
