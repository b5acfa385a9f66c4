/*
 * The categories by which a reports list can be filtered.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

enum class ReportFilterType {
    ATTACK,
    DEFENSE,
    SPY,
    DISCOVERED_SCOUTING,
    SHARED_REPORTS,
    OTHER_REPORTS
}
