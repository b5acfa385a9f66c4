/*
 * Runs frame-by-frame animations on the main thread as suspend functions. animate reports the
 * eased value between two endpoints, and getChunks reports eased increments that add up to a
 * total. Both share the Ease curves and stop when the calling coroutine is cancelled.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun animate(
    startValue: Float,
    endValue: Float,
    duration: Int,
    ease: Ease = Ease.OUT,
    onUpdate: (value: Float) -> Unit
) = withContext(Dispatchers.Main) {
    val startTime = System.currentTimeMillis()
    while (isActive) {
        // Raw progress is elapsed time over duration, capped at 1 so the last tick lands on the end
        // value.
        val progress = ((System.currentTimeMillis() - startTime).toFloat() / duration).coerceAtMost(1f)
        var easedProgress = progress
        when (ease) {
            Ease.LINEAR -> Unit
            Ease.IN -> easedProgress *= easedProgress
            Ease.OUT -> easedProgress = 1 - (1 - easedProgress) * (1 - easedProgress)
            Ease.IN_OUT -> if (easedProgress < 0.5) {
                // The IN_OUT first half is 2p², so p = 0.25 gives 0.125. The mirrored second half
                // meets it at 0.5.
                easedProgress *= 2 * easedProgress
            } else {
                easedProgress = 1 - 2 * (1 - easedProgress) * (1 - easedProgress)
            }
        }

        onUpdate.invoke(
            startValue + easedProgress * (endValue - startValue)
        )
        delay(10)

        // Stop once the raw (un-eased) progress has reached the end
        if (progress >= 1f) break
    }
}

suspend fun getChunks(
    total: Float,
    duration: Int,
    ease: Ease = Ease.OUT,
    onUpdate: (value: Float) -> Unit
) = withContext(Dispatchers.Main) {
    var startTime = System.currentTimeMillis()
    var chunkTotal = 0f
    while (isActive) {
        val currentTime = System.currentTimeMillis()
        // Progress is measured from the previous tick, not from the start, and the curve is
        // applied to that slice. With OUT, a duration of 1000 and a 16 ms slice give 1-(1-0.016)²
        // ≈ 0.0317, so a total of 100 yields a chunk of about 3.17.
        var progress = ((currentTime - startTime).toFloat() / duration)
        when (ease) {
            Ease.LINEAR -> Unit
            Ease.IN -> progress *= progress
            Ease.OUT -> progress = 1 - (1 - progress) * (1 - progress)
            Ease.IN_OUT -> if (progress < 0.5) {
                progress *= 2 * progress
            } else {
                progress = 1 - 2 * (1 - progress) * (1 - progress)
            }
        }

        var value = progress * total
        TRLog.d("getChunks", "total: $total, chunkTotal: $chunkTotal, value: $value")
        // The final chunk is clamped so the running sum lands exactly on total, for positive or
        // negative totals. With total 100 and chunkTotal 98, a computed 3.17 becomes 2.
        if ((total > 0 && chunkTotal + value > total) || (total < 0 && chunkTotal + value < total)) {
            value = total - chunkTotal
        }
        onUpdate.invoke(value)

        chunkTotal += value

        if (total == 0f || (total > 0 && chunkTotal >= total) || (total < 0 && chunkTotal <= total)) break
        delay(10)

        // Each chunk is measured from the time of the previous one
        startTime = currentTime
    }
}
