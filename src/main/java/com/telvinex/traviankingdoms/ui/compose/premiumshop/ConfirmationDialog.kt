/*
 * Distinguishes a plain default confirmation dialog from one that carries a typed, described
 * variant.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import com.telvinex.traviankingdoms.model.responses.extensions.ConfirmationDialogType

/**
 * Sealed, so an exhaustive when over it needs no else branch.
 */
sealed interface ConfirmationDialog {
    object Default: ConfirmationDialog
    data class WithRichDescription(val confirmationDialogType: ConfirmationDialogType, val description: String): ConfirmationDialog
}
