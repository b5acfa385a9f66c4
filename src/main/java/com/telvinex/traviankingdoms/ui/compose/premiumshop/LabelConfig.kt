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
    WhiteIsh(gradientStopsDark, colorPale, Color.Black),
    Blue(gradientStopsBlue, colorDeepBlue, Color.White),
    Red(gradientStopsPink, colorPink, Color.White),
    Green(gradientStopsGreen, colorTeal, Color.White),
    Gray(gradientStopsGold, colorSilver, Color.White),
}
