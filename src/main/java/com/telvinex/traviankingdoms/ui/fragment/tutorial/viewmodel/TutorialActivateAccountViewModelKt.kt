/*
 * Treats any non-empty string as a valid verification code, whitespace included.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel

private fun String.isVerificationCodeNotEmpty() = this.isNotEmpty()

internal fun String.isVerificationCodeValid() = isVerificationCodeNotEmpty()
