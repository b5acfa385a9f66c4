/*
 * Renders one line of an upgrade card: a building level with an optional countdown, a plain or
 * struck-through text, or a requirement with its required level. Each public method sets the
 * title, the detail text and the icon visibility itself. updateQueueElement stores an end time in
 * endTimeMillis through showTime. onGlobalTick redraws from that value and unregisters the view
 * once it has passed. Missing string resources are caught and logged instead of thrown.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.CellUpgradeBuildingBinding;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;

public class UpgradeCardBuildingQueueElementView extends LinearLayout implements GlobalTick.OnTickListener {

    private TextView titleText;
    private TextView detailText;
    private ImageView iconView;

    /**
     * Countdown end in milliseconds, written by showTime and read on every tick. It stays 0 until
     * a time is shown, and a tick treats 0 as already past.
     */
    private long endTimeMillis = 0;

    public UpgradeCardBuildingQueueElementView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        CellUpgradeBuildingBinding cardUpgradeBuildingBinding =  CellUpgradeBuildingBinding.inflate(LayoutInflater.from(getContext()), this);
        titleText = cardUpgradeBuildingBinding.levelText;
        detailText = cardUpgradeBuildingBinding.timerText;
        iconView = cardUpgradeBuildingBinding.timerImage;

    }

    private void showLevel(int level) {
        try {
            // The level is formatted and substituted for "lvl". If the string resource is missing,
            // the error is logged and the title keeps its old text.
            String text = Loca.getString(R.string.Rm__Lv__lvl__without_tag, "lvl", TravianNumberFormat.Format.format(level));
            titleText.setText(text);
        } catch (Resources.NotFoundException e) {
            TRLog.e(getClass(), e.getMessage());
        }
    }

    private void showTime(long timeToShow) {
        try {
            // The end time is stored before the lookup, so onGlobalTick keeps the right target
            // even if formatting throws.
            endTimeMillis = timeToShow;
            String text = Loca.getString(R.string.Rm__Duration__time__gray_gray_color, "time", new Date(endTimeMillis));
            detailText.setText(text);
        } catch (Resources.NotFoundException e) {
            TRLog.e(getClass(), e.getMessage());
        }
    }

    /**
     * Returns true when a countdown is shown, that is, for an element not in the queue. Queued
     * elements only get the level in text_style8 and return false.
     */
    public boolean updateQueueElement(TravianDate time, boolean isInQueue, int level) {
        detailText.setVisibility(VISIBLE);
        iconView.setVisibility(GONE);
        try {
            if (!isInQueue) {
                showLevel(level);
                titleText.setTextAppearance(getContext(), R.style.text_style3);
                // The value is used as milliseconds, since showTime builds a Date directly from
                // it.
                showTime(time.getServerTimeUTC());
                detailText.setTextAppearance(getContext(), R.style.text_style6);
                return true;
            } else {
                showLevel(level);
                titleText.setTextAppearance(getContext(), R.style.text_style8);
                return false;
            }

        } catch (Resources.NotFoundException e) {
            // Any missing resource here ends the call with false, so the element reports no
            // countdown.
            TRLog.e(getClass(), e.getMessage());
            return false;
        }

    }

    /**
     * Hides both the detail text and the icon so only the title remains. The strike-through span
     * covers the whole string, from 0 to its length.
     */
    public void showText(String text, boolean strikeThrough) {
        detailText.setVisibility(GONE);
        iconView.setVisibility(GONE);
        if (strikeThrough) {
            SpannableString spannableText = new SpannableString(text);
            spannableText.setSpan(new StrikethroughSpan(), 0, text.length(), 0);
            titleText.setText(spannableText);
        } else {
            titleText.setText(text);
        }
        titleText.setTextAppearance(getContext(), R.style.text_style3);
    }

    /**
     * Type 1 is shown as a village-type rule and type 2 as a building name. The required level is
     * taken from minLvl first, then requiredLevel.
     */
    public void showRequirement(Collections.RequiredEntry requirement) {

        // Determine the required level, -1 if none is given
        int requiredLevel;
        if (requirement.minLvl != null) {
            requiredLevel = requirement.minLvl;
        } else if (requirement.requiredLevel != null) {
            requiredLevel = requirement.requiredLevel;
        } else {
            requiredLevel = -1;
        }

        // Show or hide the detail text based on whether we have a level requirement
        detailText.setVisibility((requiredLevel >= 0) ? VISIBLE : GONE);
        iconView.setVisibility(GONE);

        if (requirement.type.equals(1)) {
            // Requirement on the type of village
            String requiredString;
            // Towns and main towns share one message, as do both world-wonder kinds. Any other
            // village type yields an empty string, which leaves the title unchanged.
            switch (requirement.villageType) {
                case TOWN:
                case MAIN_TOWN:
                    requiredString = Loca.getString(R.string.Rm__Requirement__Villages__Can_only_be_built_in_towns_plural_);
                    break;
                case MAIN:
                    requiredString = Loca.getString(R.string.Rm__Requirement__Villages__Can_only_be_built_in_the_capital);
                    break;
                case WORLD_WONDER_TOWN:
                case WORLD_WONDER_VILLAGE:
                    requiredString = Loca.getString(R.string.Rm__Requirement__Villages__Can_only_be_built_in_Wonder_of_the_World_Villages);
                    break;
                default:
                    requiredString = "";
                    break;
            }
            if (requiredString.length() > 0) {
                // For village rules an op of 1 strikes the text through, while for building rules
                // below it is op 0. A null op never does.
                if (requirement.op != null && requirement.op == 1) {
                    SpannableString spannableText = new SpannableString(requiredString);
                    spannableText.setSpan(new StrikethroughSpan(), 0, requiredString.length(), 0);
                    titleText.setText(spannableText);
                } else {
                    titleText.setText(requiredString);
                }
            }
        } else if (requirement.type.equals(2)) {
            String txt = Loca.getBuildingName(requirement.buildingType);
            if (requirement.op != null && requirement.op == 0) {
                SpannableString spannableText = new SpannableString(txt);
                spannableText.setSpan(new StrikethroughSpan(), 0, txt.length(), 0);
                titleText.setText(spannableText);
            } else {
                titleText.setText(txt);
            }
        }
        titleText.setTextAppearance(getContext(), R.style.text_style3);

        // With no level requirement this formats -1, but the detail text was hidden above, so the
        // value is not seen.
        String text = Loca.getString(R.string.Rm__Lv__lvl__image__without_tag, "lvl", TravianNumberFormat.Format.format(requiredLevel));
        detailText.setText(text);
        detailText.setTextAppearance(getContext(), R.style.text_style3);
    }

    @Override
    public void onGlobalTick(GlobalTick tick) {
        Date now = new Date();
        Date endTime = new Date(endTimeMillis);

        // Both the strong and the weak registrations are removed, so ticking stops whichever way
        // the view was added. The time is still redrawn once afterwards.
        if (endTime.before(now)) {
            tick.removeOnTickListener(this);
            tick.removeWeakRefOnTickListener(this);
        }

        showTime(endTimeMillis);
    }
}
