/*
 * Function object whose invocation hands its fixed option string to the chosen-option callback.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

internal class ChosenOptionSelect(
    private val onOptionChosen: (String) -> Unit,
    private val option: String,
) : (() -> Unit) {
    override fun invoke() {
        onOptionChosen(option)
    }
}
