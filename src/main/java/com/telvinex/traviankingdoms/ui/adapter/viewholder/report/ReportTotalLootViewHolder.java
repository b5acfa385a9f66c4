/*
 * For farm-list raid reports, adds up the looted resources of all targets and writes the wood,
 * clay, iron and crop totals into a four-cell table. The header shows the summed looted amount
 * against the summed carry capacity. A report without targets, or of any other display type, hides
 * the content box.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import com.telvinex.traviankingdoms.model.gen.Resources;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.model.gen.report.ReportBody;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;

/**
 * view group to handle total loot from an AutomatedReport / Farmlist Report view data updates
 * and expose getter for relevant view types
 */
public class ReportTotalLootViewHolder {

    // Views
    private ContentBoxView mView;

    /**
     * Cached on the first call to getTotalLootResourceTable.
     */
    private TravianInfoTable mTotalLootResourceTable;

    ////////////////////////////////////////////////////////////////////////////
    // LifeCycle

    public ReportTotalLootViewHolder(ContentBoxView view) {
        mView = view;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Logic

    public void updateData(Report model) {
        if (mView != null) {
            // The icon is hidden first and shown again only when totals are displayed.
            mView.getHeaderIcon().setVisibility(View.GONE);
        }

        if (model != null && model.getHeader() != null && model.getBody() != null) {
            switch (model.getHeader().getDisplayType()) {
                case FARMLIST_RAID:
                case FARMLIST_RAID_COMPLETE:
                    // Starts empty, and the running total is kept by reassigning the value that
                    // add returns.
                    Resources totalLootedSum = new Resources();

                    // A null or empty target list hides the box instead of showing zero totals.
                    if (model.getBody().getTargets() != null && model.getBody().getTargets().size() > 0) {
                        int lootedSum = 0;
                        int lootCapacity = 0;
                        for (ReportBody.Targets target : model.getBody().getTargets()) {
                            // A target with empty lootedRes adds no resources but still adds to
                            // lootedSum and lootCapacity.
                            if (target.getLootedRes().size() > 0) {
                                totalLootedSum = totalLootedSum.add(target.getLootedRes());
                            }
                            // The header numbers come from each target's own sum and capacity, not
                            // from totalLootedSum. Targets with sums 300 and 0 and capacities 500
                            // and 500 give "(300/1000)".
                            lootedSum += target.getLootedResSum();
                            lootCapacity += target.getCarryCapacity();
                        }
                        mView.getHeaderIcon().setVisibility(View.VISIBLE);
                        mView.setHeader(Loca.getString(R.string.Report_Modules_TotalLoot) + " (" + lootedSum + "/" + lootCapacity + ")");
                        // Cell indices 0 to 3 stand for wood, clay, iron and crop.
                        getTotalLootResourceTable().setCellText(0, TravianNumberFormat.Format_1.format(totalLootedSum.get(Resources.ResourcesType.WOOD)));
                        getTotalLootResourceTable().setCellText(1, TravianNumberFormat.Format_1.format(totalLootedSum.get(Resources.ResourcesType.CLAY)));
                        getTotalLootResourceTable().setCellText(2, TravianNumberFormat.Format_1.format(totalLootedSum.get(Resources.ResourcesType.IRON)));
                        getTotalLootResourceTable().setCellText(3, TravianNumberFormat.Format_1.format(totalLootedSum.get(Resources.ResourcesType.CROP)));
                    } else {
                        mView.setVisibility(View.GONE);
                    }
                    break;
                default:
                    mView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Getters

    public TravianInfoTable getTotalLootResourceTable() {
        if (mTotalLootResourceTable == null) {
            mTotalLootResourceTable = ButterKnife.findById(mView, R.id.cell_reports_item_body_total_loot_resourcesTable);
        }
        return mTotalLootResourceTable;
    }

}
