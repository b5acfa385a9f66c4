/*
 * Internal listener that the slider installs on itself. It forwards only progress changes to the
 * slider's client listener, because start and stop tracking are raised by the slider's own drag
 * methods.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.slider;

import android.widget.SeekBar;

class TravianSliderBar$1 implements SeekBar.OnSeekBarChangeListener {

    final TravianSliderBar slider;

    TravianSliderBar$1(TravianSliderBar slider) {
        this.slider = slider;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set by setDraggingProgress during a drag is reported as a user change, whatever
        // the SeekBar passes as fromUser.
        if (slider.changeListener != null) slider.changeListener.onProgressChanged(
                slider, progress, slider.dragging || fromUser);
    }

}
