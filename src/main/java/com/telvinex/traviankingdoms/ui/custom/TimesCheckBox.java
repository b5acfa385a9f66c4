/*
 * Provides a FrameLayout checkbox whose background and enabled flag follow a States value, with an
 * optional recurrence count. Its child text views are found after inflation, and refreshState
 * applies state and recurrences to the view. setState and setRecurrences only store their values,
 * so a later refreshState, setChecked or toggle is needed before they show; the checked flag
 * itself never affects what is drawn.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

public class TimesCheckBox extends FrameLayout implements View.OnClickListener {
    private boolean checked = false;
    private States state = States.ENABLED;
    private TextView countView = null;
    private TextView textView = null;
    private int recurrences = 0;

    public enum States {
        ENABLED(R.drawable.btn_card_box),
        DISABLED(R.drawable.bg_btn_card_box_nonclickable),
        CHECKED(R.drawable.btn_card_lightgreenbox_pressed);

        private final int resId;

        States(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return this.resId;
        }
    }

    public TimesCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void toggle() {
        setChecked(!this.checked);
    }

    public void refreshState() {
        setBackgroundResource(this.state.getResId());
        // DISABLED turns the view off; ENABLED and CHECKED both turn it back on.
        if (this.state.equals(States.DISABLED)) {
            setEnabled(false);
        } else if (this.state.equals(States.ENABLED)) {
            setEnabled(true);
        } else if (this.state.equals(States.CHECKED)) {
            setEnabled(true);
        }
        TextView countView = this.countView;
        if (countView != null) {
            countView.setText(TravianNumberFormat.Format.format(Integer.valueOf(this.recurrences)));
            // The count appears only for CHECKED with more than one recurrence; with 3 it shows
            // the formatted 3, and with 1 or in any other state it is GONE.
            this.countView.setVisibility((!this.state.equals(States.CHECKED) || this.recurrences <= 1) ? View.GONE : View.VISIBLE);
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        toggle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until inflation finishes, both views are null, so refreshState skips the count and
        // setText does nothing.
        this.countView = (TextView) findViewById(R.id.num_recurrences);
        this.textView = (TextView) findViewById(R.id.times_checkbox_text);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        refreshState();
    }

    public void setRecurrences(int recurrences) {
        this.recurrences = recurrences;
    }

    public void setState(States state) {
        this.state = state;
    }

    public void setText(String text) {
        TextView textView = this.textView;
        if (textView != null) {
            textView.setText(text);
        }
    }
}
