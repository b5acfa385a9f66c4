/*
 * Shows table cell text that shrinks to fit and can display a countdown in HHMMSS form. A lazily
 * created inner CountdownUtil writes each tick's time into the text, and an optional listener is
 * passed on to it. Detaching the view cancels the countdown.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.telvinex.traviankingdoms.util.CountdownUtil;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;

public class TableCellTextView extends AppCompatTextView {
    private CountdownTextViewUtil countdownUtil;
    private CountdownUtil.OnCountdownUtilListener countdownListener;

    public TableCellTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TableCellTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Uniform auto-size from 12 up to the current text size converted to sp, in steps of 1,
        // with unit 2, the value of TypedValue.COMPLEX_UNIT_SP; for example, 42 px at scaled
        // density 3 gives a 14 sp maximum.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 12, (int) (getTextSize() / getResources().getDisplayMetrics().scaledDensity), 1, 2);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unlike CountdownTextView, leaving the window cancels the countdown; a later start reuses
        // the same util.
        cancelCountdown();
    }

    public void setOnCountdownListener(CountdownUtil.OnCountdownUtilListener countdownListener) {
        // Kept so that a util created later still gets the listener in startCountdown.
        this.countdownListener = countdownListener;
        if (countdownUtil != null) {
            countdownUtil.setOnCountdownUtilListener(countdownListener);
        }
    }

    public void cancelCountdown() {
        if (countdownUtil != null) countdownUtil.cancel();
    }

    public void startCountdown(final long finishTime, GlobalTick globalTick) {
        if (countdownUtil == null) countdownUtil = new CountdownTextViewUtil();
        countdownUtil.setCountdownFinishTime(finishTime, globalTick);

        // A null listener is not passed on, so an earlier one stays on the util.
        if (countdownListener != null) {
            countdownUtil.setOnCountdownUtilListener(countdownListener);
        }
    }

    private void setCountdownText(String text) {
        super.setText(text);
    }

    private class CountdownTextViewUtil extends CountdownUtil {
        String finishText;

        @Override
        public void onTick(final long millis) {
            setCountdownText(AbsoluteTimeFormat.HHMMSS.format(millis));
        }

        @Override
        public void onCountdownFinished() {
            setCountdownText(finishText);
        }
    }
}
