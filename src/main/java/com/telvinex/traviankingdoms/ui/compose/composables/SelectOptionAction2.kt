/*
 * Forwards a clicked option directly to onOptionChosen without any checks.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

private fun onOptionClicked(onOptionChosen: (String) -> Unit, option: String) {
    onOptionChosen(option)
}
