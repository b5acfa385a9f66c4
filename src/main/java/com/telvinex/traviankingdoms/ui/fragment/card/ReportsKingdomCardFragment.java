/*
 * Shows the kingdom reports collection through the shared reports card. It sets only its header,
 * its content description and a false max-count reload flag.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsController;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseReportsCardFragment;

public class ReportsKingdomCardFragment extends BaseReportsCardFragment {

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("kingdom reports card");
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
        // Set before super.fillMergeAdapter() so that the shared fill runs with the kingdom
        // collection already in place.
        setReportsControllerCollectionHeader(ReportsController.CollectionHeader.KING);
        super.fillMergeAdapter();

    }
}
