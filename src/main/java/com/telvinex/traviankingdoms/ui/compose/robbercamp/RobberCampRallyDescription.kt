/*
 * Builds a robber camp panel inside an info-header content box. A difficulty badge showing the
 * current level sits beside a text column with the level out of the maximum, a task line, and the
 * current and new crop consumption. Below them come a countdown to the deadline and, in the
 * LAST_CHANCE phase only, an extra bold coloured line. The caller supplies every value and the
 * info-icon callback, and the Loca instance formats the strings. The private RobberCampDifficulty
 * helper draws the badge.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.RobberCamp
import com.telvinex.traviankingdoms.ui.compose.composables.FontSizeRange
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.AutoSizeText
import com.telvinex.traviankingdoms.ui.compose.composables.contentBoxWithInfoHeader
import com.telvinex.traviankingdoms.ui.compose.composables.CountdownText
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca

@Composable
fun RobberCampRallyDescription(
    robberCampPhase: RobberCamp.RobberCampPhase,
    robberCampTask: RobberCamp.RobberCampTask,
    currentLevel: Int,
    maxLevel: Int,
    cropConsumption: Int,
    newCropConsumption: Int,
    deadline: TravianDate,
    onInfoIconClick: () -> Unit,
    loca: Loca.LocaInstance,
    modifier: Modifier = Modifier
) {
    // getComposeString returns both the formatted string and its inlineContent map, and both are
    // handed to the same Text below, so inline elements referenced by the string can be drawn. The
    // placeholder array alternates a name with its value. The result is rebuilt on every
    // recomposition because it is not remembered.
    val cropConsumptionText = loca.getComposeString(
        2131956623,
        formatArgs = arrayOf(
            "cropConsumption", cropConsumption,
        )
    )

    // Same placeholder name as the current consumption text but a different resource, filled with
    // newCropConsumption instead of cropConsumption.
    val newCropConsumptionText = loca.getComposeString(
        2131956622,
        formatArgs = arrayOf(
            "cropConsumption", newCropConsumption,
        )
    )

    contentBoxWithInfoHeader(
        modifier = modifier,
        headerText = stringResource(2131953182),
        onInfoIconClick = onInfoIconClick,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
            ) {
                // The badge gets a fixed 60dp width, and its height follows from the aspect ratio
                // set inside RobberCampDifficulty.
                RobberCampDifficulty(
                    level = currentLevel,
                    modifier = Modifier.width(60.dp)
                )

                Spacer(modifier = Modifier.width(LayoutValues.smallSpacing))

                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The vararg arguments are name and value pairs: with currentLevel 3 and
                    // maxLevel 10, each number fills the placeholder with the matching name.
                    Text(
                        text = loca.getString(
                            2131956619,
                            "currentLevel", currentLevel,
                            "maxLevel", maxLevel,
                        ),
                        modifier = Modifier
                            .fillMaxWidth(),
                        fontWeight = FontWeight.Bold,
                    )

                    Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))

                    // The when has no else branch, so it must cover every RobberCampTask. Adding
                    // an enum value stops compilation until it is mapped here. The three combat
                    // tasks share one resource.
                    val taskTextId = when (robberCampTask) {
                        RobberCamp.RobberCampTask.ATTACK, RobberCamp.RobberCampTask.DEFEND_INFANTRY, RobberCamp.RobberCampTask.DEFEND_CAVALRY ->
                            2131956620
                        RobberCamp.RobberCampTask.RESOURCE -> 2131957543
                    }
                    Text(
                        text = stringResource(taskTextId),
                        modifier = Modifier
                            .fillMaxWidth()
                    )

                    Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))

                    Text(
                        text = cropConsumptionText.string,
                        modifier = Modifier
                            .fillMaxWidth(),
                        inlineContent = cropConsumptionText.inlineContent
                    )

                    Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                    Text(
                        text = newCropConsumptionText.string,
                        modifier = Modifier
                            .fillMaxWidth(),
                        inlineContent = newCropConsumptionText.inlineContent
                    )
                }
            }

            Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))

            // The countdown starts from deadline, and "time" names the placeholder in the resource
            // that receives the remaining time.
            CountdownText(
                stringKey = 2131956618,
                countdownKey = "time",
                date = deadline,
                finishText = "",
                loca = loca,
                modifier = Modifier.fillMaxWidth(),
                fontWeight = FontWeight.Bold
            )

            // The spacer sits inside the if so that no trailing gap appears when the line is
            // hidden.
            if (robberCampPhase == RobberCamp.RobberCampPhase.LAST_CHANCE) {
                Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                Text(
                    text = stringResource(2131956621),
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF743C67),
                    fontWeight = FontWeight.Bold
                )
            }
        }
    }
}

@Composable
private fun RobberCampDifficulty(
    level: Int,
    modifier: Modifier = Modifier,
) {
    // aspectRatio is width divided by height. With the 60dp width passed in above, the height is
    // 60 / 0.75842696629, about 79.1dp.
    Box(
        modifier = modifier
            .aspectRatio(0.75842696629f),
    ) {
        // Crop scales the background to cover the whole box, cutting off whatever overflows.
        StableImage(
            resId = R.drawable.bg_robber_camp_difficulty,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )

        Column(
            modifier = Modifier
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The weights 1 and 1.8 split the height left after the number in a 1 : 1.8 ratio,
            // placing it above the vertical middle. For example, 56dp of free space gives 20dp
            // above and 36dp below.
            Spacer(modifier = Modifier.weight(1f))

            // autoSizeText receives a font size range of 18 to 20 sp to use for the level number.
            AutoSizeText(
                level.toString(),
                fontSizeRange = FontSizeRange(18.sp, 20.sp),
                fontWeight = FontWeight.Bold,
            )

            Spacer(modifier = Modifier.weight(1.8f))
        }
    }
}
