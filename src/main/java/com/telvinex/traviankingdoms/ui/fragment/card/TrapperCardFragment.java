/*
 * Shows a trapper building's trap data as a single grid item plus four counters, and lets the
 * player order a chosen number of traps. loadTrapperInfo is the single fetch path: it cancels the
 * previous request, rebuilds the one-item list, passes the response to the overlay and fills the
 * counters. Fetches run on start, on each unit-queue update from the loader manager, when this
 * trapper's level rises above the highest level seen, and after a successful build order. Fetches
 * and build orders share mTrapperRequest, which stopDataLoading cleans up after unregistering the
 * listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.enums.UnitTypes;
import com.telvinex.traviankingdoms.model.gen.UnitQueue;
import com.telvinex.traviankingdoms.model.responses.building.BuildTrapsResponse;
import com.telvinex.traviankingdoms.model.responses.building.GetTrapperInfosResponse;
import com.telvinex.traviankingdoms.model.responses.extensions.GetTrapperInfosResponseKtKt;
import com.telvinex.traviankingdoms.ui.adapter.TrapperArrayAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseGridViewCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.TrapperOverlayFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class TrapperCardFragment extends BaseGridViewCardFragment<TrapperArrayAdapter, GetTrapperInfosResponse> {

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("trapper card");
    }

    /**
     * Highest level seen for this trapper. It starts at 0, so the first buildings update with a
     * positive level triggers one more fetch after the start fetch; later updates fetch only on an
     * increase, for example 3 then 3 fetches once, 3 then 4 fetches twice.
     */
    private int mLastTrapperLevel = 0;
    /**
     * Shared by the info fetch and the build order; each new request overwrites it, and
     * loadTrapperInfo cleans up whatever it holds first.
     */
    private BaseRequest<?> mTrapperRequest;
    /**
     * Counter views looked up in onInflateView and filled by renderTrapperInfo.
     */
    TextView mUsedTrapsTextView;
    TextView mInRepairTrapsTextView;
    TextView mFreeTrapsTextView;
    TextView mTotalTrapsTextView;

    @Override
    public int getInflateLayout() {
        return R.layout.fr_ca_trapper_card;
    }

    /**
     * Registered for both the unit queue and the village's buildings; either update can start a
     * new trapper fetch.
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> cacheModels) {
            if (cacheModels != null && cacheModels.size() > 0) {
                if (modelType == TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE) {
                    List<Building> buildings = TravianLoaderManager.filterModels(cacheModels, Building.class);
                    for (Building building : buildings) {
                        // Only the trapper at this card's location counts, and the loop stops at
                        // the first match whether or not its level changed.
                        if (building.getBuildingType() == Building.BuildingType.TRAPPER && building.getLocationId() == getBuilding().getLocationId()) {
                            int level = building.getLvl();
                            if (level > mLastTrapperLevel) {
                                mLastTrapperLevel = level;
                                loadTrapperInfo();
                            }
                            break;
                        }
                    }
                } else if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS) {
                    TRLog.i(TrapperCardFragment.class, "(TRLoaderManager) unit queue loaded");
                    // The queue entry keyed by this building's type goes to the adapter, and then
                    // the info is fetched again, so every queue update costs one trapper request.
                    UnitQueue _unitQueue = (UnitQueue) cacheModels.get(0);
                    List _queuesForThisBuilding = (List) _unitQueue.getBuildingTypes().get(getBuilding().getBuildingType().getType());

                    getAdapter().setQueueItems(_queuesForThisBuilding);

                    loadTrapperInfo();
                }
            }

            // Show the empty text only when the adapter has no items
            setEmptyTextViewVisibility(View.GONE);

            // Runs on every callback, whatever the model type, so the empty text follows the
            // adapter's current count.
            if (getAdapter().getCount() == 0) {
                setEmptyTextViewVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAllLoadersFinished() {
            // Hides the spinner once every registered loader has reported.
            setProgressbarVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset() {
        }
    };

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // The slider and action button are enabled right at inflation, whatever is selected, and
        // the button shows the localized build text.
        getResourceOverlayFragment().setSliderVisible(true);
        getResourceOverlayFragment().setActionEnabled(true);
        getResourceOverlayFragment().setActionText(Loca.getString(R.string.Button_Build));
        // These ids are looked up in the layout returned by getInflateLayout; findViewById returns
        // null for an id that is not present there.
        mUsedTrapsTextView = (TextView) getRootView().findViewById(R.id.ca_used_traps);
        mInRepairTrapsTextView = (TextView) getRootView().findViewById(R.id.ca_repair_traps);
        mFreeTrapsTextView = (TextView) getRootView().findViewById(R.id.ca_free_traps);
        mTotalTrapsTextView = (TextView) getRootView().findViewById(R.id.ca_total_traps);
    }

    @Override
    protected void startDataLoading() {
        setProgressbarVisibility(View.VISIBLE);

        // The first fetch is started before the listener is registered; the listener's callbacks
        // may start more fetches later.
        loadTrapperInfo();

        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS,
                TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE
        }, mDataModelListener);
    }

    private void loadTrapperInfo() {
        if (mTrapperRequest != null) {
            mTrapperRequest.cleanup();
        }
        mTrapperRequest = TravianController.getBuildingController().getTrapperInfos(getVillageId(), getLocationId()).executeAsync(new SimpleRequestListener<GetTrapperInfosResponse>() {
            @Override
            public void onResponse(GetTrapperInfosResponse info) {
                // The list holds at most one entry, the whole response. A null response empties it
                // and still reaches the overlay, while the counters keep their old text.
                getList().clear();
                if(info != null) {
                    getList().add(info);
                }

                getAdapter().notifyDataSetChanged();
                getResourceOverlayFragment().setTrapperInfos(info);
                if(info != null) {
                    renderTrapperInfo(info);
                }
            }
        });
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        // Cleans up whichever request was stored last, an info fetch or a build order.
        if (mTrapperRequest != null) {
            mTrapperRequest.cleanup();
        }
    }

    @Override
    protected BaseConstructTrainResearchAdapter createAdapter() {
        return new TrapperArrayAdapter(getActivity(), getList());
    }

    @Override
    public TrapperOverlayFragment getResourceOverlayFragment() {
        // The cast relies on mBaseResourceOverlayFragment being the TrapperOverlayFragment
        // returned by createResourceOverlay.
        return (TrapperOverlayFragment) mBaseResourceOverlayFragment;
    }

    @Override
    protected TrapperOverlayFragment createResourceOverlay() {
        return new TrapperOverlayFragment();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        super.onItemSelected(adapterView, view, pos, id);

        // The selected response's unit is converted to a recruit object and shown in the overlay
        // tagged with the trap unit type.
        getResourceOverlayFragment().setRecruitObject(GetTrapperInfosResponseKtKt.toRecruitObject(getList().get(pos).getUnit()), UnitTypes.TRAP.getType());
    }

    /**
     * Sends a build order for the slider count. A count of zero or less only runs the base
     * handler, and a negative last selection index returns early without it. On success the info
     * is fetched again; errors are ignored.
     */
    @Override
    protected void onExecuteButtonClick(View view) {
        int count = getResourceOverlayFragment().getSliderValue();

        if(count > 0) {
            final int lastItemIndex = getLastSelectionIndex();
            if(lastItemIndex < 0) {
                return;
            }

            // The order is stored in mTrapperRequest, so stopDataLoading or a later
            // loadTrapperInfo call cleans it up if it is still pending.
            mTrapperRequest = TravianController.getBuildingController().buildTraps(getVillageId(), getLocationId(), count).executeAsync(new SimpleRequestListener<BuildTrapsResponse>() {
                @Override
                public void onResponse(BuildTrapsResponse response) {
                    loadTrapperInfo();
                }

                @Override
                public void onErrorResponse(List<ResponseError> error) {

                }
            });

            // Runs right after dispatch, not on the response, so the slider and selection reset
            // even if the order fails.
            getResourceOverlayFragment().setSliderValue(0);
            clearGridViewSelection();
        }

        super.onExecuteButtonClick(view);
    }

    /**
     * Fills the four counters: getUsed is shown as used, getQueue as in repair, getTotal as free,
     * and the sum of all three as the total. For example, 4, 1 and 5 show 4, 1, 5 and 10.
     * Appending "" turns each int into its decimal text.
     */
    private void renderTrapperInfo(GetTrapperInfosResponse trapperInfos) {
        int total = trapperInfos.getUsed() + trapperInfos.getQueue() + trapperInfos.getTotal();
        mUsedTrapsTextView.setText(trapperInfos.getUsed()+"");
        mInRepairTrapsTextView.setText(trapperInfos.getQueue()+"");
        mFreeTrapsTextView.setText(trapperInfos.getTotal()+"");
        mTotalTrapsTextView.setText(total + "");
    }
}
