package com.telvinex.traviankingdoms.ui.custom.widget.slider;

import android.widget.SeekBar;

/**
 * A callback that notifies clients when the progress level has been
 * changed. All methods are empty, so clients only override what they need.
 */
public class TravianSliderBar$OnSliderBarChangeListener implements SeekBar.OnSeekBarChangeListener {

    /**
     * Notification that the progress level has changed.
     *
     * @param seekBar  The SeekBar whose progress has changed
     * @param progress The current progress level. This will be in the range
     *                 0..max where max was set by
     *                 {@link SeekBar#setMax(int)}.
     * @param fromUser True if the progress change was initiated by the user.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    /**
     * Notification that the user has started a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Notification that the user has finished a touch gesture.
     *
     * @param seekBar The SeekBar in which the touch gesture began
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

}
