/*
 * The seek bar of TravianSlider. It reports progress through its own listener, which receives
 * the progress snapped down to a multiple of the step size (the maximum is always reachable), and
 * it can draw an empty range (0 out of 0) as a full bar.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.slider

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

class TravianSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    interface OnProgressChangeListener {
        fun onStartTrackingTouch(seekBar: TravianSeekBar)

        fun onProgressChanged(progress: Int, byUser: Boolean)

        fun onStopTrackingTouch(seekBar: TravianSeekBar)
    }

    // The SeekBar constructor calls setMax before these are initialised; its maximum of 100 is not
    // an empty range, so the initial values stay right.
    private var stepSize = 0
    private var showZeroOutOfZeroProgressAsFull = false
    private var emptyRange = false
    private var progressChangeListener: OnProgressChangeListener? = null

    init {
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (isShowingEmptyRangeAsFull()) return
                val step = stepSize.coerceAtLeast(1)
                val snappedProgress = if (progress == max) progress else progress / step * step
                progressChangeListener?.onProgressChanged(snappedProgress, fromUser)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                progressChangeListener?.onStartTrackingTouch(this@TravianSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                progressChangeListener?.onStopTrackingTouch(this@TravianSeekBar)
            }
        })
    }

    fun setOnProgressChangeListener(listener: OnProgressChangeListener?) {
        progressChangeListener = listener
    }

    fun setStepSize(stepSize: Int) {
        this.stepSize = stepSize.coerceAtLeast(1)
    }

    fun setShowZeroOutOfZeroProgressAsFull(show: Boolean) {
        showZeroOutOfZeroProgressAsFull = show
        if (emptyRange) setMax(0)
    }

    override fun setMax(max: Int) {
        emptyRange = max <= 0
        if (isShowingEmptyRangeAsFull()) {
            // A bar with a maximum of 0 draws nothing, so an empty range is drawn as 1 out of 1.
            super.setMax(1)
            super.setProgress(1)
        } else {
            super.setMax(max)
        }
    }

    override fun setProgress(progress: Int) {
        super.setProgress(if (isShowingEmptyRangeAsFull()) 1 else progress)
    }

    private fun isShowingEmptyRangeAsFull(): Boolean {
        return showZeroOutOfZeroProgressAsFull && emptyRange
    }
}
