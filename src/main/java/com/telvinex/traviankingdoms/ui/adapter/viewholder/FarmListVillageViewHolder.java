/*
 * Draws one farm list entry row from a view binding. The row shows the last report's time with its
 * notification and loot icons, the village name and population, the distance from the current
 * village and the total units. State handling follows the same rebind-on-change pattern: the
 * selected, checked and locked flags plus the entry and the troop list are stored, and each change
 * calls `bind`. While locked, the checkbox is usable unless `MovementLimitationsHelper` reports
 * that the target has reached its maximum. The background turns negative when a troop movement
 * already targets the village.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.CellFarmlistVillageBinding;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import com.telvinex.traviankingdoms.model.extensions.CoordinatesKt;
import com.telvinex.traviankingdoms.model.extensions.FarmListEntryKt;
import com.telvinex.traviankingdoms.model.extensions.NotificationsKt;
import com.telvinex.traviankingdoms.model.gen.FarmListEntry;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.util.MovementLimitationsHelper;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.text.DateFormat;
import java.util.List;
import java.util.Locale;

public class FarmListVillageViewHolder {

    private final TextView villageNameView;
    private final TextView populationView;
    private final TextView distanceView;
    private final TextView unitsView;
    private final FarmListVillageViewHolderListener listener;
    private final MovementLimitationsHelper limitationsHelper;
    private final View rowView;
    private final CheckBox checkBox;
    private final TextView lastReportView;
    private FarmListEntry entry;
    private List<Troops> troops;
    private boolean selected = false;
    private boolean checked = false;
    private boolean locked = false;
    /**
     * Updates the stored flag and notifies only when a listener and an entry are both set.
     */
    private final CheckBox.OnCheckedChangeListener checkListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listener != null && entry != null) {
                checked = isChecked;
                listener.onCheckChanged(entry.getEntryId(), isChecked);
            }
        }
    };

    public FarmListVillageViewHolder(CellFarmlistVillageBinding binding, FarmListVillageViewHolderListener listener, MovementLimitationsHelper limitationsHelper) {
        this.listener = listener;
        this.limitationsHelper = limitationsHelper;

        lastReportView = binding.headerTextView;
        checkBox = binding.checkBox;
        checkBox.setOnCheckedChangeListener(checkListener);

        rowView = binding.clickBackground;
        rowView.setOnClickListener(this::onRowClick);

        villageNameView = binding.villageText;
        populationView = binding.populationText;
        distanceView = binding.distanceText;
        unitsView = binding.unitsText;
    }

    /**
     * Selection is toggled and the row redrawn before the listener gets the entry and village ids.
     */
    private void onRowClick(View view) {
        if (listener != null && entry != null) {
            setSelected(!selected);
            listener.onRowClick(entry.getEntryId(), entry.getVillageId(), selected);
        }
    }

    /**
     * Example: with the checkbox gone, `applyState(true, true)` makes it visible, clears `checked`
     * and rebinds. Repeating the same call changes nothing and does not rebind.
     */
    public void applyState(boolean checkBoxVisible, boolean locked) {
        int visibility = checkBoxVisible ? View.VISIBLE : View.GONE;
        int oldVisibility = checkBox.getVisibility();
        // Starts equal to the new visibility, so the second condition below is true only when the
        // visibility really changed.
        int oldCheckBoxVisibility = visibility;
        if (visibility != oldVisibility) {
            checkBox.setVisibility(visibility);
            oldCheckBoxVisibility = oldVisibility;
            checked = false;
        }

        if (locked != this.locked || visibility != oldCheckBoxVisibility) {
            this.locked = locked;
            bind(entry, troops);
        }
    }

    public void setChecked(boolean isChecked) {
        if (isChecked != checked) {
            checked = isChecked;
            bind(entry, troops);
        }
    }

    public void setSelected(boolean isSelected) {
        if (isSelected != selected) {
            selected = isSelected;
            bind(entry, troops);
        }
    }

    public void bind(FarmListEntry entry, List<Troops> troops) {
        this.entry = entry;
        this.troops = troops;

        // A null entry stops here, after it has been stored, and leaves the views as they were.
        if (this.entry == null) {
            return;
        }

        //hide last report by default
        lastReportView.setVisibility(View.GONE);
        if (this.entry.getLastReport() != null) {
            FarmListEntry.LastReport lastReport = this.entry.getLastReport();
            // The short date and time format follows the device's default locale.
            DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault());
            int reportIconDrawableId = NotificationsKt.getFarmListNotificationIcon(
                    NotificationType.fromValue(lastReport.getNotificationType()));

            boolean hasRaided = lastReport.getRaidedResSum() > 0;

            int capacityIconId;
            // When capacity is above 0 and the haul is below it, the empty or half icon is used; a
            // full haul or a zero capacity uses the carry icon. Example: capacity 100 with 40
            // raided gives the half icon, and 100 raided gives carry.
            if (lastReport.getCapacity() > 0 && lastReport.getRaidedResSum() < lastReport.getCapacity()) {
                capacityIconId = lastReport.getRaidedResSum() == 0 ? R.drawable.ic_loot_emty : R.drawable.ic_loot_half;
            } else {
                capacityIconId = R.drawable.ic_carry;
            }

            lastReportView.setText(dateFormat.format(lastReport.getTime()));
            lastReportView.setVisibility(View.VISIBLE);
            // The end icon is set only when something was raided; otherwise that side stays empty.
            lastReportView.setCompoundDrawablesRelativeWithIntrinsicBounds(reportIconDrawableId, 0, hasRaided ? capacityIconId : 0, 0);
        }

        villageNameView.setText(this.entry.getVillageName());

        populationView.setText(TravianNumberFormat.Format_1.format(this.entry.getPopulation()));

        // Distance is measured from the current village's coordinates and rounded to the nearest
        // whole number before formatting.
        float calcDistance = CoordinatesKt.calcDistance(this.entry.getCoords(), CoordinatesKt.id2Coord(VillageModelHelper.getCurrentVillageId()));
        distanceView.setText(TravianNumberFormat.Format_1.format(Math.round(calcDistance)));

        // Zero units reuses the oasis "nobody" owner text in the negative style.
        if (FarmListEntryKt.getSum(this.entry.getUnits()) == 0) {
            unitsView.setTextAppearance(R.style.text_style2_negative);
            unitsView.setText(Loca.getString(R.string.oasis_infobox_content_owner_nobody));
        } else {
            unitsView.setTextAppearance(R.style.text_style2_positive);
            unitsView.setText(TravianNumberFormat.Format_1.format(FarmListEntryKt.getSum(this.entry.getUnits())));
        }

        // Enabled and selected are reset on each bind because the row view is reused.
        rowView.setEnabled(true);
        rowView.setSelected(selected);

        if (locked) {
            rowView.setEnabled(false);
            checkBox.setOnCheckedChangeListener(null);
            // A target that has hit its per-target limit gets an unchecked, disabled box whatever
            // the stored flag says.
            if (limitationsHelper.maxPerTargetReached(entry.getVillageId())) {
                checkBox.setEnabled(false);
                checkBox.setChecked(false);
            } else {
                checkBox.setEnabled(true);
                checkBox.setChecked(checked);
            }
            checkBox.setOnCheckedChangeListener(checkListener);
        }

        boolean villageIsTreatedByCurrentRaid = false;
        // `troops` must not be null here, since it is iterated without a check. Movements that are
        // null are skipped, and the first matching target ends the loop.
        for (Troops eachTroop : this.troops) {
            if (eachTroop.getMovement() != null) {
                if (eachTroop.getMovement().getVillageIdTarget() == this.entry.getVillageId()) {
                    villageIsTreatedByCurrentRaid = true;
                    break;
                }
            }
        }
        rowView.setBackgroundResource(villageIsTreatedByCurrentRaid ? R.drawable.sel_btn_card_negative : R.drawable.sel_btn_card_default);
    }

    public static CellFarmlistVillageBinding inflate(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return CellFarmlistVillageBinding.inflate(layoutInflater, parent, false);
    }

    /**
     * Passes the same flag for both checkbox visibility and the lock.
     */
    public void setVisible(boolean locked) {
        applyState(locked, locked);
    }

    /**
     * `onRowClick` gets the selection state as it is after the toggle.
     */
    public interface FarmListVillageViewHolderListener {
        void onRowClick(Integer entryId, Integer villageId, boolean selected);

        void onCheckChanged(Integer entryId, boolean checked);
    }
}
