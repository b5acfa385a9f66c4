/*
 * Immutable record holding a participant count and list with minimum, maximum and an isEnough
 * flag.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.FontSizeRange
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.AutoSizeText
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.util.localization.Loca

data class RobberCampRallyParticipants(
    val count: Int,
    val participants: List<RobberCampRallyParticipant>,
    val minParticipants: Int,
    val maxParticipants: Int,
    val isEnough: Boolean
)

/*
 * Draws the participant slots of a robber camp rally as one row split into two equal-width halves:
 * the first minParticipants slots sit on a background whose colour depends on isEnough, and the
 * remaining slots sit on a plain background. A hint naming the minimum appears below when isEnough
 * is false. Each slot picks a framed tile from isFilled and isEnough, then shows either an icon
 * chosen from isFilled, isEnough and isSelf, or a count of participants beyond the shown slots.
 * Tile frames are layered drawBehind rectangles: baseBackground draws an outer and an inner rect,
 * and each border modifier adds a coloured rect inset further.
 */
/**
 * baseBackground uses this as the width of the outer frame ring, and the border modifiers use
 * insetWidth as the distance of their coloured fill from the tile edge.
 */
private val thinStrokeWidth = 1.dp
private val insetWidth = 3.dp

@Composable
fun RobberCampRallyParticipants(
    count: Int,
    participants: List<RobberCampRallyParticipant>,
    minParticipants: Int,
    maxParticipants: Int,
    isEnough: Boolean,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
) {
    // Throws IllegalArgumentException on a size mismatch, because both rows below index straight
    // into the list; for example, min 3 and max 5 need five entries, with indices 0 to 2 going to
    // the first row and 3 to 4 going to the second.
    require(participants.size == maxParticipants) { "Participants list must have exactly $maxParticipants elements" }

    contentBoxWithHeaderText(
        headerText = loca.getString(R.string.rally_participants, "amount", count),
        modifier = modifier,
    ) {

        Column {

            Row(
                modifier = Modifier.fillMaxWidth(),
            ) {

                // Slots up to the minimum participant count
                Row(
                    modifier = Modifier
                        .weight(1f)
                .background(
                            if (isEnough) Color(0xFFC9E168) else Color(0xFFF98C2C)
                )
                .padding(LayoutValues.tinySpacing),
                ) {
                    // minParticipants must not exceed the list size, or this loop indexes past the
                    // end.
                    repeat(minParticipants) { index ->
                        val participant = participants[index]
                        RobberCampRallyParticipantsItem(
                            isFilled = participant.isFilled,
                            isEnough = participant.isEnough,
                            isSelf = participant.isSelf,
                            loca = loca,
                            modifier = Modifier.weight(1f),
                            overflow = participant.overflow,
                        )
                        // Spacers go only between slots, never after the last; with min 3, spacers
                        // follow indices 0 and 1.
                        if (index < minParticipants - 1) {
                            Spacer(Modifier.size(LayoutValues.tinySpacing))
                        }
                    }
                }

                // Remaining slots up to the maximum participant count
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .padding(LayoutValues.tinySpacing),
                ) {
                    // If max equals min, this count is zero and the second row stays empty.
                    repeat(maxParticipants - minParticipants) { index ->
                        val actualIndex = index + minParticipants
                        // Offsetting by minParticipants continues where the first row stopped;
                        // with min 3, loop indices 0 and 1 read entries 3 and 4.
                        val participant = participants[actualIndex]
                        RobberCampRallyParticipantsItem(
                            isFilled = participant.isFilled,
                            isEnough = participant.isEnough,
                            isSelf = participant.isSelf,
                            loca = loca,
                            modifier = Modifier.weight(1f),
                            overflow = participant.overflow,
                        )
                        // Comparing the offset index with max - 1 leaves no trailing spacer; with
                        // max 5, none follows entry 4.
                        if (actualIndex < maxParticipants - 1) {
                            Spacer(Modifier.size(LayoutValues.tinySpacing))
                        }
                    }
                }
            }

            // The hint passes minParticipants as its "amount" argument, so it names the required
            // count and not the current one.
            if (!isEnough) {
                Spacer(Modifier.height(LayoutValues.smallSpacing))
                Text(
                    text = loca.getString(
                        R.string.rally_covert_info,
                        "amount", minParticipants
                    )
                )
            }
        }
    }
}

