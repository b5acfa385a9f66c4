/*
 * For farm-list raid reports, builds a targets adapter from the report body's target list, sizes
 * the list view to fit every row, and then attaches the adapter. The height is set by hand to the
 * sum of the measured rows plus one divider per row, so the list occupies the full height of its
 * rows. Other display types hide the content box.
 */
package com.telvinex.traviankingdoms.ui.adapter.viewholder.report;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.Report;
import com.telvinex.traviankingdoms.ui.adapter.ReportsTargetsAdapter;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;

/**
 * view group to handle target from an AutomatedReport / Farmlist Report view data updates
 * and expose getter for relevant view types
 */
public class ReportTargetsViewHolder {

    // Views
    private ContentBoxView mView;
    private ListView mTargetListView;
    /**
     * Replaced by a new instance on each raid update; updateListViewHeight measures whichever
     * instance is current.
     */
    private ReportsTargetsAdapter mReportsTargetsAdapter;

    ////////////////////////////////////////////////////////////////////////////
    // LifeCycle

    public ReportTargetsViewHolder(ContentBoxView view) {
        mView = view;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Logic

    public void updateData(Report model) {
        if (mView != null) {
            // The header icon is hidden before the model is checked, whatever the report type.
            mView.getHeaderIcon().setVisibility(View.GONE);
        }

        if (model != null && model.getHeader() != null && model.getBody() != null) {
            switch (model.getHeader().getDisplayType()) {
                case FARMLIST_RAID:
                case FARMLIST_RAID_COMPLETE:
                    // The adapter must be assigned before updateListViewHeight runs, because that
                    // method measures rows from this field.
                    mReportsTargetsAdapter = new ReportsTargetsAdapter(mView.getContext(), model.getBody().getTargets());
                    updateListViewHeight();
                    getTargetListView().setAdapter(mReportsTargetsAdapter);
                    break;
                default:
                    mView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    // Getters

    public ListView getTargetListView() {
        if (mTargetListView == null) {
            mTargetListView = ButterKnife.findById(mView, R.id.report_targetList);
        }
        return mTargetListView;
    }

    ////////////////////////////////////////////////////////////////////////////
    // Tools

    private void updateListViewHeight() {
        // With no adapter there are no rows to measure, and the list height is left as it was.
        if (mReportsTargetsAdapter == null) {
            return;
        }
        int totalHeight = 0;
        final int adapterCount = mReportsTargetsAdapter.getCount();
        for (int i = 0; i < adapterCount; i++) {
            // Each row is created without a recycled view and measured with zero specs, which are
            // unspecified measure specs, so each row reports its natural height.
            View listItem = mReportsTargetsAdapter.getView(i, null, getTargetListView());
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = getTargetListView().getLayoutParams();
        // Three rows of 40 px each with a 1 px divider give 120 + 3 * 1 = 123 px.
        params.height = totalHeight + (getTargetListView().getDividerHeight() * adapterCount);
        getTargetListView().setLayoutParams(params);
    }

}
