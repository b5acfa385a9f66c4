/*
 * Binds one option string to the shared choose callback, for use as a click handler.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

internal class OptionClickHandler(
        private val onOptionChosen: (String) -> Unit,
        private val option: String) : () -> Unit {
    override fun invoke() = onOptionChosen(option)
}
