package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.graphics.drawable.Animatable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Runs the animation for 1.5 s, then pauses it, repeating until the scope is cancelled.
internal suspend fun Animatable.animateWhileActive(scope: CoroutineScope){
    // Returns before starting when the scope is already inactive, so the animation never starts at
    // all.
    if (!scope.isActive) return
    start()
    delay(1500)
    while (true) {
       stop()
        val blinkDelay = randomTimeMillis()
        delay(blinkDelay)
        // The scope is re-checked after every pause, so a cancelled scope leaves the animation
        // stopped instead of restarting it.
        if (!scope.isActive) return else start()
        delay(1500)
    }
}
