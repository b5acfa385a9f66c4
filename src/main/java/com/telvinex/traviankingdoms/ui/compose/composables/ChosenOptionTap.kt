/*
 * Function object that forwards its stored option to the chosen-option callback when invoked.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

internal class ChosenOptionTap(
    private val onOptionChosen: (String) -> Unit,
    private val option: String,
) : (() -> Unit) {
    override fun invoke() {
        onOptionChosen(option)
    }
}
