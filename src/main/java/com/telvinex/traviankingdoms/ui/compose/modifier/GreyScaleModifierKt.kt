/*
 * Appends a new GreyScaleModifier, so the wrapped content is drawn in greyscale.
 */
package com.telvinex.traviankingdoms.ui.compose.modifier

import androidx.compose.ui.Modifier

fun Modifier.greyScale(): Modifier = then(GreyScaleModifier())
