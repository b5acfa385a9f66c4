/*
 * Renders the fealty panel: a header with a bold title and a tappable info icon, and a body whose
 * layout is picked from the FealtyLevelState it is given. YourFealtyLevel hands the header slot to
 * YourFealtyLevelHeaderContent and passes onInfoClick down, so the caller learns of icon taps. The
 * body always shows a level shield on the left. On the right it shows either a centred message for
 * the unavailable and maximum cases, or, for an available level, a points-per-day line, a
 * next-level countdown and a points progress bar. Neither function keeps state of its own; both
 * redraw from their arguments.
 */
package com.telvinex.traviankingdoms.ui.compose.fealty

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxLayout
import com.telvinex.traviankingdoms.ui.compose.composables.CountdownText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.TravianProgressBar
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * The modifier is applied only to the outer ContentBox. onInfoClick defaults to a no-op, so the
 * info icon still renders but does nothing when tapped.
 */
@Composable
fun YourFealtyLevel(
    state: FealtyLevelState,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    onInfoClick: () -> Unit = {},
) {
    val layoutValues = LayoutValues
    contentBoxLayout(
        modifier = modifier,
        headerContent = {
            YourFealtyLevelHeaderContent(
                loca = loca,
                onInfoClick = onInfoClick,
            )
        },
        content = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.Start,
            ) {
                // Maps each state to the number drawn on the shield: Available with fealtyLevel 7
                // gives 7, Unavailable gives 0 and MaxLevel gives 20.
                val level = when (state) {
                    is FealtyLevelState.Available -> state.fealtyLevel
                    FealtyLevelState.Unavailable -> 0
                    // Highest reachable fealty level
                    FealtyLevelState.MaxLevel -> 20
                }
                // Only Unavailable passes false for showProgress; Available and MaxLevel both pass
                // true.
                val showProgress = (state !is FealtyLevelState.Unavailable)
                // fillMaxHeight measures against the row's IntrinsicSize.Min height, so the shield
                // stretches to the height of the right-hand content. heightIn keeps it at least
                // 69dp tall when that content is short, such as a single message line.
                FealtyLevelShield(
                    fealtyLevel = level,
                    modifier = Modifier
                        .fillMaxHeight()
                        .heightIn(min = 69.dp),
                    showProgress = showProgress,
                )

                Spacer(modifier = Modifier.width(layoutValues.smallSpacing))
                // Every branch takes the width left after the shield and spacer through
                // weight(1f). The first two branches centre a single message in that space at full
                // row height.
                when (state) {
                    is FealtyLevelState.Unavailable -> {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(R.string.community_fealty_unavailable)
                            )
                        }
                    }
                    FealtyLevelState.MaxLevel -> {
                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxHeight(),
                            contentAlignment = Alignment.Center,
                        ) {
                            Text(
                                text = stringResource(R.string.community_fealty_level_max)
                            )
                        }
                    }
                    is FealtyLevelState.Available -> {
                        // End alignment lines the rows up along the right edge of the remaining
                        // width, while the progress bar fills that width fully.
                        Column(
                            modifier = Modifier
                                .weight(1f),
                            horizontalAlignment = Alignment.End,
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                StableImage(
                                    R.drawable.ic_fealty_coin,
                                    modifier = Modifier.height(20.dp)
                                )
                                Spacer(Modifier.width(layoutValues.extraSmallSpacing))
                                // Inside the Available branch, state is smart-cast, so this when
                                // only needs the Active and Inactive cases.
                                when (state) {
                                    is FealtyLevelState.Available.Active -> {
                                        // The value is handed to loca under the placeholder name
                                        // "points". Only Active carries pointsPerDay, so Inactive
                                        // shows a fixed label instead.
                                        Text(
                                            loca.getString(
                                                R.string.community_fealty_points_per_day,
                                                "points",
                                                state.pointsPerDay
                                            )
                                        )
                                    }

                                    is FealtyLevelState.Available.Inactive -> {
                                        Text(stringResource(R.string.fealty_inactive))
                                    }
                                }
                            }
                            Spacer(Modifier.height(layoutValues.extraSmallSpacing))
                            Row(
                                horizontalArrangement = Arrangement.Start,
                            ) {
                                Text(
                                    stringResource(R.string.community_fealty_next_level)
                                )
                                Spacer(Modifier.width(layoutValues.smallSpacing))
                                // Active counts down to nextLevelAt, with the seconds suffix
                                // passed to CountdownText. Inactive has no nextLevelAt, so it
                                // shows the suffix text on its own.
                                when (state) {
                                    is FealtyLevelState.Available.Active -> {
                                        CountdownText(
                                            state.nextLevelAt,
                                            stringResource(R.string.fealty_seconds_suffix)
                                        )
                                    }

                                    is FealtyLevelState.Available.Inactive -> {
                                        Text(stringResource(R.string.fealty_seconds_suffix))
                                    }
                                }
                            }

                            Spacer(Modifier.height(layoutValues.extraSmallSpacing))
                            // Both point values come from Available, so active and inactive levels
                            // draw the bar the same way, for example 300 current points against
                            // 500 for the next level.
                            TravianProgressBar(
                                primaryCurrentValue = state.currentPoints,
                                maxValue = state.nextLevelPoints.toFloat(),
                                modifier = Modifier.fillMaxWidth(),
                            )
                        }
                    }
                }
            }

        },
    )
}

/**
 * Builds the header row. It uses loca only for the title text and leaves click handling to the
 * caller.
 */
@Composable
private fun YourFealtyLevelHeaderContent(
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier,
    onInfoClick: () -> Unit = {},
) {
    val layoutValues = LayoutValues
    // SpaceBetween keeps the title at the start and the icon at the end. IntrinsicSize.Min sizes
    // the row to the height its content needs.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(horizontal = layoutValues.smallSpacing),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = loca.getString(R.string.community_fealty_title),
            modifier = Modifier.padding(
                vertical = 6.dp,
            ),
            fontWeight = FontWeight.Bold,
        )
        // clip comes before clickable, so the touch feedback is bounded by the 24dp circle rather
        // than the square image.
        StableImage(
            R.drawable.ic_info,
            modifier = Modifier
                .size(24.dp)
                .clip(CircleShape)
                .clickable(onClick = onInfoClick),
        )
    }
}
