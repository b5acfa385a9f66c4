/*
 * Shows the units a building can recruit in a selectable grid and lets the player queue a chosen
 * number of one unit type. Data comes in two ways. startDataLoading fires an asynchronous
 * recruit-list request whose response rebuilds the shared list, and it registers a loader-manager
 * listener that passes this building type's current unit queue to the adapter. Selecting an item
 * pushes it into the resource overlay, whose slider value becomes the count sent by the execute
 * button, while a long click sends a produce-first request for the selected unit type.
 * stopDataLoading cancels pending requests and unregisters the listener, pairing with
 * startDataLoading.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.building.BuildingRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.UnitQueue;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse;
import com.telvinex.traviankingdoms.model.responses.extensions.RecruitObject;
import com.telvinex.traviankingdoms.model.responses._ResponseBase;
import com.telvinex.traviankingdoms.ui.adapter.RecruitObjectArrayAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseGridViewCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.RecruitBuildableOverlayFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;
import java.util.Map;

public class TrainCardFragment extends BaseGridViewCardFragment<RecruitObjectArrayAdapter, RecruitObjectArrayAdapter.BuildableRecruitObject> {

    /**
     * Handle of the pending recruit-list request, kept so cancelRecruitListLoading can clean it
     * up; each loadRecruitList call replaces it.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mRecruitRequest;
    /**
     * Handle of the latest recruit or produce-first request; each new click overwrites it, so
     * stopDataLoading only cleans up the most recent one.
     */
    protected com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mBuildingRequest;

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("train card");
    }

    /**
     * Registered in startDataLoading for the current unit queue only; the type check below means
     * models of any other type leave the adapter's queue unchanged.
     */
    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> cacheModels) {
            if (cacheModels != null && cacheModels.size() > 0) {
                if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS) {
                    TRLog.i(TrainCardFragment.class, "(TRLoaderManager) unit queue loaded");

                    // Only the first model is read; the queue entry keyed by this building's type
                    // is handed to the adapter unchanged.
                    UnitQueue _unitQueue = (UnitQueue) cacheModels.get(0);
                    List _queuesForThisBuilding = (List) _unitQueue.getBuildingTypes().get(getBuilding().getBuildingType().getType());

                    getAdapter().setQueue(_queuesForThisBuilding);
                }
            }

            // Show the empty text only when the adapter has no items
            setEmptyTextViewVisibility(View.GONE);

            // This check runs on every callback, including ones with a null or empty model list,
            // so the empty text follows the adapter's count at that moment.
            if (getAdapter().getCount() == 0) {
                setEmptyTextViewVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAllLoadersFinished() {
            // Runs once the registered loaders have all reported: the spinner is hidden, and a
            // localized "paused" warning is shown only while the player is on vacation.
            setProgressbarVisibility(View.GONE);

            if (PlayerHelper.isOnVacation()) {
                setWarningMessageVisibility(View.VISIBLE);
                setWarningMessage(Loca.getString(R.string.Units_Build_Tooltip_Paused));
            } else {
                setWarningMessageVisibility(View.GONE);
            }
        }

        @Override
        public void onLoaderReset() {
        }
    };

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);

        // Relabels the overlay's action button with the localized train text after the base
        // inflation has run.
        getResourceOverlayFragment().setActionText(Loca.getString(R.string.Button_Train));
    }

    @Override
    protected BaseConstructTrainResearchAdapter createAdapter() {
        // The adapter wraps the same list that loadRecruitList fills, so clearing and adding to
        // getList() followed by notifyDataSetChanged is how the grid refreshes.
        return new RecruitObjectArrayAdapter(getActivity(), getList());
    }

    @Override
    protected void startDataLoading() {
        // The spinner shown here is hidden in onAllLoadersFinished, not when the recruit list
        // arrives.
        setProgressbarVisibility(View.VISIBLE);

        loadRecruitList();

        // The listener stays registered until stopDataLoading unregisters it from all models.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[] {
                TravianLoaderManager.ModelType.CURRENT_QUEUE_UNITS
        }, mDataModelListener);
    }

    /**
     * Fetches the recruit list for this village and building location and rebuilds the grid from
     * it: every buildable unit is added first, then every not-researched unit, each flagged by the
     * helper that adds it.
     */
    protected void loadRecruitList() {

        mRecruitRequest = TravianController.getBuildingController().getRecruitList(getVillageId(), getLocationId()).executeAsync(new SimpleRequestListener<GetRecruitListResponse>() {

            @Override
            public void onResponse(GetRecruitListResponse response) {
                // The list is cleared before the null check, so a null response empties the grid
                // instead of keeping old entries.
                getList().clear();
                if(response != null) {
                    // Order within each group follows the map's iteration order; for example, two
                    // buildable and one not-researched entry give three items with the
                    // not-researched one last.
                    for (Map.Entry<Integer, GetRecruitListResponse.Buildable> e : response.getBuildable().entrySet()) {
                        addBuildableUnit(e.getKey(), new RecruitObject(e.getValue()));
                    }
                    for (Map.Entry<Integer, GetRecruitListResponse.NotResearched> e : response.getNotResearched().entrySet()) {
                        addNotResearchedUnit(e.getKey(), new RecruitObject(e.getValue()));
                    }

                }

                getAdapter().notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void stopDataLoading() {
        // Cancels the recruit-list fetch, detaches the queue listener and cleans up the latest
        // recruit or produce-first request.
        cancelRecruitListLoading();
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);

        if (mBuildingRequest != null) {
            mBuildingRequest.cleanup();
        }
    }

    protected void cancelRecruitListLoading() {
        if (mRecruitRequest != null) {
            mRecruitRequest.cleanup();
        }
    }


    /**
     * The action is enabled only when the tapped entry's isReady() is true, so selecting an entry
     * that is not ready leaves the action disabled.
     */
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        super.onItemSelected(adapterView, view, pos, id);

        getResourceOverlayFragment().setBuildableRecruitObject(getList().get(pos));
        getResourceOverlayFragment().setActionEnabled(getList().get(pos).isReady());
    }

    @Override
    public void onClearSelection() {
        super.onClearSelection();

        // Passing null clears the overlay's unit when the grid loses its selection.
        getResourceOverlayFragment().setBuildableRecruitObject(null);
    }

    @Override
    public RecruitBuildableOverlayFragment getResourceOverlayFragment() {
        // The cast relies on mBaseResourceOverlayFragment being the
        // RecruitBuildableOverlayFragment returned by createResourceOverlay.
        return ((RecruitBuildableOverlayFragment)mBaseResourceOverlayFragment);
    }

    @Override
    protected BaseResourceOverlayFragment createResourceOverlay() {
        return new RecruitBuildableOverlayFragment();
    }

    /**
     * Sends one recruit order of the slider count for the checked unit; nothing is sent for a
     * count of zero or less. A negative last selection index returns early and skips the base
     * handler; every other path reaches it.
     */
    @Override
    protected void onExecuteButtonClick(View view) {
        int count = getResourceOverlayFragment().getSliderValue();

        if(count > 0) {
            final int lastItemIndex = getLastSelectionIndex();
            if (lastItemIndex < 0) {
                return;
            }

            RecruitObjectArrayAdapter.BuildableRecruitObject unit = getAdapter().getItem(getCheckedItemPosition());
            Collections.IntIntMap map = new Collections.IntIntMap();
            // The order map holds a single entry, unit type to count; for example, slider at 5 on
            // unit type 3 sends {3: 5}.
            map.put(unit.getUnitType(), count);
            mBuildingRequest = TravianController.getBuildingController().recruitUnits(getVillageId(), getLocationId(), getBuilding().getBuildingType(), map).executeAsync(new SimpleRequestListener<kotlin.Unit>() {
                @Override
                public void onResponse(kotlin.Unit response) {
                    getResourceOverlayFragment().setSliderValue(0);
                    clearGridViewSelection();
                }

                @Override
                public void onErrorResponse(List<ResponseError> error) {
                    // Errors are only logged, with the localized error prefix; the slider and
                    // selection were already reset when the request was dispatched.
                    if (error != null) {
                        TRLog.e(Loca.getString(R.string.Error) + (error == null ? "" : error.toString()));
                    }
                }
            });

            // These run as soon as executeAsync returns, without waiting for a result, so the
            // overlay resets even if the order later fails; success resets it a second time.
            getResourceOverlayFragment().setSliderValue(0);
            clearGridViewSelection();
        }

        super.onExecuteButtonClick(view);
    }

    /**
     * When an item is checked, sends a produce-first request for its unit type at this building.
     * Both callbacks are empty, so success and failure give no feedback here, and the base
     * long-click handler runs either way.
     */
    @Override
    protected void onExecuteButtonLongClick(View view) {
        if (getCheckedItemPosition() >= 0) {

            RecruitObjectArrayAdapter.BuildableRecruitObject unit = getAdapter().getItem(getCheckedItemPosition());

            mBuildingRequest = TravianController.getBuildingController().produceFirst(getVillageId(), getLocationId(), getBuilding().getBuildingType(), unit.getUnitType()).executeAsync(new SimpleRequestListener<kotlin.Unit>() {
                @Override
                public void onResponse(kotlin.Unit response) {
                }

                @Override
                public void onErrorResponse(List<ResponseError> error) {
                }
            });
        }
        super.onExecuteButtonLongClick(view);
    }

    @Override
    protected void onAdapterDataChanged() {
        super.onAdapterDataChanged();

        // After the adapter's data changes, the overlay is bound again to the item at the last
        // selection index, so it reflects the refreshed entry.
        RecruitObjectArrayAdapter.BuildableRecruitObject _item = getAdapter().getItem(getLastSelectionIndex());
        getResourceOverlayFragment().setBuildableRecruitObject(_item);
    }

    /**
     * Buildable entries get the flag true; addNotResearchedUnit below passes false for the same
     * constructor.
     */
    private void addBuildableUnit(int unitType, RecruitObject recruit) {
        getList().add(new RecruitObjectArrayAdapter.BuildableRecruitObject(unitType, recruit, true));
    }

    private void addNotResearchedUnit(int unitType, RecruitObject recruit) {
        getList().add(new RecruitObjectArrayAdapter.BuildableRecruitObject(unitType, recruit, false));
    }
}
