/*
 * Hosts the residenceCulturePoints composable inside an Android View, so layouts built from
 * classic views can show it. Callers set the public properties, most of them already formatted as
 * strings. Each property is backed by mutableStateOf, so any assignment schedules a recomposition
 * of Content, which passes the current values straight through.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/**
 * JvmOverloads generates the view constructors with one, two and three arguments, so the view can
 * be inflated from XML as well as created in code.
 */
class ResidenceCulturePointsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Every property starts empty, so the view shows blank values until the host assigns them.
     */
    var villageCount by mutableStateOf<String>("")
    var townCount by mutableStateOf<String>("")
    var slotsInUseByVillage by mutableStateOf<String>("")
    var slotsInUseByTown by mutableStateOf<String>("")
    var usedSlotsTotal by mutableStateOf<String>("")
    var slots by mutableStateOf<List<ExpansionSlotData>>(emptyList())
    var pointsPerDayActiveVillage by mutableStateOf<String>("")
    var pointsPerDayOtherVillages by mutableStateOf<String>("")
    var pointsPerDayHero by mutableStateOf<String>("")
    var pointsPerDayTotal by mutableStateOf<String>("")

    @Composable
    override fun Content() {
        residenceCulturePoints(
            villageCount = villageCount,
            townCount = townCount,
            slotsInUseByVillage = slotsInUseByVillage,
            slotsInUseByTown = slotsInUseByTown,
            usedSlotsTotal = usedSlotsTotal,
            slots = slots,
            pointsPerDayActiveVillage = pointsPerDayActiveVillage,
            pointsPerDayOtherVillages = pointsPerDayOtherVillages,
            pointsPerDayHero = pointsPerDayHero,
            pointsPerDayTotal = pointsPerDayTotal
        )
    }
}
