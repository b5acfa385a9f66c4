/*
 * How far a report is expanded: ExpandedPermanently always returns true, while Default carries
 * whatever flag it was built with.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

sealed interface ReportExpansionState {
    val isExpanded: Boolean

    object ExpandedPermanently : ReportExpansionState {
        override val isExpanded: Boolean = true
    }

    data class Default(override val isExpanded: Boolean) : ReportExpansionState
}
