/*
 * Builds a one-shot fireworks sprite. It picks a random animation from fireworks, scales its frame
 * offsets and places it at a uniformly random point inside fireworksArea. It plays once at
 * FIREWORKS_FRAME_TIME per frame, is hidden after the last frame, and then calls onAnimationDone.
 */
package com.telvinex.traviankingdoms.util.ui

import android.content.Context
import android.graphics.Point
import android.graphics.RectF
import com.telvinex.traviankingdoms.ui.custom.playground.renderer.AnimatedSprite

object FireworksUtils {

    /**
     * The upper bound of nextInt is exclusive, so any index of fireworks can be chosen. Only the
     * offsets are scaled; resId and alpha are copied unchanged.
     */
    private fun getRandomFireworksAnimation(animationScaleFactor: Float) =
            fireworks[random.nextInt(0, fireworks.size)]
            .map { frame ->
                AnimatedSprite.AnimationFrame(
                        resId = frame.resId,
                        xOffset = frame.xOffset * animationScaleFactor,
                        yOffset = frame.yOffset * animationScaleFactor,
                        alpha = frame.alpha
                )
            }

    /**
     * nextFloat lies in [0, 1), so the result runs from xMin up to, but excluding, xMax. Left 100,
     * right 300 and a draw of 0.25 give 150.
     */
    private fun getRandomXPos(xMin: Float, xMax: Float) =
            xMin + (xMax - xMin) * random.nextFloat()

    private fun getRandomYPos(yMin: Float, yMax: Float) =
            yMin + (yMax - yMin) * random.nextFloat()

    fun createFireworksSprite(context: Context,
                              offset: Point,
                              rawPositionScaleFactor: Float,
                              animationScaleFactor: Float,
                              fireworksArea: RectF,
                              onAnimationDone: () -> Unit) = AnimatedSprite.Builder()
            .setContext(context)
            .setAnimationFrames(getRandomFireworksAnimation(animationScaleFactor))
            .setXPos(getRandomXPos(fireworksArea.left, fireworksArea.right))
            .setYPos(getRandomYPos(fireworksArea.top, fireworksArea.bottom))
            .setLoopAnimation(false)
            .setShowLastFrame(false)
            .setTimePerFrame(FIREWORKS_FRAME_TIME)
            .setOffset(offset)
            .setScaleFactor(FIREWORKS_SCALE_FACTOR)
            .setRawPositionScaleFactor(rawPositionScaleFactor)
            .setOnAnimationDoneCallback(onAnimationDone)
            .build()
}
