/*
 * Shows a ticking countdown as text, optionally with a time icon on the start side. The remaining
 * time can be placed into a prefix string or a resource template, or shown alone. The start
 * methods store the text mode in prefixText, textResId and separatorText, then pass the finish
 * time and GlobalTick to one lazily created inner CountdownUtil. On each tick its onTick callback
 * reads those fields to build the text and also forwards ticks and the finish to an optional
 * listener. This view does not cancel the countdown on detach; only stopCountdown or
 * clearCountdown do.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.textview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.util.CountdownUtil;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.HashMap;
import java.util.Map;

public class CountdownTextView extends AppCompatTextView {
    public interface OnCountdownListener {
        void onCountdownTick(long millis);
        void onCountdownFinished();
    }

    /**
     * When true, ticks still reach the listener but the text is not rewritten.
     */
    private boolean textSuppressed = false;
    private OnCountdownListener countdownListener = null;
    /**
     * Null until the first start, then reused by every later start.
     */
    CountdownTextViewUtil countdownUtil;
    private String prefixText;
    /**
     * Extra format arguments handed to Loca on each tick; setCountdownTextArgs replaces the whole
     * map.
     */
    private Map countdownTextArgs = new HashMap();
    private String separatorText;
    private int textResId;

    private void startCountdown(final long finishTime, GlobalTick globalTick) {
        if (countdownUtil == null) countdownUtil = new CountdownTextViewUtil();
        countdownUtil.setCountdownFinishTime(finishTime, globalTick);
    }

    public void stopCountdown() {
        if (countdownUtil != null) {
            // The util object stays for reuse; adaptive formatting is reset, so a later start
            // shows the fixed HHMMSS form unless setAdaptiveFormat is called again.
            countdownUtil.cancel();
            countdownUtil.useAdaptiveFormat = false;
        }
        // Removes any start drawable, whoever set it.
        setDrawableLeft(null);
    }

    public void clearCountdown() {
        // The countdown is stopped when a listener is registered or it is still running; the
        // listener and text suppression are reset in every case.
        if (countdownListener != null || (countdownUtil != null && countdownUtil.isRunning())) {
            stopCountdown();
        }
        countdownListener = null;
        textSuppressed = false;
    }

    /**
     * @param prefixText string resource used to format the countdown text
     * @param text       first format argument of the countdown text
     */
    public void startResourceCountdown(int prefixText, final String text, final long finishTime, GlobalTick globalTick) {
        // Clearing prefixText makes onTick take the resource branch with textResId, with
        // separatorText as its first argument.
        this.prefixText = null;
        this.textResId = prefixText;
        this.separatorText = text;
        setDrawableLeft(null);
        startCountdown(finishTime, globalTick);
    }

    /**
     * Starts a countdown on the TextView
     *
     * @param finishTime Timestamp at which the countdown finishes
     */
    public void startCountdownWithIcon(final long finishTime, GlobalTick globalTick) {
        startCountdownWithOptionalIcon(finishTime, globalTick, true);
    }

    /**
     * Starts a countdown on the TextView
     *
     * @param finishTime Timestamp at which the countdown finishes
     */
    public void startCountdownWithOptionalIcon(final long finishTime, GlobalTick globalTick, boolean showIcon) {
        // Leaves prefixText, textResId and separatorText as the previous start set them, so that
        // start's text mode carries over.
        startCountdown(finishTime, globalTick);
        if (showIcon) {
            setDrawableLeft(getContext().getResources().getDrawable(R.drawable.ic_time));
        }
    }

    /**
     * @param prefix calls setText with this value as prefix if not null
     */
    public void startPrefixCountdown(final String prefix, final long finishTime, GlobalTick globalTick) {
        startTextCountdown(prefix, null, finishTime, globalTick);
    }

    /**
     * @param prefix calls setText with this value as prefix if not null
     * @param text   if not null, the prefix is used as formatter with this value as first argument
     */
    public void startTextCountdown(final String prefix, final String text, final long finishTime, GlobalTick globalTick) {
        this.prefixText = prefix;
        // Zeroing textResId keeps the resource branch out; with text null, as from
        // startPrefixCountdown, each tick shows the prefix concatenated with the time.
        this.textResId = 0;
        this.separatorText = text;
        setDrawableLeft(null);
        startCountdown(finishTime, globalTick);
    }

    public void setAdaptiveFormat(boolean use) {
        // Has no effect before the first start, since the util is created only then.
        if (countdownUtil != null) {
            countdownUtil.useAdaptiveFormat = use;
            countdownUtil.update();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // do not stop countdown
        super.onDetachedFromWindow();
    }

    public void setCountdownTextArgs(Map<String, CharSequence> map) {
        this.countdownTextArgs = map;
    }

    public void setDrawableLeft(Drawable drawable) {
        Drawable left = drawable;
        // Relative drawables go on the start side, which is the right side in right-to-left
        // layouts; intrinsic bounds are applied.
        setCompoundDrawablesRelativeWithIntrinsicBounds(left, null, null, null);
    }

    public void setDrawableLeftWithPredefinedBounds(Drawable drawable) {
        Drawable left = drawable;
        // The drawable must already have its bounds set, because this variant does not size it.
        setCompoundDrawablesRelative(left, null, null, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between the start drawable and the text.
        setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_medium));
    }

    public CountdownTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.margin_medium));
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);

        // Only logs a warning; the layout params are applied as given.
        if (params.width == ViewGroup.LayoutParams.WRAP_CONTENT && !isInEditMode()) {
            TRLog.w("You are using WRAP_CONTENT as width for a CountdownTextView. It would trigger a layout update each tick.");
        }
    }

    public void setCountdownListener(OnCountdownListener listener) {
        this.countdownListener = listener;
    }

    public void setCountdownListenerAndSuppression(OnCountdownListener listener, boolean suppressText) {
        this.setCountdownListener(listener);
        // suppressText true lets the listener drive its own display while ticks are still
        // delivered.
        this.textSuppressed = suppressText;
    }

    private class CountdownTextViewUtil extends CountdownUtil {
        private boolean useAdaptiveFormat = false;

        @Override
        public void onTick(final long millis) {
            // Text is written only while the util reports running and text is not suppressed.
            // Precedence: a prefix with separator text is formatted through Loca with the args
            // map, a prefix alone is concatenated with the time, and a non-zero textResId formats
            // the resource. Otherwise the time appears alone.
            if (countdownUtil != null && countdownUtil.isRunning() && !textSuppressed) {
                String td = (useAdaptiveFormat)
                        ? AbsoluteTimeFormat.HHMMSS.formatAdaptive(millis)
                        : AbsoluteTimeFormat.HHMMSS.format(millis);

                if (prefixText != null) {
                    if (separatorText != null) {
                        CountdownTextView.this.setText(Loca.getSpannableString(prefixText, separatorText, td, countdownTextArgs));
                    } else {
                        CountdownTextView.this.setText(Loca.concatenate(prefixText, td));
                    }
                } else if (textResId != 0) {
                    CountdownTextView.this.setText(Loca.getSpannableString(textResId, separatorText, td, countdownTextArgs));
                } else {
                    CountdownTextView.this.setText(td);
                }
            }
            // The listener gets every tick, even when the text is suppressed.
            if (countdownListener != null) {
                countdownListener.onCountdownTick(millis);
            }
        }

        @Override
        public void onCountdownFinished() {
            if (countdownListener != null) {
                countdownListener.onCountdownFinished();
            }
        }
    }
}
