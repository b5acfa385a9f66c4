package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.runtime.MutableState

import com.telvinex.traviankingdoms.model.gen.report.ReportModule

/**
 * Click action of a troops spinner entry: reports the chosen module and closes the dropdown.
 */
internal class ReportItemBodyTroopsSpinnerOnClick(
    private val onTroopsChosen: (ReportModule) -> Unit,
    private val module: ReportModule,
    private val showDropdown: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // The chosen module is reported before the dropdown closes, so the callback still sees
        // showDropdown as true.
        onTroopsChosen(module)
        showDropdown.value = false
    }
}
