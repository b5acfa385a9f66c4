package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.TravianProgressBar
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithHeaderText
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithInfoHeader
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlin.math.round
import kotlin.ranges.coerceAtMost

/**
 * Data class representing a rally challenge in the Robber Camp
 */
data class RobberCampRallyChallenge(
    val challengeValue: Int,
    val totalContribution: Int,
    val ownContribution: Int
)

/*
 * Renders a robber camp rally requirement card: an icon and a headline picked by task type and
 * challenge state, then, unless the challenge was lost, a percentage line and a progress bar. The
 * body is built once as a BoxScope lambda and passed to one of two header boxes, depending on
 * whether an info callback exists. Progress is the player's own contribution divided by
 * challengeValue, and the bar also gets the total contribution's share of the same target.
 */
/**
 * challengeValue is the target that both contributions are divided by, and it is also inserted
 * into the headline under the key "value". The header box is chosen by whether onInfoClick is
 * null.
 */
@Composable
fun RobberCampRallyChallenge(
    robberCampTask: RobberCamp.RobberCampTask,
    challengeValue: Int,
    ownContribution: Int,
    totalContribution: Int,
    state: RobberCampRallyChallengeState,
    onInfoClick: (() -> Unit)?,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier
) {

    // Defined as a lambda so that both header-box branches at the end share the same body without
    // building it twice.
    val content: @Composable BoxScope.() -> Unit = {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // In DEFEAT the headline is a single plain string, so the icon is centered against it;
            // otherwise it is aligned to the top of a possibly wrapping bold line.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = if (state == RobberCampRallyChallengeState.DEFEAT) {
                    Alignment.CenterVertically
                } else {
                    Alignment.Top
                }
            ) {
                // The when has no else branch, so adding a RobberCampTask value fails compilation
                // here and in the text selection below until it is mapped.
                val iconRes = when (robberCampTask) {
                    RobberCamp.RobberCampTask.ATTACK -> R.drawable.ic_robber_camp_rally_task_attack
                    RobberCamp.RobberCampTask.DEFEND_INFANTRY -> R.drawable.ic_robber_camp_rally_task_infantry_defense
                    RobberCamp.RobberCampTask.DEFEND_CAVALRY -> R.drawable.ic_robber_camp_rally_task_cavalry_defense
                    RobberCamp.RobberCampTask.RESOURCE -> R.drawable.ic_robber_camp_rally_task_resources
                }
                StableImage(
                    resId = iconRes,
                    modifier = Modifier
                        .width(32.dp)
                        .height(24.dp)
                )
                Spacer(Modifier.width(LayoutValues.smallSpacing))
                // ONGOING uses the per-participant strings and VICTORY uses the requirement
                // strings, both filled with challengeValue. DEFEAT ignores the task type.
                val text = when (state) {
                    RobberCampRallyChallengeState.ONGOING -> {
                        when (robberCampTask) {
                            RobberCamp.RobberCampTask.ATTACK -> loca.getString(R.string.attacks_vs_participant, "value", challengeValue)
                            RobberCamp.RobberCampTask.DEFEND_INFANTRY -> loca.getString(R.string.infantryDefules_vs_participant, "value", challengeValue)
                            RobberCamp.RobberCampTask.DEFEND_CAVALRY -> loca.getString(R.string.cavaryDefens_vs_participant, "value", challengeValue)
                            // The RESOURCE task shows a fixed rating label with no substituted
                            // number.
                            RobberCamp.RobberCampTask.RESOURCE -> stringResource(R.string.ROBBER_CAMP_DAMAGE_RATING)
                        }
                    }
                    RobberCampRallyChallengeState.VICTORY -> {
                        when (robberCampTask) {
                            RobberCamp.RobberCampTask.ATTACK -> loca.getString(R.string.attacks_vs_requirement, "value", challengeValue)
                            RobberCamp.RobberCampTask.DEFEND_INFANTRY -> loca.getString(R.string.infantryDefules_vs_requirement, "value", challengeValue)
                            RobberCamp.RobberCampTask.DEFEND_CAVALRY -> loca.getString(R.string.cavaryDefens_vs_requirement, "value", challengeValue)
                            RobberCamp.RobberCampTask.RESOURCE -> stringResource(R.string.ROBBER_CAMP_DAMAGE_RATING)
                        }
                    }
                    RobberCampRallyChallengeState.DEFEAT -> {
                        stringResource(R.string.requirement_not_meet)
                    }
                }
                // weight(1f) gives the text the row width left after the icon and spacer, so long
                // strings wrap instead of pushing out of the row.
                Text(
                    text = text,
                    modifier = Modifier.weight(1f),
                    fontWeight = if (state == RobberCampRallyChallengeState.DEFEAT) {
                        null
                    } else {
                        FontWeight.Bold
                    }
                )
            }
            // A defeated challenge shows only the headline row, with no percentage or bar.
            if (state != RobberCampRallyChallengeState.DEFEAT) {
                Spacer(Modifier.height(LayoutValues.smallSpacing))

                val percentageText = when (state) {
                    RobberCampRallyChallengeState.ONGOING -> R.string.kills_vs_requirement_percent
                    RobberCampRallyChallengeState.VICTORY -> R.string.victory_percent
                    // This arm is never chosen because of the check above, but the when is used as
                    // an expression and must cover every enum value.
                    RobberCampRallyChallengeState.DEFEAT -> R.string.requirement_not_meet
                }
                // Float division keeps fractions, for example 45 / 60 = 0.75. Integer division
                // would give 0.
                val progress = ownContribution.toFloat() / challengeValue.toFloat()
                // The ratio is rounded, not truncated, and is not capped. For example, 0.755
                // becomes 76, and 90 / 60 = 1.5 is shown as 150.
                val percentage = round(100 * progress).toInt()
                Text(
                    text = loca.getString(
                        percentageText,
                        "value", percentage
                    ),
                    modifier = Modifier.fillMaxWidth()
                )

                Spacer(Modifier.height(LayoutValues.smallSpacing))

                // Both values are capped at 1 so that overshooting contributions fill the bar
                // without overflowing it. For example, a total of 120 against 60 gives progressMax
                // 1.0.
                RobberCampRallyChallengeProgressBar(
                    progress = progress.coerceAtMost(1f),
                    progressMax = (totalContribution.toFloat() / challengeValue.toFloat()).coerceAtMost(1f),
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(12.dp)
                )
            }
        }
    }

    // When a callback is given, the info-header variant shows it as a click target. Both branches
    // use the same requirement header text.
    if (onInfoClick != null) {
        contentBoxWithInfoHeader(
            modifier = modifier,
            headerText = stringResource(R.string.requirement),
            onInfoIconClick = onInfoClick,
            content = content,
        )
    } else {
        contentBoxWithHeaderText(
            modifier = modifier,
            headerText = stringResource(R.string.requirement),
            content = content
        )
    }
}

/**
 * Fixes the bar's colors and flags so that callers only supply the two fractions and a modifier.
 */
@Composable
private fun RobberCampRallyChallengeProgressBar(
    progress: Float,
    progressMax: Float,
    modifier: Modifier = Modifier
) {
    // Arguments are passed by position, so their order must match TravianProgressBar's parameter
    // list exactly.
    TravianProgressBar(
        progress,
        progressMax,
        1f,
        modifier,
        false,
        Color(0xFF5A534B),
        Brush.verticalGradient(
            listOf(
                Color(0xFFAEAEAE),
                Color(0xFF636363)
            )
        ),
        null,
        Brush.verticalGradient(
            listOf(
                Color(0xFFA8E1FF),
                Color(0xFF1377AA)
            )
        ),
        null,
        Brush.verticalGradient(
            listOf(
                Color(0xFF22AFF7),
                Color(0xFF0D658F)
            )
        ),
    )
}
