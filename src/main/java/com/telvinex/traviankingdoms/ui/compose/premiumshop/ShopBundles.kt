/*
 * Drives an Animatable drawable in a repeating start and stop cycle until the given scope stops
 * being active.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.graphics.drawable.Animatable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// Plays the animation for 1.5 s, then stops it for the interval from random(), while the scope is active.
private suspend fun launchAnimatedDecode(scope: CoroutineScope, decoder: Animatable) {
    while (true) {
        // The scope is checked only once per cycle, so a cancelled scope ends the loop on the next
        // pass.
        if (!scope.isActive) break
        decoder.start()
        delay(1500)
        decoder.stop()
        delay(random())
    }
}
