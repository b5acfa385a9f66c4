/*
 * Shows the acceptance of the current player's villages in a card, as a header row, the village
 * list and a description block. fillMergeAdapter builds the rows and the adapter, and
 * onInflateView then fills the second description text. startDataLoading and stopDataLoading add
 * and remove a listener on the village collection. When villages load, the list goes to the
 * adapter only if its first village belongs to the logged-in player.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.ui.adapter.VillageAcceptanceAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class ResidenceAcceptanceCardFragment extends BaseMergeAdapterCardFragment {

    public static final String EXTRA_BUILDING = "EXTRA_BUILDING";

    private VillageAcceptanceAdapter mVillageAcceptanceAdapter;
    /**
     * Assigned in fillMergeAdapter and read in onInflateView, so it must be set before that read.
     */
    private View mDescriptionView;
    
    /***********************************************************
     * Construction
     ***********************************************************/
    public ResidenceAcceptanceCardFragment() {
        // Passes false, so the base card is told not to load data when the card stack is expanded.
        setLoadDataOnCardStackExpanded(false);
    }

    /***********************************************************
     * Base Card Fragment listeners
     ***********************************************************/
    @Override
    protected void startDataLoading() {
        // Listens to the village collection only; the listener writes to
        // mVillageAcceptanceAdapter, so fillMergeAdapter must have created it first.
        TravianLoaderManager.getInstance().registerVillageCollectionListener(mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {
        // Removes the listener from every model, not just the village collection, so no results
        // reach the adapter after the card stops.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
    }

    /***********************************************************
     * Fragment lifecyle
     ***********************************************************/
    @Override
    protected void setContentDescription() {
        getView().setContentDescription("residence acceptance card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // Reads mDescriptionView, so fillMergeAdapter must have run by the time
        // super.onInflateView returns; otherwise findById is handed a null view.
        TextView descriptionTextView2 = ButterKnife.findById(mDescriptionView, R.id.ca_residence_acceptance_description2);
        descriptionTextView2.setText(Loca.getString(R.string.Palace_Acceptance_Description2));
    }

    /*************************************************************
     * BaseMergeAdapterCardFragment overrides
     ************************************************************/
    @Override
    protected void fillMergeAdapter() {

        addSpacer();

        // Rows are added in this order: spacer, header, village list, spacer, description. The
        // order of the addView and addAdapter calls sets what is shown top to bottom.
        int headerId = R.layout.merge_cell_residence_acceptance_actual_acceptance_header;
        addView(mInflater.inflate(headerId, null, false));

        mVillageAcceptanceAdapter = new VillageAcceptanceAdapter(getActivity());
        addAdapter(mVillageAcceptanceAdapter);

        addSpacer();

        int descriptionId = R.layout.merge_cell_residence_acceptance_description;
        mDescriptionView = mInflater.inflate(descriptionId , null, false);
        addView(mDescriptionView);
    }
    
    /*****************************************
     * Listeners
     ****************************************/
    
    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoaderReset() {
            // not interested in
        }

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> data) {
        	// An empty result leaves the adapter untouched, so it keeps whatever villages it
        	// showed before.
        	if (data.size() > 0) {
        		// Only the first entry is checked. With session player 42, a list whose first
        		// village has player id 42 is passed whole, filtered to Village instances. A list
        		// whose first village has player id 7 is ignored.
        		if (((Village) data.get(0)).getPlayerId() == SessionManager.getPlayerId()) {
        			mVillageAcceptanceAdapter.setVillages(TravianLoaderManager.filterModels(data, Village.class));
        		}
        	}
       }

		@Override
		public void onAllLoadersFinished() {
			// not interested in
		}
    };
}
