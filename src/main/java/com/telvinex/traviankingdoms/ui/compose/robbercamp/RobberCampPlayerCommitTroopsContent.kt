/*
 * Holds the troop data and callbacks for committing troops. When a troop is selected, it passes
 * that troop's current count and limit into the slider box. With no selection nothing is drawn, so
 * the surrounding animation shows empty content.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Animated content that shows the troop slider for the selected troop, if any.
 */
class RobberCampPlayerCommitTroopsContent(
    private val selectedTroop: Int?,
    private val troopCounts: Map<Int, Int>,
    private val troopLimits: Map<Int, Int>,
    private val tribeId: Int,
    private val loca: Loca.LocaInstance,
    private val onTroopChange: (Int, Int) -> Unit,
    private val onCommit: (Int, Int) -> Unit
) {
    @Composable
    fun AnimatedVisibilityScope.renderCommitTroops() {
        if (selectedTroop != null) {
            // A troop missing from either map falls back to zero, e.g. selectedTroop 3 with no
            // entry in troopLimits gives a limit of 0.
            val count = troopCounts[selectedTroop] ?: 0
            val limit = troopLimits[selectedTroop] ?: 0
            RobberCampPlayerTroopsSliderContentBox(
                unitType = selectedTroop,
                tribeId = tribeId,
                amount = count,
                limit = limit,
                loca = loca,
                onInfoButtonClick = onCommit,
                onAmountChange = onTroopChange,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
