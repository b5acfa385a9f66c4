/*
 * Draws an indeterminate spinner by stacking two ring images and rotating them at different speeds
 * and in opposite directions, both driven by one infinite transition.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.layout.ContentScale

import com.telvinex.traviankingdoms.R

@Composable
fun TravianCircularProgressBar(modifier: Modifier = Modifier) {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // The outer ring turns clockwise 1080 degrees (three full turns) every 3666 ms. Because 1080
    // is a multiple of 360, restarting from 0 shows no jump. The easing makes each cycle start
    // fast and slow down.
    val outerAngle by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1080f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 3666,
                easing = LinearOutSlowInEasing
            ),
            repeatMode = RepeatMode.Restart
        ), label = ""
    )

    // The inner ring turns the other way, from 720 down to 0 (two turns), every 5500 ms, so the
    // rings drift out of step instead of repeating together.
    val innerAngle by infiniteTransition.animateFloat(
        initialValue = 720f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 5500,
                easing = LinearOutSlowInEasing
            ),
            repeatMode = RepeatMode.Restart
        ), label = ""
    )

    // The inner image is drawn first, so the outer ring sits on top. Both fill the Box, so the
    // caller's modifier sets the spinner's size.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        StableImage(
            resId = R.drawable.spinner_48_inner_holo,
            modifier = Modifier
                .fillMaxSize()
                .rotate(innerAngle),
            contentScale = ContentScale.Fit
        )
        StableImage(
            resId = R.drawable.spinner_48_outer_holo,
            modifier = Modifier
                .fillMaxSize()
                .rotate(outerAngle),
            contentScale = ContentScale.Fit
        )
    }
}