@Composable
private fun RobberCampRallyParticipantsItem(
    isFilled: Boolean,
    isEnough: Boolean,
    isSelf: Boolean,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    overflow: Int = 0,
) {

    // An unfilled slot gets the same frame whatever isEnough is; isEnough only picks between the
    // two filled frames.
    val borderModifier = if (isFilled) {
        if (isEnough) {
            enoughBorderModifier(Modifier)
        } else {
            notEnoughBorderModifier(Modifier)
        }
    } else {
        unfilledBorderModifier(Modifier)
    }

    // Weight from the caller splits the row width evenly, the minimum width keeps each slot at
    // least 34dp wide, and aspectRatio(1f) makes it square.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 34.dp)
            .aspectRatio(1f)
            .then(borderModifier),
    ) {
        // A nonzero overflow replaces the icon with the extra-participant count text, so such a
        // slot never shows an icon.
        if (overflow == 0) {
            StableImage(
                resId = when {
                    // The first true branch wins, so the self variants must come before the
                    // general ones; unfilled slots ignore isEnough and choose only by isSelf.
                    isFilled && isEnough && isSelf -> R.drawable.ic_robber_camp_rally_participant_filled_enough_self
                    isFilled && isEnough -> R.drawable.ic_robber_camp_rally_participant_filled_enough
                    isFilled && isSelf -> R.drawable.ic_robber_camp_rally_participant_filled_not_enough_self
                    isFilled -> R.drawable.ic_robber_camp_rally_participant_filled_not_enough
                    isSelf -> R.drawable.ic_robber_camp_rally_participant_unfilled_participation
                    else -> R.drawable.ic_robber_camp_rally_participant_unfilled_no_participation
                },
                modifier = Modifier
                    .size(24.dp)
                    .padding(2.dp)
                    .align(Alignment.Center),
            )
        } else {
            // Count of participants beyond the shown slots
            AutoSizeText(
                text = loca.getString(R.string.rally_additional, "amount", overflow),
                fontSizeRange = FontSizeRange(10.sp, 12.sp),
                modifier = Modifier.align(Alignment.Center),
                color = Color(0xFFA5C500),
                fontWeight = FontWeight.W900,
            )
        }
    }
}

/**
 * Draw modifiers run in chain order, so this inset fill is painted over the base frame; on a 34dp
 * tile it is a 28dp square at (3dp, 3dp).
 */
private fun notEnoughBorderModifier(modifier: Modifier): Modifier = modifier
    .then(baseBackground(Modifier))
    .then(
        modifier.drawBehind {
            drawRect(
                color = Color(0xFFFFE2CD),
                topLeft = Offset(insetWidth.toPx(), insetWidth.toPx()),
                size = Size(size.width - insetWidth.toPx() * 2, size.height - insetWidth.toPx() * 2),
            )
        }
    )

/**
 * Same layering as notEnoughBorderModifier, with a different inner fill colour for filled slots
 * that have reached enough.
 */
private fun enoughBorderModifier(modifier: Modifier): Modifier = modifier
    .then(baseBackground(Modifier))
    .then(
        modifier.drawBehind {
            drawRect(
                color = Color(0xFFE7F0B6),
                topLeft = Offset(insetWidth.toPx(), insetWidth.toPx()),
                size = Size(size.width - insetWidth.toPx() * 2, size.height - insetWidth.toPx() * 2),
            )
        }
    )

/**
 * Same layering again, with the fill colour used for every unfilled slot.
 */
private fun unfilledBorderModifier(modifier: Modifier): Modifier = modifier
    .then(baseBackground(Modifier))
    .then(
        modifier.drawBehind {
            drawRect(
                color = Color(0xFFF1F0EC),
                topLeft = Offset(insetWidth.toPx(), insetWidth.toPx()),
                size = Size(size.width - insetWidth.toPx() * 2, size.height - insetWidth.toPx() * 2),
            )
        }
    )

// Outer frame colour with a lighter fill inset by the thin stroke width
private fun baseBackground(modifier: Modifier): Modifier = modifier
    .then(
        modifier.drawBehind {
            // With no topLeft or size given, this rect covers the whole tile, and the lighter rect
            // drawn next leaves only a thin ring of it visible.
            drawRect(
                color = Color(0xFF96928C),
            )
            // Subtracting the stroke twice keeps the ring equal on all sides; a 34dp tile gets a
            // 32dp inner rect at (1dp, 1dp).
            drawRect(
                color = Color(0xFFDBD9D5),
                topLeft = Offset(thinStrokeWidth.toPx(), thinStrokeWidth.toPx()),
                size = Size(size.width - thinStrokeWidth.toPx() * 2, size.height - thinStrokeWidth.toPx() * 2),
            )
        }
    )
