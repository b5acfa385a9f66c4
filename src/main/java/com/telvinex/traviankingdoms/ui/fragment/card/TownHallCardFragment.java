/*
 * Lists the celebrations a town hall offers in a grid and starts the chosen one. startDataLoading
 * fetches the celebration list for this village and location, and subscribes to the player and
 * celebration-queue models. Both models feed refreshExecuteButtonState, which enables the action
 * only when a player is loaded and the queue for this building type has room. Selecting an item
 * fills the resource overlay with its title, costs and duration, and the execute button sends a
 * start request for the selected celebration type.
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
import com.telvinex.traviankingdoms.model.gen.CelebrationQueue;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetCelebrationListResponse;
import com.telvinex.traviankingdoms.model.responses.extensions.GetCelebrationListResponseKt;
import com.telvinex.traviankingdoms.ui.adapter.CelebrateArrayAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseGridViewCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;
import java.util.Map;

public class TownHallCardFragment extends
        BaseGridViewCardFragment<
                CelebrateArrayAdapter,
                GetCelebrationListResponse
                > {

    /**
     * Holds the list request at first, then whatever start request onExecuteButtonClick sent last.
     * stopDataLoading cleans up only the one held here.
     */
    private BaseRequest<?> mCelebrationRequest;
    /**
     * Null until the loader delivers the queue. While it is null, a loaded player alone enables
     * the action.
     */
    private CelebrationQueue mCelebrationQueue;
    private Player mPlayer;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("townhall card");
    }

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        getResourceOverlayFragment().setSliderVisible(false);
        getResourceOverlayFragment().setActionText(Loca.getString(R.string.Button_Celebration));

        // The adapter needs the building before any queue data arrives.
        getAdapter().setBuilding(getBuilding());
    }

    @Override
    protected BaseResourceOverlayFragment createResourceOverlay() {
        return new BaseResourceOverlayFragment();
    }

    @Override
    protected BaseConstructTrainResearchAdapter createAdapter() {
        return new CelebrateArrayAdapter(getActivity(), getList());
    }

    @Override
    protected void startDataLoading() {
        setProgressbarVisibility(View.VISIBLE);

        mCelebrationRequest = TravianController.getBuildingController().getCelebrationList(
                getVillageId(),
                getLocationId()).executeAsync(
                new SimpleRequestListener<Map<Integer, GetCelebrationListResponse>>() {
                    @Override
                    public void onResponse(Map<Integer, GetCelebrationListResponse> response) {
                        // The list is cleared even on a null response, so a failed load leaves the
                        // grid empty.
                        getList().clear();
                        if (response != null) {
                            getList().addAll(GetCelebrationListResponseKt.getCelebrationList(response));
                        }
                        getAdapter().notifyDataSetChanged();
                    }
                }
        );

        TravianLoaderManager.getInstance().registerListener(
                new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.PLAYER,
                        TravianLoaderManager.ModelType.CURRENT_QUEUE_CELEBRATION
                },
                mDataModelListener
        );
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        if (mCelebrationRequest != null) {
            mCelebrationRequest.cleanup();
        }
    }

    /**
     * Callback from TravianLoaderManager
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> result) {
            // An empty or null result skips the model update, but the button state and empty text
            // are still refreshed below.
            if (result != null && result.size() > 0) {
                if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_CELEBRATION) {
                    TRLog.i(TownHallCardFragment.class, "(TRLoaderManager) celebration queue loaded");
                    mCelebrationQueue = (CelebrationQueue) result.get(0);
                    getAdapter().setQueues(
                            mCelebrationQueue.getQueues().get(getBuilding().getBuildingType()),
                            true);
                } else if (modelType == TravianLoaderManager.ModelType.PLAYER) {
                    TRLog.i(TownHallCardFragment.class, "(TRLoaderManager) player loaded");
                    mPlayer = (Player) result.get(0);
                }
            }

            refreshExecuteButtonState();

            // Hidden first, then shown again only if the adapter has no items.
            setEmptyTextViewVisibility(View.GONE);
            if (getAdapter().getCount() == 0)
                setEmptyTextViewVisibility(View.VISIBLE);
        }

        @Override
        public void onAllLoadersFinished() {
            // The progress bar, shown in startDataLoading, stays visible until every registered
            // loader has finished.
            setProgressbarVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset() {
        }
    };

    public void refreshExecuteButtonState() {
        // Disabled when there is no player, or when the queue has no entries list for this
        // building type. It is also disabled at two entries, or at one entry without a Plus
        // account. For example, a Plus account with one queued celebration may still celebrate,
        // but without Plus it may not.
        boolean mayCelebrate = true;
        if (mPlayer == null) {
            mayCelebrate = false;
        } else if (mCelebrationQueue != null) {
            List<CelebrationQueue.Queues> queueEntries
                    = mCelebrationQueue.getQueues().get(getBuilding().getBuildingType());
            if (queueEntries == null || queueEntries.size() >= 2 ||
                (!PlayerHelper.hasPlusAccount() && queueEntries.size() >= 1)) {
                mayCelebrate = false;
            }
        }
        getResourceOverlayFragment().setActionEnabled(mayCelebrate);
        getResourceOverlayFragment().setActionText(Loca.getString(mayCelebrate ? R.string.Button_Celebration : R.string.TownHall_Celebration_QueueFull));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        super.onItemSelected(parent, v, position, id);
        // Localization keys start at 1, so position 0 reads "celebrationTitle_1".
        getResourceOverlayFragment().setTitle(Loca.getString("celebrationTitle_" + (position + 1)));
        getResourceOverlayFragment().setCosts(getList().get(position).getCosts());
        getResourceOverlayFragment().setTimePerUnit(getList().get(position).getDuration() * 1000);

        // Refreshed before the level check, so the check below can only disable the action, never
        // enable it.
        refreshExecuteButtonState();

        // the second celebration type needs a level 10 town hall and at least two villages
        if (position == 1 &&
                (getBuilding().getLvl() < 10 || VillageModelHelper.getAllVillages().size() < 2)) {
            getResourceOverlayFragment().setActionEnabled(false);
        }
    }

    @Override
    protected void onExecuteButtonClick(View v) {
        // A negative index means nothing is selected; no request is sent, but the selection is
        // still cleared.
        if (getLastSelectionIndex() >= 0) {
            GetCelebrationListResponse celebration = getList().get(getLastSelectionIndex());

            if (celebration == null)
                return;

            // This replaces the held request, so stopDataLoading cleans up this one instead of the
            // list request. No listener is given.
            mCelebrationRequest = TravianController.getBuildingController().startCelebration(getVillageId(), celebration.getType()).executeAsync(null);
        }

        clearGridViewSelection();
    }
}
