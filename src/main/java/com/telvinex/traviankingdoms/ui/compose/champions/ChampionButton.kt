/*
 * Draws a square champion tile that can be tapped. The portrait overload wraps ChampionPortrait in
 * the generic overload, which remembers an interaction source and hands it to ChampionButtonImpl.
 * ChampionButtonImpl records active press and drag interactions from that source in snapshot
 * state. It then draws three nested backgrounds separated by padding, whose colours depend on
 * enabled, selected and that interaction state.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.compose.modifier.greyScale

/**
 * Portrait overload: maxLevel, level and extraLevel are passed to ChampionPortrait unchanged; level
 * and extraLevel default to null.
 */
@Composable
fun ChampionButton(
    championType: Champion.Type,
    rarity: Champion.Rarity,
    enabled: Boolean,
    selected: Boolean,
    maxLevel: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    level: Int? = null,
    extraLevel: Int? = null,
) {
    ChampionButton(
        enabled = enabled,
        selected = selected,
        onClick = onClick,
        modifier = modifier,
    ) {
        // The portrait fills the innermost padded area of the tile.
        ChampionPortrait(
            championType = championType,
            rarity = rarity,
            level = level,
            modifier = Modifier
                .fillMaxSize()
                .then(if (!enabled) {
                    // A disabled tile greys out only the portrait, while the frame colours are
                    // chosen separately in ChampionButtonImpl.
                    Modifier.greyScale()
                } else {
                    Modifier
                }),
            maxLevel = maxLevel,
            extraLevel = extraLevel,
        )
    }
}

@Composable
fun ChampionButton(
    enabled: Boolean,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Remembered so the same source survives recomposition; a new instance would restart the
    // LaunchedEffect keyed on it and drop the tracked interactions.
    val interactionSource = remember { MutableInteractionSource() }
    ChampionButtonImpl(enabled, selected, interactionSource, onClick, modifier, content)
}

@Composable
private fun ChampionButtonImpl(
    enabled: Boolean,
    selected: Boolean,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // Snapshot list, so adding or removing an entry recomposes anything that reads it. It holds
    // only Press and Drag.Start entries that have not yet ended.
    val interactions = remember { mutableStateListOf<Interaction>() }

    // Keyed on the source, so collection runs for as long as this composable stays in the
    // composition with that source. Other interaction types fall through the when untouched.
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> {
                    interactions.add(interaction)
                }
                is PressInteraction.Release -> {
                    // Release and Cancel carry the Press that began them, so removal matches that
                    // same Press object rather than a new one.
                    interactions.remove(interaction.press)
                }
                is PressInteraction.Cancel -> {
                    interactions.remove(interaction.press)
                }
                is DragInteraction.Start -> {
                    interactions.add(interaction)
                }
                is DragInteraction.Stop -> {
                    interactions.remove(interaction.start)
                }
                is DragInteraction.Cancel -> {
                    interactions.remove(interaction.start)
                }
            }
        }
    }

    val pressed = interactions.isEmpty()

    Box(
        modifier = modifier
            .aspectRatio(1f, false)
            .then(
                if (enabled) {
                    Modifier
                        .clip(RectangleShape)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(),
                            onClick = onClick,
                        )
                } else {
                    Modifier
                }
            )
            .background(
                when {
                    !enabled -> Color(0xff9a9389)
                    selected -> Color(0xffa5c400)
                    !pressed -> Color(0xff9a9389)
                    else -> Color(0xff9a9389)
                }
            )
            .padding(1.dp)
            .background(
                when {
                    !enabled -> Color(0xffdad8d5)
                    selected -> Color(0xffc7e94f)
                    !pressed -> Color(0xffb8b2a9)
                    else -> Color(0xffdad8d5)
                }
            )
            .padding(3.dp)
            .background(
                when {
                    !enabled -> Color(0xffffffff)
                    selected -> Color(0xffffffff)
                    !pressed -> Color(0xffdad8d5)
                    else -> Color(0xffffffff)
                }
            )
            .padding(1.dp),
        content = content,
    )
}
