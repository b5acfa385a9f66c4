/*
 * Contract for a playground view that also receives GlobalTick ticks, with start and stop calls,
 * an enabled flag, touch handling, a hide transition and a restore call.
 */
package com.telvinex.traviankingdoms.ui.custom.playground;

import android.view.MotionEvent;

import com.telvinex.traviankingdoms.util.GlobalTick;

public interface IPlaygroundView extends GlobalTick.OnTickListener
{
    void onStart();

    void onStop();

    boolean isEnabled();

    void setEnabled(boolean isEnabled);

    boolean handleTouch(MotionEvent event);

    void startHideTransition();

    void restoreDefaultView();
}
