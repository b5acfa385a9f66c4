/*
 * Shows a placeholder card that has a single empty quest book layout and no list, and it loads no
 * data.
 */
package com.telvinex.traviankingdoms.modules.quests.card.fragment;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;

public class QuestGiverEmptyCardFragment extends BaseMergeAdapterCardFragment {

    View mMainView;

    @Override
    protected void setContentDescription() {

    }

    /**
     * Initially fill the merge data adapter with the empty quest book view.
     */
    protected void fillMergeAdapter() {

        // This view is the card's only merged content; no header view is added.
        mMainView = mInflater.inflate(R.layout.fr_ca_empty_questbook_overview, null);
        addView(mMainView);

    }

    @Override
    protected void startDataLoading() {
    }

    @Override
    protected void stopDataLoading() {
    }

}
