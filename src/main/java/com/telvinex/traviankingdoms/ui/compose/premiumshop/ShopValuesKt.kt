/*
 * Holds the premium shop's shared sizes, colors and gradient stops, plus Modifier extensions that
 * paint vertical gradient backgrounds or add black drop shadows through coloredShadow. Each
 * extension returns the receiver chain with one more element appended, so its position in a
 * modifier chain decides what it draws around.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.util.ui.coloredShadow

val bannerWidth = 310.dp

val halfBannerWidth = 155.dp

private val smallRadius = 12.dp

val largeRadius = 14.dp

val smallSpacing = 4.dp

val colorPale = Color(0xFFE3F5FF)

val colorDeepBlue = Color(0xFF0170C7)

val colorPink = Color(0xFFAA3914)

val colorTeal = Color(0xFF61AC02)

val colorSilver = Color(0xFFAFB1B1)

/**
 * Each array pairs a stop position in 0..1 with a color whose alpha byte 0xB3 is 179/255, about
 * 70% opacity; the layout matches the colorStops vararg that the extensions below spread their own
 * literals into.
 */
val gradientStopsDark = arrayOf(
    0f to Color(0xB3FFFFFF),
    0.08f to Color(0xB3F4FBFF),
    1f to Color(0xB3E3F5FF)
)

val gradientStopsBlue = arrayOf(
    0f to Color(0xB389F5FB),
    0.08f to Color(0xB33FDFE8),
    1f to Color(0xB30170C7)
)

val gradientStopsPink = arrayOf(
    0f to Color(0xB3FFD3B0),
    0.08f to Color(0xB3FDB77F),
    1f to Color(0xB3AA3914)
)

val gradientStopsGreen = arrayOf(
    0f to Color(0xB3B3FC56),
    0.08f to Color(0xB3AAF54B),
    1f to Color(0xB37CAC40)
)

val gradientStopsGold = arrayOf(
    0f to Color(0xB3EDEEEF),
    0.08f to Color(0xB3DCDFE0),
    1f to Color(0xB3AFB1B1)
)

fun Modifier.applyDarkGradient(): Modifier {

    // Stops at 0, 0.13 and 1 keep the lightest tones in the top 13% before a long fade; alpha 0xE6
    // is about 90% opacity.
    return background(
        Brush.verticalGradient(
            colorStops = *arrayOf(
                0f to Color(0xE6FCFBF9),
                0.13f to Color(0xE6FDF9E8),
                1f to Color(0xE6BEBAA9)
            )
        )
    )
}

/**
 * Differs from dropShadow2 only in the downward offset, 2 dp here and 4 dp there.
 */
fun Modifier.dropShadow1(borderRadius: Dp = 0.dp): Modifier {

    return this.coloredShadow(
        color = Color.Black,
        alpha = 0.25f,
        borderRadius = borderRadius,
        blurRadius = 4.dp,
        offsetY = 2.dp
    )
}

fun Modifier.dropShadow2(borderRadius: Dp = 0.dp): Modifier {

    return this.coloredShadow(
        color = Color.Black,
        alpha = 0.25f,
        borderRadius = borderRadius,
        blurRadius = 4.dp,
        offsetY = 4.dp
    )
}

/**
 * The negative offsetY moves the shadow 2 dp upward, so it shows above the element; no
 * borderRadius is passed.
 */
fun Modifier.applyNegativeShadow(): Modifier {

    return this.coloredShadow(
        color = Color.Black,
        alpha = 0.25f,
        blurRadius = 4.dp,
        offsetY = -2.dp
    )
}

/**
 * The last stop sits at 0.88, so the bottom 12% is solid in the final color.
 */
fun Modifier.applyWarmGradient(): Modifier {

    return background(
        Brush.verticalGradient(
            colorStops = *arrayOf(
                0f to Color(0xFFFFF4B6),
                0.19f to Color(0xFFFDF15F),
                0.88f to Color(0xFFBFAD8E)
            )
        )
    )
}

fun Modifier.applyCoolGradient(): Modifier {

    return background(
        Brush.verticalGradient(
            colorStops = *arrayOf(
                0f to Color(0xFFC7E94F),
                1f to Color(0xFF7DA100)
            )
        )
    )
}

/**
 * Same three colors as gradientStopsGold, but fully opaque.
 */
fun Modifier.applyPaleGradient(): Modifier {

    return background(
        Brush.verticalGradient(
            colorStops = *arrayOf(
                0f to Color(0xFFEDEEEF),
                0.08f to Color(0xFFDCDFE0),
                1f to Color(0xFFAFB1B1)
            )
        )
    )
}

/**
 * All three stops are red shades, ending in a dark red at the bottom.
 */
fun Modifier.applyGoldGradient(): Modifier {

    return background(
        Brush.verticalGradient(
            colorStops = *arrayOf(
                0f to Color(0xFFD24D4D),
                0.08f to Color(0xFFE23434),
                1f to Color(0xFF612828)
            )
        )
    )
}
