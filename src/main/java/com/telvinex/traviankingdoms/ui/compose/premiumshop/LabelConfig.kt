/*
 * Each label colour scheme groups outer panel gradient stops, given as position and colour pairs,
 * with a text background and a text colour; only WhiteIsh uses black text.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.ui.graphics.Color

enum class LabelConfig(
    val outerPanelGradient: Array<Pair<Float, Color>>,
    val textBackground: Color,
    val textColor: Color,
) {
    WhiteIsh(gradientStopsA, colorPale, Color.Black),
    Blue(gradientStopsB, colorDeep, Color.White),
    Red(gradientStopsC, colorWarm, Color.White),
    Green(gradientStopsD, colorMuted, Color.White),
    Gray(gradientStopsE, colorSoft, Color.White),
}
