/*
 * Callback interface that hands an Android Animatable to its implementer.
 */
package com.telvinex.traviankingdoms.util.ui

import android.graphics.drawable.Animatable

interface AnimatableDecodedListener {
    fun onAnimatableDecoded(animatable: Animatable)
}
