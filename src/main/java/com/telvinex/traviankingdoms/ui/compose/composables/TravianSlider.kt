/*
 * Lets the player pick a whole number from 0 to max by dragging, with the label of the slider
 * view below it ("value / max"). Every move reports the rounded value through onValueChange; the
 * caller owns the value and passes it back.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlin.math.roundToInt

@Composable
fun TravianSlider(
    value: Int,
    max: Int,
    onValueChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // A range of one value cannot be dragged; the bar stays at its start.
        Slider(
            value = value.toFloat(),
            onValueChange = { onValueChange(it.roundToInt()) },
            modifier = Modifier.fillMaxWidth(),
            enabled = max > 0,
            valueRange = 0f..max.coerceAtLeast(1).toFloat()
        )
        Text(Loca.getString(R.string.message_slider_label_traviankingdoms, "progress", value, "total", max))
    }
}
