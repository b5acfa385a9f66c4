/*
 * Shows the favorite reports collection through the shared reports card. It is the one report card
 * here that answers true to shallReloadMaxCount.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import com.telvinex.traviankingdoms.connection.controllers.reports.ReportsController;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseReportsCardFragment;

public class ReportsFavoritesCardFragment extends BaseReportsCardFragment {

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("favorite reports card");
    }

    @Override
    protected boolean shallReloadMaxCount() {
        return true;
    }

    @Override
    protected void fillMergeAdapter() {
        // Set before super.fillMergeAdapter() so the shared fill uses the favorite collection.
        setReportsControllerCollectionHeader(ReportsController.CollectionHeader.FAVORITE);
        super.fillMergeAdapter();
    }
}
