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
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca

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
        ResidenceCulturePoints(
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

/*
 * Renders a scrollable culture-points screen from pre-formatted strings plus a list of expansion
 * slots. The public ResidenceCulturePoints stacks three sections top to bottom, separated by 8dp
 * spacers: used slots by villages and towns, one row per expansion slot, and culture points per
 * day. Each section is wrapped by contentBoxWithHeaderText with a localized header and lays out
 * label/value rows with Row weights. Only the expansion slots do their own number formatting;
 * every other value arrives already formatted and is shown verbatim.
 */
/**
 * Shared horizontal inset for every data row in all three sections; at 0.dp rows have no inset,
 * and changing it moves all rows at once so their columns stay aligned.
 */
private val slotPadding = 0.dp
/**
 * Bounds handed to every autoSizeText call in the slot rows; the upper 14.sp matches the fixed
 * size of the plain Text labels beside them.
 */
private val fontSizeRange = FontSizeRange(10.sp, 14.sp)

/**
 * Callers must format all String arguments themselves; only slots is formatted here, inside
 * ExpansionSlot.
 */
@Composable
fun ResidenceCulturePoints(
    villageCount: String,
    townCount: String,
    slotsInUseByVillage: String,
    slotsInUseByTown: String,
    usedSlotsTotal: String,
    slots: List<ExpansionSlotData>,
    pointsPerDayActiveVillage: String,
    pointsPerDayOtherVillages: String,
    pointsPerDayHero: String,
    pointsPerDayTotal: String

) {
    // rememberScrollState keeps the scroll offset across recompositions, so updated values don't
    // jump the view back to the top.
    Column(modifier = Modifier.verticalScroll(rememberScrollState())) {
        UsedCulturePointsSlots(
            villageCount = villageCount,
            townCount = townCount,
            slotsInUseByVillage = slotsInUseByVillage,
            slotsInUseByTown = slotsInUseByTown,
            usedSlotsTotal = usedSlotsTotal
        )
        // The same 8dp gap separates the sections and also trails the last section.
        Spacer(modifier = Modifier.height(8.dp))
        ExpansionSlots(slots)
        Spacer(modifier = Modifier.height(8.dp))
        CulturePointsPerDay(
            pointsPerDayActiveVillage = pointsPerDayActiveVillage,
            pointsPerDayOtherVillages = pointsPerDayOtherVillages,
            pointsPerDayHero = pointsPerDayHero,
            pointsPerDayTotal = pointsPerDayTotal

        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}

/**
 * Rows split their width in half with weight 1f each, label left and value right; dividers set the
 * hero row apart from the two village rows and the bold total from everything above.
 */
@Composable
private fun CulturePointsPerDay(
    pointsPerDayActiveVillage: String,
    pointsPerDayOtherVillages: String,
    pointsPerDayHero: String,
    pointsPerDayTotal: String
) {
    contentBoxWithHeaderText(
        headerText = stringResource(R.string.points_per_day_title)
    ) {
        Column {
            Row(
                modifier = Modifier
                    .padding(horizontal = slotPadding)
            ) {
                Text(
                    text = stringResource(R.string.active_village_title),
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
                Text(
                    text = pointsPerDayActiveVillage,
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.End
                )
            }
            // Divider between the active-village row and the rows that follow.
            Spacer(modifier = Modifier.height(8.dp))
            Row {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = with(LocalDensity.current) { 1.toDp() })
                        .background(color = Color(194, 194, 194, 255))
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = slotPadding)
            ) {
                Text(
                    text = stringResource(R.string.ExpansionSlots_CulturePerDay_OtherVillages),
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
                Text(
                    text = pointsPerDayOtherVillages,
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.End
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = slotPadding)
            ) {
                Text(
                    text = stringResource(R.string.hero_title),
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start
                )
                Text(
                    text = pointsPerDayHero,
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.End
                )
            }
            // Second divider, separating the hero row from the bold total below it.
            Spacer(modifier = Modifier.height(8.dp))
            Row {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = with(LocalDensity.current) { 1.toDp() })
                        .background(color = Color(194, 194, 194, 255))
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                modifier = Modifier
                    .padding(horizontal = slotPadding)
            ) {
                // Only the total row is bold in this section.
                Text(
                    text = stringResource(R.string.points_per_day_total_title),
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = pointsPerDayTotal,
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

/**
 * An empty list leaves the Column without children while the header is still passed to
 * contentBoxWithHeaderText.
 */
@Composable
private fun ExpansionSlots(slots: List<ExpansionSlotData>) {
    contentBoxWithHeaderText(
        headerText = stringResource(R.string.expansion_slots_title)
    ) {
        Column {
            for ((index, slot) in slots.withIndex()) {
                ExpansionSlot(slot)
                // Spacers go only between slots, not after the last one; for three slots, indices
                // 0 and 1 get a spacer and index 2 does not, giving two gaps.
                if (index < slots.size - 1) {
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }
        }
    }
}

/**
 * Each row is split by weights 1, 3 and 2 out of 6: on a 360dp-wide row the slot label gets 60dp,
 * the culture-point text 180dp and the timer column 120dp.
 */
@Composable
private fun ExpansionSlot(data: ExpansionSlotData) {
    // One formatter is used for the slot number and for both culture-point amounts, so they all
    // share the same number style.
    val formatter = TravianNumberFormat.Format_1
    Row(
        modifier = Modifier
            .padding(horizontal = slotPadding)
    ) {
        Text(
            text = Loca.getString(
                R.string.culture_slot_number,
                "value", formatter.format(data.slotNumber)
            ),
            modifier = Modifier.weight(1f),
            fontSize = 14.sp,
            textAlign = TextAlign.Start,
            fontWeight = FontWeight.Bold
        )
        // An acquired slot shows only its required points in bold; a not-acquired slot shows
        // produced and required points together in regular weight.
        when (data) {
            is ExpansionSlotData.Acquired -> {
                AutoSizeText(
                    text = formatter.format(data.requiredCulturePoints),
                    fontSizeRange = fontSizeRange,
                    modifier = Modifier.weight(3f),
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Bold
                )
            }

            is ExpansionSlotData.NotAcquired -> {
                // Two placeholders, "amount" and "total", are filled with the formatted produced
                // and required points.
                AutoSizeText(
                    text = Loca.getString(
                        R.string.takuyumcu_cp_amount_total,
                        "amount", formatter.format(data.producedCulturePoints),
                        "total", formatter.format(data.requiredCulturePoints)
                    ),
                    fontSizeRange = fontSizeRange,
                    modifier = Modifier.weight(3f),
                    textAlign = TextAlign.End,
                )
            }
        }
        // WithTimer is matched after the when above, so such a slot first takes the NotAcquired
        // branch for its points and then also gets the timer column here.
        if (data is ExpansionSlotData.NotAcquired.WithTimer) {
            Row(
                modifier = Modifier.weight(2f),
                horizontalArrangement = Arrangement.Center
            ) {
                // contentDescription is null, so accessibility services treat the clock icon as
                // decorative.
                Image(
                    painter = painterResource(id = R.drawable.ic_time),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp)
                )
                // timeNeeded is shown as given, with no formatting; the 2dp start padding
                // separates it from the icon.
                AutoSizeText(
                    text = data.timeNeeded,
                    fontSizeRange = fontSizeRange,
                    textAlign = TextAlign.End,
                    modifier = Modifier.padding(start = 2.dp)
                )
            }
        } else {
            // The spacer takes the same weight 2f as the timer column, so the points text keeps
            // its 3/6 width and stays aligned on rows without a timer.
            Spacer(modifier = Modifier.weight(2f))
        }
    }
}

/**
 * Three equal columns (label, count, slots in use) sit under an icon header row, then a divider
 * and a bold two-column total row.
 */
@Composable
private fun UsedCulturePointsSlots(
    villageCount: String,
    townCount: String,
    slotsInUseByVillage: String,
    slotsInUseByTown: String,
    usedSlotsTotal: String
) {
    contentBoxWithHeaderText(
        headerText = stringResource(R.string.used_cp_slots_title)
    ) {
        Column {
            // This inner Column groups the icon header and the village and town rows, so the
            // divider and total follow them as one block.
            Column {
                Row(
                    modifier = Modifier
                        .padding(horizontal = slotPadding)
                ) {
                    // The empty first column leaves the label position blank so each icon sits
                    // centered over its value column.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.drawable.ic_amount),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .height(20.dp),
                        alignment = Alignment.Center
                    )
                    Image(
                        painter = painterResource(R.drawable.ic_used),
                        contentDescription = null,
                        modifier = Modifier
                            .weight(1f)
                            .height(20.dp),
                        alignment = Alignment.Center
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .padding(horizontal = slotPadding)
                ) {
                    Text(
                        text = stringResource(R.string.village_title),
                        modifier = Modifier.weight(1f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                    // Count and in-use values are end-aligned, so their right edges line up under
                    // the icons' columns.
                    Text(
                        text = villageCount,
                        modifier = Modifier.weight(1f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    )
                    Text(
                        text = slotsInUseByVillage,
                        modifier = Modifier.weight(1f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
                Row(
                    modifier = Modifier
                        .padding(horizontal = slotPadding)
                ) {
                    Text(
                        text = stringResource(R.string.city_title),
                        modifier = Modifier.weight(1f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                    Text(
                        text = townCount,
                        modifier = Modifier.weight(1f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    )
                    Text(
                        text = slotsInUseByTown,
                        modifier = Modifier.weight(1f),
                        fontSize = 14.sp,
                        textAlign = TextAlign.End
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Divider in a warmer, darker gray than those in the per-day section.
            Row {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = with(LocalDensity.current) { 1.toDp() })
                        .background(color = Color(154, 147, 137))
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // This row has two weight-1 halves instead of three thirds; the end-aligned total
            // still finishes at the row's right edge, so it lines up with the slots-in-use column
            // above, e.g. at width 300 both end at 300.
            Row(
                modifier = Modifier
                    .padding(horizontal = slotPadding)
            ) {
                // Bold marks the total as the section's summary line, matching the bold total in
                // the per-day section.
                Text(
                    text = stringResource(R.string.total_title),
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.Start,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = usedSlotsTotal,
                    modifier = Modifier.weight(1f),
                    fontSize = 14.sp,
                    textAlign = TextAlign.End,
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}
