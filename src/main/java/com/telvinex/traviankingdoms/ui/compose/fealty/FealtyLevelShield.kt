/*
 * Draws the fealty shield: a heraldic shield in gold while the level applies and in grey while it
 * does not, with the fealty level written in its middle. The shield keeps the 5:6 shape of the
 * badge at any size the modifier gives it. With isAnimated, a change between the two colours
 * fades instead of switching at once.
 */
package com.telvinex.traviankingdoms.ui.compose.fealty

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.font.FontWeight

private val activeColor = Color(0xFFE0B43C)
private val inactiveColor = Color(0xFFB4B0AA)
private val rimColor = Color(0xFF5B4A2C)

/**
 * showProgress false leaves the shield empty, for a player who has no fealty level yet.
 */
@Composable
fun FealtyLevelShield(
    fealtyLevel: Int,
    modifier: Modifier = Modifier,
    isActive: Boolean = true,
    showProgress: Boolean = true,
    isAnimated: Boolean = false,
) {
    val targetColor = if (isActive) activeColor else inactiveColor
    val fillColor = if (isAnimated) animateColorAsState(targetColor, label = "fealtyShield").value else targetColor
    Box(modifier = modifier.aspectRatio(5f / 6f), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            // Flat top, straight sides down to 55 %, then both sides curve in to the point at the
            // bottom middle.
            val shield = Path().apply {
                moveTo(0f, 0f)
                lineTo(w, 0f)
                lineTo(w, h * 0.55f)
                quadraticTo(w, h * 0.85f, w / 2f, h)
                quadraticTo(0f, h * 0.85f, 0f, h * 0.55f)
                close()
            }
            drawPath(shield, fillColor)
            drawPath(shield, rimColor, style = Stroke(width = w / 16f))
        }
        if (showProgress) {
            Text(
                text = fealtyLevel.toString(),
                color = if (isActive) Color.Black else Color.DarkGray,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
