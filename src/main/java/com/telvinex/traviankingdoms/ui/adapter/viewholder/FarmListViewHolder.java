/*
 * Draws one farm list row: its name, its village count against the maximum, a description line, an
 * attack-progress badge and an optional checkbox. The holder keeps the farm list, the troop
 * movements and four flags (enabled, selected, checked, locked). Each setter that changes one of
 * them calls `bind`, which redraws the whole row from that stored state. Clicking the row toggles
 * selection and reports it through the listener, and toggling the checkbox reports a check change.
 * While the checkbox is visible the row is locked: clicks on it are disabled and the checkbox
 * mirrors the stored checked flag.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.extensions.FarmListKt;
import com.telvinex.traviankingdoms.model.gen.FarmList;
import com.telvinex.traviankingdoms.model.gen.Troops;
import com.telvinex.traviankingdoms.util.AndroidSdkUtil;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FarmListViewHolder {

    private View view;
    private Context context;

    private View headerLayout;
    private TextView listNameView;
    private TextView villagesView;
    private TextView descriptionView;
    private CheckBox checkBox;
    private TextView attackView;

    private FarmListViewHolderListener listener;
    private FarmList farmList;
    private boolean enabled = true;
    private boolean selected = false;
    private boolean checked = false;
    /**
     * Follows checkbox visibility: true while the checkbox is shown.
     */
    private boolean locked = false;
    private List<Troops> troops = new ArrayList<>();

    /**
     * Records the new state and notifies only when a listener and a farm list are both present.
     * Otherwise the stored flag does not change.
     */
    private CheckBox.OnCheckedChangeListener checkListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (listener != null && farmList != null) {
                checked = isChecked;
                listener.onCheckChanged(farmList.getListId(), isChecked);
            }
        }
    };

    public FarmListViewHolder(View rowView, FarmListViewHolderListener listener) {

        context = rowView.getContext();

        this.listener = listener;
        view = rowView;

        checkBox = view.findViewById(R.id.cellFarmList_CheckBox);
        checkBox.setOnCheckedChangeListener(checkListener);

        headerLayout = view.findViewById(R.id.cellFarmList_headerLayout);
        listNameView = view.findViewById(R.id.cellFarmList_ListName_TextView);
        attackView = view.findViewById(R.id.cellFarmList_attackTextView);
        villagesView = view.findViewById(R.id.cellFarmList_Villages_TextView);
        descriptionView = view.findViewById(R.id.cellFarmList_descTextView);
        View clickLayout = view.findViewById(R.id.cellFarmList_ClickLayout);
        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && farmList != null) {
                    // `setSelected` rebinds before the listener is told, so the row already shows
                    // the new state when the callback runs.
                    setSelected(!selected);
                    listener.onSelectionChanged(farmList.getListId(), selected);
                }
            }
        });
    }

    /**
     * Acts only on a real visibility change, so repeated calls with the same value do not rebind.
     */
    public void setCheckBoxVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        if (visibility != checkBox.getVisibility()) {
            checkBox.setVisibility(visibility);
            locked = visible;
            if (farmList != null) {
                bind(farmList, troops);
            }
        }
    }

    /**
     * If no farm list is set yet, the flag is still stored but `bind` returns before touching any
     * view.
     */
    public void setChecked(boolean isChecked) {
        if (isChecked != checked) {
            checked = isChecked;
            bind(farmList, troops);
        }
    }

    public void setEnabled(boolean active) {
        if (active != enabled) {
            enabled = active;
            bind(farmList, troops);
        }
    }

    public void setSelected(boolean isSelected) {
        if (isSelected != selected) {
            selected = isSelected;
            bind(farmList, troops);
        }
    }

    /**
     * Keeps the troops already stored and rebinds with them.
     */
    public void setFarmList(FarmList farmList) {
        this.farmList = farmList;
        bind(farmList, this.troops);
    }

    public FarmList getFarmList() {
        return farmList;
    }

    /**
     * Both arguments are stored before the null check, so later setters rebind with them. A null
     * list leaves the row's views as they were.
     */
    public void bind(FarmList farmList, List<Troops> troops) {
        this.farmList = farmList;
        this.troops = troops;
        if (this.farmList == null) {
            return;
        }

        listNameView.setText(this.farmList.getListName());

        boolean headerVisible = false;

        // Progress is the number of villages in the list, and the total is the list's maximum
        // entry count.
        villagesView.setText(Loca.getString(R.string.farmlist_village_progress, "progress", this.farmList.getVillageIds().size(), "total", this.farmList.getMaxEntriesCount()));

        String desc = "";
        // The style is reset on each bind because a reused row may still carry the negative style.
        descriptionView.setTextAppearance(context, R.style.text_style7);

        // A list without units gets the negative warning text. Otherwise a last-sent time other
        // than 0 is shown. If neither applies, the description is empty and this check leaves the
        // header hidden.
        if (FarmListKt.getSum(this.farmList.getUnits()) == 0) {
            desc = Loca.getString(R.string.farmlist_info_noTroops);
            descriptionView.setTextAppearance(context, R.style.text_style2_negative);
            headerVisible = true;
        } else if (this.farmList.getLastSent().getServerTimeUTC() != 0) {
            desc = Loca.getString(R.string.farmlist_info_lastSent, "lastSent", this.farmList.getLastSent());
            headerVisible = true;
        }

        descriptionView.setText(desc);

        View clickLayout = view.findViewById(R.id.cellFarmList_ClickLayout);
        clickLayout.setEnabled(enabled);
        clickLayout.setSelected(selected);
        checkBox.setEnabled(enabled);

        // The listener is detached while the box is set from code, so the programmatic change does
        // not echo back as `onCheckChanged`, and it is attached again afterwards.
        if (locked) {
            clickLayout.setEnabled(false);
            clickLayout.setSelected(false);
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checked);
            checkBox.setOnCheckedChangeListener(checkListener);
        }

        // Starts with every village of the list, and removes each one that a troop movement
        // targets. For example, with 5 villages and 3 troops aimed at 2 distinct ones,
        // `inProgressCount` is 3, 3 villages remain and the badge shows 2 with report icon 2. If
        // all 5 are targeted, none remain and report icon 3 is used.
        Set<Integer> lastReportInCurrentList = new HashSet<>(this.farmList.getVillageIds());
        int inProgressCount = 0;
        if (troops != null) {
            for (Troops eachTroop : troops) {
                if (this.farmList.getVillageIds().contains(eachTroop.getMovement().getVillageIdTarget())) {
                    lastReportInCurrentList.remove(eachTroop.getMovement().getVillageIdTarget());
                    inProgressCount++;
                }
            }
        }

        if (inProgressCount > 0) {
            headerVisible = true;
            int progress = this.farmList.getVillageIds().size() - lastReportInCurrentList.size();
            attackView.setText(TravianNumberFormat.Format.format(progress));
            int drawableResId = lastReportInCurrentList.size() == 0 ? R.drawable.ic_report_type_3 : R.drawable.ic_report_type_2;
            Drawable drawable = ResourcesCompat.getDrawable(attackView.getResources(), drawableResId, null);
            if (drawable != null) {
                // Bounds are set by hand because `setCompoundDrawablesRelative` draws with the
                // drawable's own bounds. This makes the icon 20dp square.
                int pixels = (int) AndroidSdkUtil.convertDpToPixel(20, attackView.getContext());
                drawable.setBounds(0, 0, pixels, pixels);
            }
            attackView.setCompoundDrawablesRelative(drawable, null, null, null);
        }
        attackView.setVisibility(inProgressCount > 0 ? View.VISIBLE : View.GONE);
        headerLayout.setVisibility(headerVisible ? View.VISIBLE : View.GONE);
    }

    public void setTroops(List<Troops> troops) {
        this.troops = troops;
        bind(farmList, troops);
    }

    public static View inflate(Context context, ViewGroup parent) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return layoutInflater.inflate(R.layout.cell_farmlist, parent, false);
    }

    /**
     * Ids passed here come from `getListId` of the bound farm list.
     */
    public interface FarmListViewHolderListener {
        void onSelectionChanged(Integer farmListId, boolean selected);
        void onCheckChanged(Integer farmListId, boolean checked);
    }
}
