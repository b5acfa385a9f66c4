/*
 * Renders a world statistics response as a vertically scrolling page of two titled boxes, one for
 * player counts and one for game-world facts. Each row pairs a localized key from loca with a
 * value turned into text. All timestamps go through one shared date formatter built for the
 * supplied locale. Rows for the later world phases appear only when the response carries those
 * times, so the length of the second box varies.
 */
package com.telvinex.traviankingdoms.ui.compose.statistics

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.extensions.getGameWorldAgeInDays
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldStatsResponse
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.keyValueText
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.util.localization.Loca
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Takes a response that is already loaded, because the loading state is left to the caller. Only
 * the three phase times are treated as optional here.
 */
@Composable
fun StatisticsWorldContent(
    data: GetWorldStatsResponse,
    loca: Loca.LocaInstance,
    locale: Locale,
    modifier: Modifier = Modifier
) {
    // Remembered so that recompositions reuse one formatter instead of building a new one each
    // time. The pattern gives a zero-padded two-digit day and month, a four-digit year, and a
    // 24-hour time, separated by dots and a space.
    val dateFormat = remember { SimpleDateFormat("dd.MM.yyyy HH:mm", locale) }
    // The whole page scrolls because both boxes together can exceed the screen. The padding comes
    // after verticalScroll, so the top gap sits inside the scrolled content and scrolls away with
    // it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(top = LayoutValues.smallSpacing),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        contentBoxWithHeaderText(
            modifier = Modifier.fillMaxWidth(),
            headerText = loca.getString(R.string.v_players_caps)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Counts are printed with toString, so no locale grouping is applied: 12345
                // registered players shows as "12345".
                keyValueText(
                    modifier = Modifier.fillMaxWidth(),
                    keyText = loca.getString(R.string.v_total),
                    valueText = data.players.registered.toString()
                )
                keyValueText(
                    modifier = Modifier.fillMaxWidth(),
                    keyText = loca.getString(R.string.v_active),
                    valueText = data.players.active.toString()
                )
                keyValueText(
                    modifier = Modifier.fillMaxWidth(),
                    keyText = loca.getString(R.string.v_online),
                    valueText = data.players.online.toString()
                )
            }
        }
        // Uses the same small spacing as the top padding, so the gaps above and between the boxes
        // match.
        Spacer(Modifier.height(LayoutValues.smallSpacing))
        contentBoxWithHeaderText(
            modifier = Modifier.fillMaxWidth(),
            headerText = loca.getString(R.string.v_gameworld)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The start time goes through the shared formatter, so it matches the phase rows
                // below in style.
                keyValueText(
                    modifier = Modifier.fillMaxWidth(),
                    keyText = loca.getString(R.string.v_start),
                    valueText = dateFormat.format(data.world.startTime)
                )
                // The age is not read from data but taken from the imported gameWorldAgeInDays and
                // shown as its plain string.
                keyValueText(
                    modifier = Modifier.fillMaxWidth(),
                    keyText = loca.getString(R.string.v_age),
                    valueText = getGameWorldAgeInDays().toString()
                )
                // Speed values are printed raw with toString, with no localized number formatting,
                // like the player counts.
                keyValueText(
                    modifier = Modifier.fillMaxWidth(),
                    keyText = loca.getString(R.string.v_speed),
                    valueText = data.world.speed.toString()
                )
                keyValueText(
                    modifier = Modifier.fillMaxWidth(),
                    keyText = loca.getString(R.string.v_troop_training_speed),
                    valueText = data.world.speedTroops.toString()
                )
                // Each optional time is rendered only when it is non-null. A missing time drops
                // its row entirely, with no placeholder, and the rows that remain keep the fixed
                // order of tier 2, tier 3, then wonders.
                data.world.tier2Time?.also { tier2Time ->
                    keyValueText(
                        modifier = Modifier.fillMaxWidth(),
                        keyText = loca.getString(R.string.v_tier2),
                        valueText = dateFormat.format(tier2Time)
                    )
                }
                data.world.tier3Time?.also { tier3Time ->
                    keyValueText(
                        modifier = Modifier.fillMaxWidth(),
                        keyText = loca.getString(R.string.v_tier3),
                        valueText = dateFormat.format(tier3Time)
                    )
                }
                data.world.wondersTime?.also { wondersTime ->
                    keyValueText(
                        modifier = Modifier.fillMaxWidth(),
                        keyText = loca.getString(R.string.v_finished_wonder),
                        valueText = dateFormat.format(wondersTime)
                    )
                }
            }
        }
    }
}
