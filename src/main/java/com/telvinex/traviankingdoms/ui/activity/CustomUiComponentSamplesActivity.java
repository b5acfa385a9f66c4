/*
 * Shows the custom widgets with fixed demo values: an info table, two sliders, three countdowns
 * and a progress image whose animation repeats. onCreate sets the layout and then runs each setup
 * method once. The countdowns all tick from the activity's global tick.
 */
package com.telvinex.traviankingdoms.ui.activity;

import android.os.Bundle;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.imageview.ProgressImageView;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;

import java.util.Date;

public class CustomUiComponentSamplesActivity extends AbstractTravianActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_custom_components_sample);

        setupInfoTable();
        setupSliders();
        setupCountdowns();
        setupProgressImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupCountdowns() {
        // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, which still fits in an int before being
        // added to the long time, so all three countdowns end a day from now.
        long endTime = new Date().getTime() + 1000 * 60 * 60 * 24;
        ((CountdownButton) findViewById(R.id.samples_countdownButton)).restartCountdown(endTime, getGlobalTick());
        ((CountdownTextView) findViewById(R.id.samples_countdownTextView)).startCountdownWithIcon(endTime, getGlobalTick());
        ((KeyValueView) findViewById(R.id.samples_keyValueViewCountdown)).startValueCountdown(endTime, getGlobalTick());
    }

    private void setupInfoTable() {
        TravianInfoTable infoTable = findViewById(R.id.samples_travianInfoTable);
        // Cells 0 to 4 get text, one of them a long name, and cell 5 holds a countdown ending a
        // day from now.
        infoTable.setCellText(0, "100");
        infoTable.setCellText(1, "200");
        infoTable.setCellText(2, "300");
        infoTable.setCellText(3, "400");
        infoTable.setCellText(4, "very very long player name");
        long endTime = new Date().getTime() + 1000 * 60 * 60 * 24;
        infoTable.startCountdown(5, endTime, getGlobalTick());
    }

    private void setupProgressImage() {
        ProgressImageView progressImageView = findViewById(R.id.samples_progressImageView);
        progressImageView.setImageResource(R.drawable.roman_u1);
        startProgressAnimation(progressImageView);
    }

    private void setupSliders() {
        TravianSlider slider = findViewById(R.id.samples_travianSliderWithLeftDrawable);
        // The first slider spans 0 to 100 and starts at 25; the second spans 0 to 200 and starts
        // at 0.
        slider.setRange(0, 100);
        slider.setValue(25);
        TravianSlider slider1 = findViewById(R.id.samples_travianSliderWithRightDrawable);
        slider1.setRange(0, 200);
        slider1.setValue(0);
    }

    private void startProgressAnimation(ProgressImageView view) {
        // Runs for 60,000 ms and ends one minute from now; on end the view is marked finished and
        // a new one-minute run starts, so the animation loops without end.
        view.startAnimation(60000L, new Date().getTime() + 60000L, new ProgressImageView.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd() {
                view.setChecked(true);
                startProgressAnimation(view);
            }
        });
    }
}
