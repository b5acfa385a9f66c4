/*
 * Draws the thin dark line that outlines shop tiles and their name headers.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

fun Modifier.shopOutline(): Modifier = this.then(Modifier.border(1.dp, Color(0x40000000)))
