/*
 * Shows the society reports collection through the shared reports card, setting only its header,
 * its content description and a false max-count reload flag.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsController;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseReportsCardFragment;

public class ReportsCommunitiesCardFragment extends BaseReportsCardFragment {

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("society reports card");
    }

    @Override
    protected boolean shallReloadMaxCount() {
        return false;
    }

    @Override
    protected void fillMergeAdapter() {
        // Must come before super.fillMergeAdapter() so the shared fill uses the society
        // collection.
        setReportsControllerCollectionHeader(ReportsController.CollectionHeader.SOCIETY);
        super.fillMergeAdapter();
    }
}
