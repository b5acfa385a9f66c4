/*
 * Fills the adventure info section of a report cell inside a ContentBoxView. The constructor finds
 * every row once. updateData hides the header icon, then uses the report's display type to choose
 * which rows stay. Support reports show hourly upkeep, trade reports show duration, adventure
 * reports show health lost and experience gained, and animal capture reports show the total cages
 * used. Any other type hides the whole box. Apart from the general info row, updateData only hides
 * rows and never sets them visible again.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.enums.ReportModuleName;
import com.telvinex.traviankingdoms.model.gen.report.ReportModule;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * view holder for reports adapter
 */
public class ReportAdventureViewHolder {

    /**
     * The content box serves both as the root for lookups and as the view hidden when a report has
     * nothing to show.
     */
    private ContentBoxView mView;

    private LinearLayout mAdventureUpkeepMain;
    private TextView mAdventureUpkeepValue;
    private TextView mAdventureGeneralInfo;
    private LinearLayout mAdventureDurationMain;
    private TextView mAdventureDurationValue;
    private LinearLayout mAdventureHealthMain;
    private TextView mAdventureHealthValue;
    private LinearLayout mAdventureExperienceMain;
    private TextView mAdventureExperienceValue;

    /**
     * All lookups happen here rather than lazily, so the layout must contain every one of these
     * ids.
     */
    public ReportAdventureViewHolder(ContentBoxView itemView) {
        mView = itemView;
        mAdventureGeneralInfo = ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_general);
        mAdventureUpkeepMain = ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_upkeep_main);
        mAdventureUpkeepValue = ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_upkeep_value);
        mAdventureDurationMain = ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_duration_main);
        mAdventureDurationValue = ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_duration_value);
        mAdventureHealthMain = ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_health_main);
        mAdventureHealthValue = ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_health_value);
        mAdventureExperienceMain = ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_experience_main);
        mAdventureExperienceValue = ButterKnife.findById(mView, R.id.cell_reports_item_body_adventure_info_experience_value);
    }

    public void updateData(Report report) {
        // The header icon is hidden before the null check, so it is gone even for incomplete
        // reports.
        if (mView != null)
            mView.getHeaderIcon().setVisibility(View.GONE);

        // A report missing its header or body leaves every row as it was.
        if (report == null || report.getHeader() == null || report.getBody() == null)
            return;

        switch (report.getHeader().getDisplayType()) {
            case SUPPORT:
                {
                    mAdventureDurationMain.setVisibility(View.GONE);
                    mAdventureExperienceMain.setVisibility(View.GONE);
                    mAdventureHealthMain.setVisibility(View.GONE);
                    mAdventureGeneralInfo.setVisibility(View.GONE);

                    Integer upkeep = report.getBody().getSupply();
                    // Upkeep is shown only when the supply is positive. A null or zero supply
                    // hides the whole content box, not just the upkeep row. The "upkeep" key fills
                    // the matching placeholder in the localized string.
                    if (upkeep != null && upkeep > 0)
                        mAdventureUpkeepValue.setText(Loca.getSpannableString(R.string.RallyPoint_Troops_Upkeep_PerHour, new Object[]{"upkeep", TravianNumberFormat.Format_1.format(report.getBody().getSupply())}));
                    else
                        mView.setVisibility(View.GONE);
                }
                break;
            case TRADE:
                {
                    mAdventureGeneralInfo.setVisibility(View.GONE);
                    mAdventureExperienceMain.setVisibility(View.GONE);
                    mAdventureHealthMain.setVisibility(View.GONE);
                    mAdventureUpkeepMain.setVisibility(View.GONE);

                    // getDuration must not be null here, since longValue is called on it directly.
                    mAdventureDurationValue.setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(report.getBody().getDuration().longValue()));
                }
                break;
            case ADVENTURE:
                {
                    mAdventureGeneralInfo.setVisibility(View.GONE);
                    mAdventureUpkeepMain.setVisibility(View.GONE);
                    mAdventureDurationMain.setVisibility(View.GONE);

                    // Health uses the NegativeValue string and experience uses PositiveValue. A
                    // zero or negative value hides its row instead of showing 0.
                    if (report.getBody().getHp() > 0)
                        mAdventureHealthValue.setText(Loca.getString(R.string.NegativeValue, new Object[]{"value", report.getBody().getHp()}));
                    else
                        mAdventureHealthMain.setVisibility(View.GONE);
                    if (report.getBody().getXp() > 0)
                        mAdventureExperienceValue.setText(Loca.getString(R.string.PositiveValue, new Object[]{"value", report.getBody().getXp()}));
                    else
                        mAdventureExperienceMain.setVisibility(View.GONE);
                }
                break;
            case ANIMALS_CAPTURE:
                {
                    // This is the only row that updateData explicitly makes visible.
                    mAdventureGeneralInfo.setVisibility(View.VISIBLE);
                    mAdventureExperienceMain.setVisibility(View.GONE);
                    mAdventureHealthMain.setVisibility(View.GONE);
                    mAdventureUpkeepMain.setVisibility(View.GONE);
                    mAdventureDurationMain.setVisibility(View.GONE);

                    // The total adds every troop count in the original troops of every CAPTURE
                    // module. For example, two such modules holding counts 3 and 2, and 4, give 9
                    // cages.
                    int cageSum = 0;
                    for (ReportModule module : report.getBody().getModules()) {
                        // The module name is matched against the enum constant's string form.
                        if (module.getName().equals(ReportModuleName.CAPTURE.toString())) {
                            for (Integer cageAmount : module.getBody().getOriginalTroops().values())
                                cageSum += cageAmount;
                        }
                    }

                    mAdventureGeneralInfo.setText(Loca.getString(R.string.Report_UsedCages, new Object[]{"amount", TravianNumberFormat.Format_1.format(cageSum)}));
                }
                break;
            default:
                // Any other display type hides the whole content box.
                mView.setVisibility(View.GONE);
        }
    }
}
