/*
 * Button that shows a running countdown as its own text and forwards ticks and the finish to an
 * optional listener. setCountdown and restartCountdown both go through startCountdown, which
 * creates a single CountdownButtonUtil on first use and then only passes it a new finish time. On
 * each tick the inner class builds the text from the fields set here: custom text first, then the
 * format resource id, then the bare time. Detaching the view from its window cancels the
 * countdown.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.button;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.telvinex.traviankingdoms.util.CountdownUtil;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.Map;

/**
 * Extended TextView with a countdown feature.
 */
public class CountdownButton extends Button
{
    /**
     * Created lazily by the first startCountdown and reused by every later start, so restarts
     * never leave a second countdown running.
     */
    private CountdownButtonUtil countdownUtil;
    private int countdownTextResId;
    private String countdownArg;
    /**
     * Raw map passed to the Loca formatting calls; setCountdownTextArgs replaces it as a whole
     * rather than merging into it.
     */
    private Map countdownTextArgs = new HashMap();
    private String customText;
    private OnCountdownListener onCountdownListener = null;

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startCountdown(long serverTimeMillis, GlobalTick globalTick) {
        if (countdownUtil == null) {
            countdownUtil = new CountdownButtonUtil();
        }

        countdownUtil.setCountdownFinishTime(serverTimeMillis, globalTick);
    }

    public void cancelCountdown() {
        if (countdownUtil != null) {
            countdownUtil.cancel();
        }
    }

    public void setCountdown(int formatResId, String countdownArg, long serverTimeMillis, GlobalTick globalTick) {
        // customText outranks the resource id in onTick, so it is cleared here; otherwise an
        // earlier custom text would hide the new format.
        customText = null;
        this.countdownTextResId = formatResId;
        this.countdownArg = countdownArg;
        startCountdown(serverTimeMillis, globalTick);
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // cancel countdown
        cancelCountdown();
    }

    /**
     * Keeps the current text settings and only hands a new finish time to the existing or newly
     * created util.
     */
    public void restartCountdown(long serverTimeMillis, GlobalTick globalTick) {
        startCountdown(serverTimeMillis, globalTick);
    }

    public void setCountdownTextArgs(Map<String, CharSequence> countdownTextArgs) {
        this.countdownTextArgs = countdownTextArgs;
    }

    /**
     * setCountdown clears this value, so it must be set after setCountdown to take effect.
     */
    public void setCustomCountdownText(String customText) {
        this.customText = customText;
    }

    public void setOnCountdownListener(OnCountdownListener onCountdownListener) {
        this.onCountdownListener = onCountdownListener;
    }

    public interface OnCountdownListener {
        void onTick(long millisRemaining);
        void onCountdownFinished();
    }

    private class CountdownButtonUtil extends CountdownUtil {

        @Override
        public void onCountdownFinished() {
            if (onCountdownListener != null) {
                onCountdownListener.onCountdownFinished();
            }
        }

        @Override
        public void onTick(long millisRemaining) {
            // Text is only rewritten while the util reports running, so a tick that arrives after
            // cancel does not overwrite the label.
            if (isRunning()) {
                String timeString = AbsoluteTimeFormat.HHMMSS.format(millisRemaining);
                if (customText != null) {
                    // Custom text with an argument goes through Loca.getString with the time and
                    // extra args; without an argument the time is simply appended via
                    // Loca.concatenate.
                    if (countdownArg != null) {
                        setText(Loca.getString(customText, countdownArg, timeString, countdownTextArgs));
                    }
                    else {
                        setText(Loca.concatenate(customText, timeString));
                    }
                }
                else if (countdownTextResId != 0) {
                    CharSequence text = Loca.getString(countdownTextResId, countdownArg, timeString, countdownTextArgs);
                    setText(text);
                }
                else {
                    setText(timeString);
                }
            }

            // the listener is notified on every tick, even when not running
            if (onCountdownListener != null) {
                onCountdownListener.onTick(millisRemaining);
            }
        }
    }

}
