/*
 * Shows one culture-point expansion slot: its number, then either its culture points or progress
 * towards them, plus a countdown for one slot. bindSlot fills the texts and stores the end time.
 * It returns true only when the countdown is shown, which is when this view needs ticks. Each
 * onGlobalTick rewrites the countdown from the stored end time and drops its weak tick
 * registration once that time has passed.
 */
package com.telvinex.traviankingdoms.ui.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evralin.view.AutofitTextView;
import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.CellResidenceCulturePointsSlotBinding;
import com.telvinex.traviankingdoms.model.responses.building.GetCpDataResponse;
import com.telvinex.traviankingdoms.util.GlobalTick;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;

public class ResidenceCulturePointsCardSlotEntryView extends LinearLayout implements GlobalTick.OnTickListener {

    private View container;
    private TextView slotTitle;
    private TextView slotValue;
    private AutofitTextView timeText;
    /**
     * End of the countdown, set only in the branch of bindSlot that shows the timer. onGlobalTick
     * and updateTimeText both read it.
     */
    private TravianDate endTime;

    public ResidenceCulturePointsCardSlotEntryView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.HORIZONTAL);

        CellResidenceCulturePointsSlotBinding cellInflate = CellResidenceCulturePointsSlotBinding.inflate(LayoutInflater.from(getContext()), this, true);
        container = cellInflate.timeLayout;
        slotTitle = cellInflate.slotNumber;
        slotValue = cellInflate.producedCulturePoints;
        timeText = cellInflate.timeNeeded;
    }

    public boolean bindSlot(GetCpDataResponse.ExpansionSlots.Slots slots, GetCpDataResponse.ExpansionSlots info) {

        slotTitle.setText(Loca.getString(R.string.Rm__Culture_point__and__value__, "value", TravianNumberFormat.Format_1.format(slots.getSlotNumber())));
        // A required amount of zero or less takes the plain branch: only the slot's culture
        // points, in text_style4, with the timer hidden.
        if (slots.getRequired() <= 0) {
            slotValue.setText(TravianNumberFormat.Format_1.format(slots.getCulturePoints()));
            slotValue.setTextAppearance(getContext(), R.style.text_style4);
            container.setVisibility(INVISIBLE);
            return false;
        } else {
            // Shows the produced culture points as "amount" against this slot's total as "total",
            // in text_style7.
            slotValue.setText(Loca.getString(R.string.Rm__Cp__bold_amount__bold__CP_from_total__total_total__,
                "amount", TravianNumberFormat.Format_1.format(info.getProducedCulturePoints()),
                "total", TravianNumberFormat.Format_1.format(slots.getCulturePoints())));
            slotValue.setTextAppearance(getContext(), R.style.text_style7);
            // Only a slot whose culture-point total equals the response's next-village value gets
            // the timer, so only such a slot returns true.
            if (slots.getCulturePoints() == info.getNextVillagePossible()) {
                this.endTime = info.getTimeNeeded();
                updateTimeText();
                container.setVisibility(VISIBLE);
                return true;
            } else {
                container.setVisibility(INVISIBLE);
                return false;
            }
        }
    }

    @Override
    public void onGlobalTick(GlobalTick tick) {
        // Once the end time is in the past the view removes its weak tick registration, but the
        // text is still refreshed on this last tick.
        if (endTime.before(new Date()))
            tick.removeWeakRefOnTickListener(this);

        updateTimeText();
    }

    private void updateTimeText() {
        // endTime is passed as the "time" value, so bindSlot must have set it before the first
        // call.
        timeText.setText(Loca.getString(R.string.Rm__Duration__time__gray_gray_color, "time", endTime));
    }
}
