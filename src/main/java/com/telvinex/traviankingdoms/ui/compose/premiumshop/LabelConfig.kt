package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.ui.graphics.Color

/**
 * Arrays are mutable and held by reference, so writing to outerPanelGradient alters the shared
 * gradient stops.
 */
enum class LabelConfig(
    val outerPanelGradient: Array<Pair<Float, Color>>,
    val textBackground: Color,
    val textColor: Color,
) {
    WhiteIsh(gradientStopsDark, colorPale, Color.b.a()),
    Blue(gradientStopsBlue, colorDeepBlue, Color.b.h()),
    Red(gradientStopsPink, colorPink, Color.b.h()),
    Green(gradientStopsGreen, colorTeal, Color.b.h()),
    Gray(gradientStopsGold, colorSilver, Color.b.h()),
}
