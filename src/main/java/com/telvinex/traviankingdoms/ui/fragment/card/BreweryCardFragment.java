/*
 * Lists the brewery's celebrations in a grid and lets the player start one. startDataLoading shows
 * the progress bar, registers for the PLAYER model and fetches the celebration list for this
 * village and location; each response refills the shared list and refreshes the adapter. Each
 * player load passes the brewery celebration time to the adapter and decides the action button: a
 * celebration ending in the future disables it. Selecting an item copies its costs and duration
 * into the overlay, and the button sends a start request for the selected celebration type.
 * stopDataLoading unregisters the listener and cleans up both requests.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.responses.building.GetCelebrationListResponse;
import com.telvinex.traviankingdoms.model.responses.extensions.GetCelebrationListResponseKt;
import com.telvinex.traviankingdoms.ui.adapter.CelebrateArrayAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseGridViewCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class BreweryCardFragment
        extends BaseGridViewCardFragment<CelebrateArrayAdapter, GetCelebrationListResponse>
{
    /**
     * Start-celebration request; it stays null until the action button is first pressed, so
     * stopDataLoading checks for null.
     */
    private BaseRequest<?> mBuildingRequest;
    /**
     * Celebration-list request, replaced on every startDataLoading call.
     */
    private BaseRequest<?> mCelebrationRequest;

    public BreweryCardFragment() {
        super();
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("brewery card card");
    }

    @Override
    public void onInflateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onInflateView(layoutInflater, parent, savedInstanceState);
        // The quantity slider is hidden because a celebration is started as a single action.
        getResourceOverlayFragment().setSliderVisible(false);
        getResourceOverlayFragment().setActionText(Loca.getString(R.string.Button_Celebration));
    }

    @Override
    protected BaseResourceOverlayFragment createResourceOverlay() {
        // A plain base overlay is enough here because only title, costs, duration and the action
        // button are set on it.
        return new BaseResourceOverlayFragment();
    }

    @Override
    protected BaseConstructTrainResearchAdapter createAdapter() {
        return new CelebrateArrayAdapter(getActivity(), getList());
    }

    @Override
    protected void startDataLoading() {
        setProgressbarVisibility(View.VISIBLE);
        TravianLoaderManager.getInstance().registerListener(
                new TravianLoaderManager.IModelType[] {
                        TravianLoaderManager.ModelType.PLAYER,
                }, mDataModelListener);

        mCelebrationRequest = TravianController.getBuildingController().getCelebrationList(getVillageId(), getLocationId()).executeAsync(new SimpleRequestListener<Map<Integer, GetCelebrationListResponse>>()
        {
            @Override
            public void onResponse(Map<Integer, GetCelebrationListResponse> buildingCelebrationList) {
                // The list is cleared before it is refilled so that repeated responses do not
                // duplicate entries. A null response leaves the list empty.
                getList().clear();

                if (buildingCelebrationList != null) {
                    getList().addAll(GetCelebrationListResponseKt.getCelebrationList(buildingCelebrationList));
                }

                getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        if(mCelebrationRequest != null )
        {
            mCelebrationRequest.cleanup();
        }
        if(mBuildingRequest != null)
        {
            mBuildingRequest.cleanup();
        }
    }

    /**
     * The listener is created with the fragment, so the same instance is both registered and
     * unregistered.
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener()
    {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> models) {

            // A null or empty model list skips the player update, but the empty-text check below
            // still runs.
            if ((models != null) && (models.size() > 0)) {

                if (type == TravianLoaderManager.ModelType.PLAYER) {

                    TRLog.i(BreweryCardFragment.class, "(TRLoaderManager) player loaded");

                    Player player = (Player) models.get(0);

                    // update UI
                    getAdapter().setServerTime(player.getBrewCelebration(), true);
                    // Both sides are epoch milliseconds. If the celebration ends ten minutes from
                    // now, the button reads "queue full" and is disabled. A null time or a time
                    // already passed restores the celebrate text and enables the button.
                    if(player.getBrewCelebration()!=null && player.getBrewCelebration().getTime() > new Date().getTime())
                    {
                        getResourceOverlayFragment().setActionText(Loca.getString(R.string.TownHall_Celebration_QueueFull));
                        getResourceOverlayFragment().setActionEnabled(false);
                    } else
                    {
                        getResourceOverlayFragment().setActionText(Loca.getString(R.string.Button_Celebration));
                        getResourceOverlayFragment().setActionEnabled(true);
                    }
                }
            }
            // The empty text is hidden first and shown again only if the adapter holds no items at
            // the moment of this callback.
            setEmptyTextViewVisibility(View.GONE);
            if (getAdapter().getCount() == 0)
            {
                setEmptyTextViewVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAllLoadersFinished() {
            // The progress bar follows only the loaders and does not wait for the celebration-list
            // response.
            setProgressbarVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset() {

        }
    };

    @Override
    public void onItemSelected(AdapterView<?> view, View selectedView, int position, long id) {

        super.onItemSelected(view, selectedView, position, id);

        // Update the top resource overlay
        getResourceOverlayFragment().setTitle(Loca.getString(R.string.celebrationTitle_3));
        getResourceOverlayFragment().setCosts(getList().get(position).getCosts());
        // The duration is multiplied by 1000 before it is passed on. For example, a duration of
        // 3600 becomes 3,600,000.
        getResourceOverlayFragment().setTimePerUnit(getList().get(position).getDuration()*1000);
    }

    @Override
    protected void onExecuteButtonClick(View view) {
        // The item comes from the index of the last grid selection.
        GetCelebrationListResponse celebration = getList().get(getLastSelectionIndex());

        // A null entry returns early, so no request is sent and the selection stays as it is.
        if(celebration == null) {
            return;
        }

        // Stored so stopDataLoading can cancel it. No listener is given: the result and any errors
        // are ignored.
        mBuildingRequest = TravianController.getBuildingController().startCelebration(
                getVillageId(),
                celebration.getType()).executeAsync(null);

        // The selection is cleared after sending, so another start needs a new selection.
        clearGridViewSelection();

        super.onExecuteButtonClick(view);
    }
}
