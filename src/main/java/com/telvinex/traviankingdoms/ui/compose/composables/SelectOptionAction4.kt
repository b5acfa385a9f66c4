/*
 * Hands the clicked option string directly to the onOptionChosen callback.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

private fun onOptionClicked(onOptionChosen: (String) -> Unit, option: String) {
    onOptionChosen(option)
}
