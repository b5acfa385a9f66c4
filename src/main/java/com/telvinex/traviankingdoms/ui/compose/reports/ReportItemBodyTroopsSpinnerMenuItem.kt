/*
 * Renders one entry of the troops spinner dropdown by handing the stored report module, the
 * header's display type, the notification type and the localization instance to
 * reportItemBodyTroopsSpinnerItem, along with a player name taken from the module.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.gen.report.ReportModule
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService

/**
 * Content of one entry in the troops spinner's dropdown menu.
 */
internal class ReportItemBodyTroopsSpinnerMenuItem (
    private val reportHeader: ReportHeader,
    private val module: ReportModule,
    private val playerNames: MutableMap<Int, NameService.Name.Player>,
    private val loca: Loca.LocaInstance,
    private val notificationType: NotificationType
) {
    @Composable
    fun renderTroopsMenuItem(rowScope: RowScope) {
        // The player name is fetched from the module on every composition, using the shared
        // playerNames map and loca.
        reportItemBodyTroopsSpinnerItem(
                    module,
                    reportHeader.displayType,
                    notificationType,
                    loca,
                playerName = module.getWoundedPlayerName(playerNames, loca)
        )
    }
}
