/*
 * Shows the personal reports collection through the shared reports card. After the shared fill, it
 * makes the other-reports radio button in the filter view visible.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsController;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseReportsCardFragment;

public class ReportsOwnCardFragment extends BaseReportsCardFragment {

    private RadioButton mFilterOtherReports;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("own reports card");
    }

    @Override
    protected boolean shallReloadMaxCount() {
        return false;
    }

    //*******************************************************************************************
    // BaseMergeAdapterCardFragment overrides
    //*******************************************************************************************

    @Override
    protected void fillMergeAdapter() {
        // Set before super.fillMergeAdapter() so the shared fill uses the personal collection.
        setReportsControllerCollectionHeader(ReportsController.CollectionHeader.PERSONAL);
        super.fillMergeAdapter();

        // mFilterView belongs to the base card and must be set when super.fillMergeAdapter()
        // returns, so this lookup has to stay after that call.
        mFilterOtherReports = ButterKnife.findById(mFilterView, R.id.reports_filter_other_reports);
        mFilterOtherReports.setVisibility(View.VISIBLE);

    }
}
