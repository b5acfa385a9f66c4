/*
 * Builds the fealty screen. A column shows the player's level card, and below it the current bonus
 * effects, which take the remaining height. A full-size popup listing the bonus levels fades in
 * over that column while showFealtyBonusesPopup is true. Clicks are only passed out through the
 * three callbacks, and the composable keeps no visibility state of its own, so the popup closes
 * only when the caller sets the flag back to false.
 */
package com.telvinex.traviankingdoms.ui.compose.fealty

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.util.localization.Loca

@Composable
fun FealtyLevel(
    fealtyLevelState: FealtyLevelState,
    fealtyLevel: Int,
    prestigeLevel: Int,
    showFealtyBonusesPopup: Boolean,
    onYourFealtyLevelInfoIconClicked: () -> Unit,
    onFealtyBonusEffectsInfoIconClicked: () -> Unit,
    onFealtyBonusEffectsCloseButtonClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // Keyed on the context, so recompositions caused by new state reuse the same Loca instance and
    // rebuild it only when the context changes.
    val loca = remember(context) { Loca.createLocaInstance(context = context) }
    // Bonus levels above the first one, shown in the popup
    val fealtyBonusLevels = remember {
        // Remembered without keys, so the config is read once while this composable stays in the
        // composition. A null config or map gives an empty popup list, and keys 1, 2 and 3 would
        // leave 2 and 3.
        TravianConstants.kingdomConfig?.fealtyBonusLevels
            ?.filter { it.key > 1 } ?: emptyMap()
    }
    // The fade-in starts at 0.3 alpha rather than zero, while the fade-out goes all the way to
    // zero, both over 200 ms.
    val fadeInAnimation = remember {
        fadeIn(
            animationSpec = tween(durationMillis = 200),
            initialAlpha = 0.3f,
        )
    }
    val fadeOutAnimation = remember {
        fadeOut(
            animationSpec = tween(durationMillis = 200),
            targetAlpha = 0f,
        )
    }

    // Box draws later children on top, so the popup layer covers the column rather than pushing it
    // aside.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            YourFealtyLevel(
                state = fealtyLevelState,
                loca = loca,
                modifier = Modifier.fillMaxWidth(),
                onInfoClick = onYourFealtyLevelInfoIconClicked,
            )
            Spacer(
                modifier = Modifier.height(LayoutValues.smallSpacing),
            )
            // weight(1f) gives this section whatever height is left after the level card and the
            // spacer.
            CurrentFealtyBonusEffects(
                fealtyStars = fealtyLevel,
                playerLevel = prestigeLevel,
                loca = loca,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                onInfoClick = onFealtyBonusEffectsInfoIconClicked,
            )
        }
        AnimatedVisibility(
            visible = showFealtyBonusesPopup,
            enter = fadeInAnimation,
            exit = fadeOutAnimation,
        ) {
            // The backdrop fills the whole Box behind the popup, and the padding keeps the popup
            // inset from the edges.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = Color(0xBB171616))
                    .padding(LayoutValues.smallSpacing),
            ) {
                FealtyBonusesPopup(
                    data = fealtyBonusLevels,
                    loca = loca,
                    modifier = Modifier.fillMaxSize(),
                    onCloseButtonClick = onFealtyBonusEffectsCloseButtonClicked,
                )
            }
        }
    }
}
