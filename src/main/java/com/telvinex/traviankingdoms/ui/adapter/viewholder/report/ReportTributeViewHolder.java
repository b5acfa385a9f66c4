/*
 * For fight reports, writes the wood, clay and iron amounts of the tribute bounty into the first
 * three cells of a resource table. When there is no bounty, or the report is of another display
 * type, the content box is hidden.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import com.telvinex.traviankingdoms.model.gen.Resources;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;

/**
 * view group to handle tribute bounty from a fight report view data updates
 * and expose getter for relevant view types
 */
public class ReportTributeViewHolder {

    // Views
    private ContentBoxView mView;
    /**
     * Cached on the first call to getTributeResourceTable.
     */
    private TravianInfoTable mTributeResourceTable;

    ////////////////////////////////////////////////////////////////////////////
    // LifeCycle

    public ReportTributeViewHolder(ContentBoxView view) {
        mView = view;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Logic

    public void updateData(Report model) {
        if (mView != null) {
            // The header icon is hidden whatever the report type, even when the model is null.
            mView.getHeaderIcon().setVisibility(View.GONE);
        }

        if (model != null && model.getHeader() != null && model.getBody() != null) {
            switch (model.getHeader().getDisplayType()) {
                case FIGHT:
                    // A fight report without a tribute bounty hides the box.
                    if (model.getBody().getTributeBounty() != null) {
                        // Only cells 0 to 2 are written here, for wood, clay and iron.
                        getTributeResourceTable()
                                .setCellText(0, TravianNumberFormat.Format_1.format(model.getBody().getTributeBounty().get(Resources.ResourcesType.WOOD)));
                        getTributeResourceTable()
                                .setCellText(1, TravianNumberFormat.Format_1.format(model.getBody().getTributeBounty().get(Resources.ResourcesType.CLAY)));
                        getTributeResourceTable()
                                .setCellText(2, TravianNumberFormat.Format_1.format(model.getBody().getTributeBounty().get(Resources.ResourcesType.IRON)));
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

    public TravianInfoTable getTributeResourceTable() {
        if (mTributeResourceTable == null) {
            mTributeResourceTable = ButterKnife.findById(mView, R.id.cell_reports_item_body_tributes_resourcesTable);
        }
        return mTributeResourceTable;
    }

}
