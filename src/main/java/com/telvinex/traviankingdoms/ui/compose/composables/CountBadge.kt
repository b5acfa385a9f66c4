/*
 * Draws a count as white bold digits on a red pill, at least as wide as it is tall. Counts above 99
 * show as "99+".
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A count of 100 shows as "99+" and 99 shows as "99". Zero and negative counts are drawn as their
 * digits, so the caller decides whether to show the badge at all.
 */
@Composable
fun CountBadge(count: Int, modifier: Modifier = Modifier) {
    // A corner radius of 9 dp is half the 18 dp minimum height. One digit therefore gives a
    // circle, while wider text stretches the box into a pill with round ends.
    Box(
        modifier = modifier
            .defaultMinSize(minWidth = 18.dp, minHeight = 18.dp)
            .background(Color(0xFFD32F2F), RoundedCornerShape(9.dp))
            .padding(horizontal = LayoutValues.extraSmallSpacing),
        contentAlignment = Alignment.Center
    ) {
        // The 11 sp bold text is centred by the box's contentAlignment, both in the round and in
        // the stretched shape.
        Text(
            text = if (count > 99) "99+" else count.toString(),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
