/*
 * Draws a horizontal progress bar with up to two fills layered over a gradient background inside a
 * 1dp border, with optional centered "current / max" text. The full overload checks the values,
 * turns them into fractions of maxValue, and splits each Row between a weighted fill Box and a
 * Spacer holding the remainder. The short overload forwards to it with no secondary value and the
 * default colors. Both fill rows occupy the same padded Box, so the secondary fill is painted over
 * the primary one.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.util.format.TravianNumberFormat

/**
 * Both values must be at most maxValue, otherwise an IllegalArgumentException is thrown before
 * anything is drawn.
 */
@Composable
fun TravianProgressBar(
    primaryCurrentValue: Float,
    secondaryCurrentValue: Float,
    maxValue: Float,
    modifier: Modifier = Modifier,
    showValues: Boolean = true,
    borderColor: Color = defaultBorderColor,
    backgroundBrush: Brush = primaryBrush,
    primaryBorderColor: Color? = innerBorderColor,
    primaryFillBrush: Brush = secondaryBrush,
    secondaryBorderColor: Color? = innerBorderColor,
    secondaryFillBrush: Brush = secondaryBrush,
) {
    if (primaryCurrentValue > maxValue) throw IllegalArgumentException("primaryCurrentValue must be less than or equal to maxValue. primaryCurrentValue: $primaryCurrentValue, maxValue: $maxValue")
    if (secondaryCurrentValue > maxValue) throw IllegalArgumentException("secondaryCurrentValue must be less than or equal to maxValue. secondaryCurrentValue: $secondaryCurrentValue, maxValue: $maxValue")
    // Each fraction becomes a Row weight, e.g. 30 of 120 gives 0.25, so the fill gets a quarter of
    // the row and the Spacer the other 0.75.
    val primaryProgress = if (maxValue != 0f) primaryCurrentValue / maxValue else 0f
    val secondaryProgress = secondaryCurrentValue / maxValue
    val formatter = TravianNumberFormat.Format

    // Minimum intrinsic height lets the value text set the bar height, and the fillMaxSize layers
    // below stretch to match it.
    Box(
        modifier = modifier
            .height(IntrinsicSize.Min)
            .border(width = 1.dp, color = borderColor)
    ) {
        // The background is applied before the padding, so the gradient covers the whole inner
        // area while the fills sit 1dp inside it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundBrush)
                .padding(1.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxSize()
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(primaryProgress.coerceAtLeast(1e-14f))
                        .let { tmpModifier ->
                            if (primaryBorderColor != null) {
                                tmpModifier.border(
                                    width = 1.dp,
                                    color = primaryBorderColor,
                                )
                            } else {
                                tmpModifier
                            }
                        }

                        .background(primaryFillBrush)
                )
                // At a fraction of exactly 1 the Spacer would need weight 0, so it is left out and
                // the fill takes the whole row.
                if (primaryProgress < 1f) Spacer(
                    modifier = Modifier.weight(1f - primaryProgress)
                )
            }
            // The secondary bar is only drawn when there is a secondary value.
            if (secondaryCurrentValue > 0) {
                // This Row fills the same Box as the primary one and is declared after it, so it
                // draws on top and hides the primary fill wherever it reaches further.
                Row(
                    modifier = Modifier.fillMaxSize()
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxHeight()
                            .weight(secondaryProgress.coerceAtLeast(1e-14f))
                            .let { tmpModifier ->
                                if (secondaryBorderColor != null) {
                                    tmpModifier.border(
                                        width = 1.dp,
                                        color = secondaryBorderColor,
                                    )
                                } else {
                                    tmpModifier
                                }
                            }

                            .background(secondaryFillBrush)
                    )
                    if (secondaryProgress < 1f) Spacer(
                        modifier = Modifier.weight(1f - secondaryProgress)
                    )
                }
            }
        }
        // Only the primary value and maxValue are printed; the secondary value never appears in
        // the text.
        if (showValues) {
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        vertical = LayoutValues.extraSmallSpacing
                    )
            ) {
                Text(
                    text = formatter.format(primaryCurrentValue),
                    fontWeight = FontWeight.Bold
                )
                Text(text = "/")
                Text(text = formatter.format(maxValue))
            }
        }
    }
}

/**
 * Passing 0 as the secondary value means the secondary row is never composed, and all colors fall
 * back to the defaults.
 */
@Composable
fun TravianProgressBar(
    primaryCurrentValue: Float,
    maxValue: Float,
    modifier: Modifier = Modifier,
    showValues: Boolean = true,
) {
    TravianProgressBar(
        primaryCurrentValue = primaryCurrentValue,
        secondaryCurrentValue = 0f,
        maxValue = maxValue,
        modifier = modifier,
        showValues = showValues,
    )
}

/**
 * These colors and brushes serve only as the parameter defaults of the full overload.
 */
private val defaultBorderColor = Color(0xFFB8B2A9)
private val primaryBrush = Brush.horizontalGradient(
    listOf(
        Color(0xFF7B746E),
        Color(0xFFDAD8D5),
        Color(0xFFEBEBEB)
    )
)
private val innerBorderColor = Color(0xFF506D00)
/**
 * Solid light green over the first 40 percent, then fading to innerBorderColor at the right end;
 * it is the default for both fills.
 */
private val secondaryBrush = Brush.horizontalGradient(
    0f to Color(0xFFC7E94F),
    0.4f to Color(0xFFC7E94F),
    1f to innerBorderColor
)
