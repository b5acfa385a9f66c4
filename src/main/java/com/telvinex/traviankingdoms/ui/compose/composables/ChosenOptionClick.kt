/*
 * Function object that, when invoked, passes its stored option string to the chosen-option
 * callback.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

internal class ChosenOptionClick(
    private val onOptionChosen: (String) -> Unit,
    private val option: String,
) : (() -> Unit) {
    override fun invoke() {
        onOptionChosen(option)
    }
}
