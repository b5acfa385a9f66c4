/*
 * Shows the alliance reports collection through the shared reports card. It sets only its own
 * header, its content description and a false max-count reload flag.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsController;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseReportsCardFragment;

public class ReportsAllianceCardFragment extends BaseReportsCardFragment {

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("alliance reports card");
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
        // Set before super.fillMergeAdapter() so that the shared fill runs with the alliance
        // collection already in place.
        setReportsControllerCollectionHeader(ReportsController.CollectionHeader.ALLIANCE);
        super.fillMergeAdapter();
    }
}
