/*
 * Shows one row per troop module of a report: a label naming the side and player, plus an icon
 * summarising the outcome. For each module the row holder scans the original, lost and trapped
 * troop maps and sets four flags. The icon getters then pick a drawable from those flags and the
 * display type (fight or spy). For defenders in spy reports, the notification type picks the
 * drawable instead. The flags are reset on every update, so a recycled row carries no state from
 * the module it showed before.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import com.telvinex.traviankingdoms.model.enums.NotificationType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Notifications;
import com.telvinex.traviankingdoms.model.enums.DisplayType;
import com.telvinex.traviankingdoms.model.enums.ReportModuleSubName;
import com.telvinex.traviankingdoms.model.gen.report.ReportModule;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.List;

public class ReportModuleTroopsAdapter extends BaseAdapter {

    private List<ReportModule> mTroops = new ArrayList<>();
    private LayoutInflater mInflater;
    private DisplayType mDisplayType;
    private NotificationType mNotificationType;

    /**
     * The list is kept as given; getCount reads its current size on each call.
     */
    public ReportModuleTroopsAdapter(Context context, List<ReportModule> troops, NotificationType notificationType, DisplayType displayType) {
        mTroops = troops;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDisplayType = displayType;
        mNotificationType = notificationType;
    }

    @Override
    public int getCount() {
        return mTroops.size();
    }

    @Override
    public ReportModule getItem(int i) {
        return mTroops.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup spacer) {
        if (convertView == null) {
            // Inflated with the parent for layout params but not attached, as the adapter contract
            // requires.
            convertView = mInflater.inflate(R.layout.cell_reports_troop, spacer, false);
        }

        // The holder lives in the row's tag and is created once per inflated row.
        ViewHolder holder = (ViewHolder)convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        if (mTroops.size() > position) {
            holder.updateData(getItem(position));
        }

        return convertView;
    }

    // ---------------------------------------------------------------------------------------------
    // viewholders
    private class ViewHolder {

        /**
         * Looked up lazily on first use through getTroopTypeTextView.
         */
        TextView mTroopType;
        View mView;
        /**
         * True when any unit type has a lost or trapped count above zero.
         */
        private boolean mLostUnits;
        /**
         * True when losses exist and some unit type started with more units than were lost plus
         * trapped.
         */
        private boolean mLostNotAllUnits;
        /**
         * True when any original count is negative.
         */
        private boolean mUnitsUnknown;
        /**
         * True when a positive original count is seen before the scan stops at a negative one.
         */
        private boolean mTroopSumBigger0;

        public ViewHolder(View v) {
            mView = v;
        }

        public TextView getTroopTypeTextView() {
            if (mTroopType == null) {
                mTroopType = ButterKnife.findById(mView, R.id.cell_reports_troop_attack_type);
            }
            return mTroopType;
        }

        public void updateData(ReportModule module) {

            if (module == null) {
                return;
            }

            mLostUnits = false;
            mLostNotAllUnits = false;
            mUnitsUnknown = false;
            mTroopSumBigger0 = false;

            // check if units are lost/trapped
            if (module.getBody().getLostTroops() != null) {
                for (int id : module.getBody().getLostTroops().keySet()) {
                    if (module.getBody().getLostTroops().get(id) > 0) {
                        mLostUnits = true;
                        break;
                    }
                }
            }
            if (module.getBody().getTrappedTroops() != null) {
                for (int id : module.getBody().getTrappedTroops().keySet()) {
                    if (module.getBody().getTrappedTroops().get(id) > 0) {
                        mLostUnits = true;
                        break;
                    }
                }
            }

            // check if not all units lost
            for (int id : module.getBody().getOriginalTroops().keySet()) {
                if (module.getBody().getOriginalTroops().get(id) > 0 && mLostUnits) {
                    Integer lostTroops = module.getBody().getLostTroops() == null ? null : module.getBody().getLostTroops().get(id);
                    Integer trappedTroops = module.getBody().getTrappedTroops() == null ? null : module.getBody().getTrappedTroops().get(id);

                    if (module.getBody().getOriginalTroops().get(id) > ( lostTroops != null ? lostTroops : 0) + (trappedTroops != null ? trappedTroops : 0)) {
                        mLostNotAllUnits = true;
                        break;
                    }
                }
            }

            // The loop breaks at the first negative count, so positive counts after it in
            // iteration order are not examined.
            for (int troopcount : module.getBody().getOriginalTroops().values()) {
                if (troopcount < 0) { // not initialized
                    mUnitsUnknown = true;
                    break;
                }
                if (troopcount > 0) { // make sure we don't display 'no-action' icon when there was real troops
                    mTroopSumBigger0 = true;
                }
            }

            String playerName = module.getBody().getPlayerName();
            // An empty player name falls back to a localized tribe label built from the tribe id.
            if (playerName.isEmpty()) {
                playerName = Loca.getStringWithPostfix("Tribe", module.getBody().getTribeId());
            }
            // Names are matched with contains, checked in this order, and the first match wins.
            // The tribe summary uses the same Support label and icon as a supporter.
            if (module.getName().contains(ReportModuleSubName.SUBNAME_ATTACKER.toString())) {
                getTroopTypeTextView().setText(Loca.getString(R.string.Attacker) + ": " + playerName);
                getTroopTypeTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableLeftIconAttacker(), 0, 0, 0);
            }
            else if (module.getName().contains(ReportModuleSubName.CUSTOM_SUBNAME_TRAPPED.toString())) {
                // The trapped label is a localized string given the key "playerID" and the player
                // name.
                getTroopTypeTextView().setText(Loca.getString(R.string.Report_Attacker_Trapped, "playerID", playerName));
                getTroopTypeTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableLeftIconAttacker(), 0, 0, 0);
            }
            else if (module.getName().contains(ReportModuleSubName.SUBNAME_DEFENDER.toString())) {
                getTroopTypeTextView().setText(Loca.getString(R.string.Defender) + ": " + playerName);
                getTroopTypeTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableLeftIconDefenderSupporter(), 0, 0, 0);
            }
            else if (module.getName().contains(ReportModuleSubName.SUBNAME_SUPPORTER.toString())) {
                getTroopTypeTextView().setText(Loca.getString(R.string.Support) + ": " + playerName);
                getTroopTypeTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableLeftIconDefenderSupporter(), 0, 0, 0);
            }
            else if (module.getName().contains(ReportModuleSubName.SUBNAME_TRIBE_SUMMARY.toString())) {
                getTroopTypeTextView().setText(Loca.getString(R.string.Support) + ": " + playerName);
                getTroopTypeTextView().setCompoundDrawablesRelativeWithIntrinsicBounds(getDrawableLeftIconDefenderSupporter(), 0, 0, 0);
            }
        }

        /**
         * Attacker icon priority is partial losses, then losses, then success. A display type
         * other than FIGHT or SPY yields 0, which sets no drawable.
         */
        private int getDrawableLeftIconAttacker() {
            if (mLostNotAllUnits) {
                switch (mDisplayType) {
                    case FIGHT:
                        return R.drawable.ic_report_attack_losses;
                    case SPY:
                        return R.drawable.ic_report_spy_losses;
                }
            }
            if (mLostUnits) {
                switch (mDisplayType) {
                    case FIGHT:
                        return R.drawable.ic_report_attack_failure;
                    case SPY:
                        return R.drawable.ic_report_spy_failure;
                }
            }
            switch (mDisplayType) {
                case FIGHT:
                    return R.drawable.ic_report_attack_success;
                case SPY:
                    return R.drawable.ic_report_spy_success;
            }
            return 0;
        }
        /**
         * For fights the order is unknown counts, partial losses, losses, any troops present, then
         * the no-fight icon. For spy reports the notification type alone decides, with defense
         * losses as the default for other types.
         */
        private int getDrawableLeftIconDefenderSupporter() {
            switch (mDisplayType) {
                case FIGHT:
                    if (mUnitsUnknown) {
                        return R.drawable.ic_report_noinfo;
                    }
                    if (mLostNotAllUnits) {
                        return R.drawable.ic_report_defense_losses;
                    }
                    if (mLostUnits) {
                        return R.drawable.ic_report_defense_failure;
                    }
                    if (mTroopSumBigger0) {
                        return R.drawable.ic_report_defense_success;
                    }
                    return R.drawable.ic_defense_no_fight;
                case SPY:
                    switch (mNotificationType) {
                        case REPORT_SPY_FAILURE:
                            return R.drawable.ic_report_noinfo;
                        case REPORT_SPY_NOT_DEFENDED:
                        case REPORT_SPY_SUCCESS_DETECTED:
                            return R.drawable.ic_report_defense_losses;
                        case REPORT_SPY_SUCCESS_UNDETECTED:
                            return R.drawable.ic_report_defense_failure;
                        case REPORT_SPY_DEFENDED:
                            return R.drawable.ic_report_defense_success;
                    }
                    return R.drawable.ic_report_defense_losses;
            }

            return 0;
        }
    }
}
