/*
 * Shared colors, sizes, gradient stop arrays and Modifier extensions that paint shop backgrounds
 * and shadows. Each extension appends its effect with then, so its place in a modifier chain
 * decides its order relative to padding, clipping and other modifiers.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.util.ui.coloredShadow

/**
 * Stop positions shared by the five stop arrays: the first colour change comes 8% of the way
 * along, and the rest blends to the end.
 */
private const val stopStart = 0f
private const val stopSoft = .08f
private const val stopEnd = 1f


val colorPale = Color(0xFFE3F5FF)
val colorDeep = Color(0xFF0170C7)
val colorWarm = Color(0xFFAA3914)
val colorMuted = Color(0xFF61AC02)

/**
 * Each pair's color has alpha byte B3, about 70% opaque, and the Float-to-Color pairs fit a Brush
 * gradient's color stops.
 */
val gradientStopsA = arrayOf(
    stopStart to Color(0xB3FFFFFF),
    stopSoft to Color(0xB3F4FBFF),
    stopEnd to Color(0xB3E3F5FF)
)

val gradientStopsB = arrayOf(
    stopStart to Color(0xB389F5FB),
    stopSoft to Color(0xB33FDFE8),
    stopEnd to Color(0xB30170C7)
)

val gradientStopsC = arrayOf(
    stopStart to Color(0xB3FFD3B0),
    stopSoft to Color(0xB3FDB77F),
    stopEnd to Color(0xB3AA3914)
)

val gradientStopsD = arrayOf(
    stopStart to Color(0xB3B3FC56),
    stopSoft to Color(0xB3AAF54B),
    stopEnd to Color(0xB37CAC40)
)

val gradientStopsE = arrayOf(
    stopStart to Color(0xB3EDEEEF),
    stopSoft to Color(0xB3DCDFE0),
    stopEnd to Color(0xB3AFB1B1)
)

val colorSoft = Color(0xFFAFB1B1)
val largeWidth = 310.dp
/**
 * Exactly half of largeWidth.
 */
val smallWidth = 155.dp
private val smallRadius = 12.dp
val largeRadius = 14.dp

val gap = 4.dp

/**
 * Room below the last row of a shop list, and the extra room that keeps it clear of the promo
 * banner drawn over the list's bottom edge.
 */
val bottomContentPadding = 12.dp
val bottomContentPaddingOverShopBanner = 24.dp

/**
 * A vertical gradient at alpha E6, about 90% opaque, running from near white to grey beige, with
 * its lighter band ending 13% of the way down.
 */
fun Modifier.applyBannerBackground(): Modifier = this.then(Modifier
    .background(
        brush = Brush.verticalGradient(
            0f to Color(0xE6FCFBF9),
            .13f to Color(0xE6FDF9E8),
            1f to Color(0xE6BEBAA9)
        ),
    )
)

fun Modifier.dropShadow1(borderRadius: Dp = 0.dp): Modifier = this.then(
    Modifier.coloredShadow(
        Color.Black,
        .25f,
        borderRadius,
        4.dp,
        2.dp
    )
)

/**
 * Same as dropShadow1 except that its last coloredShadow argument is 4.dp instead of 2.dp.
 */
fun Modifier.dropShadow2(borderRadius: Dp = 0.dp): Modifier = this.then(
    Modifier.coloredShadow(
        Color.Black,
        .25f,
        borderRadius,
        4.dp,
        4.dp
    )
)

/**
 * Passes a negative offsetY where the drop shadows pass positive values, and omits their border
 * radius so coloredShadow's own default applies.
 */
fun Modifier.withFlatShadow(): Modifier = this.then(
    Modifier.coloredShadow(
        Color.Black,
        .25f,
        shadowRadius = 4.dp,
        offsetY = (-2).dp
    )
)

fun Modifier.applyOrangeBackground(): Modifier = this.then(
    Modifier.background(
    brush = Brush.verticalGradient(
        0f to Color(0xFFFFF4B6),
        0.19f to Color(0xFFFDF15F),
        0.88f to Color(0xFFBFAD8E)
    ),
))

fun Modifier.applyLightBackground(): Modifier = this.then(
    Modifier.background(
        brush = Brush.verticalGradient(
            0f to Color(0xFFC7E94F),
            1f to Color(0xFF7DA100)
        ),
    ))

/**
 * Paints an opaque grey gradient with the same colors and stops as gradientStopsE; colorSoft is
 * its end color.
 */
fun Modifier.applyGoldBackground(): Modifier = this.then(
    Modifier.background(
        brush = Brush.verticalGradient(
            0f to Color(0xFFEDEEEF),
            .08f to Color(0xFFDCDFE0),
            1f to Color(0xFFAFB1B1)
        ),
    ))

/**
 * Paints an opaque red gradient that darkens to near brown at the bottom.
 */
fun Modifier.applyCreamBackground(): Modifier = this.then(
    Modifier.background(
        brush = Brush.verticalGradient(
            0f to Color(0xFFD24D4D),
            .08f to Color(0xFFE23434),
            1f to Color(0xFF612828)
        ),
    ))
