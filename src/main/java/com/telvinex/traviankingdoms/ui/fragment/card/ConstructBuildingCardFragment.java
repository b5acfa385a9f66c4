/*
 * Lets the player choose a building to construct on a location. startDataLoading shows the
 * progress bar and registers for CURRENT_VILLAGE. Each village load stores mVillage and
 * re-evaluates the selected building and the action button. Once all loaders finish, the building
 * list for the village and location is requested: buildable entries fill the shared list, and
 * non-buildable ones are handed to the adapter. Grid positions below the list size are buildable,
 * and later positions index the non-buildable list with the button disabled. Pressing build orders
 * mCurrentSelectedBuilding and goes back one card.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse;
import com.telvinex.traviankingdoms.model.responses.extensions.GetBuildingListResponseKtKt;
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager;
import com.telvinex.traviankingdoms.ui.adapter.ConstructBuildingArrayAdapter;
import com.telvinex.traviankingdoms.ui.adapter.base.BaseConstructTrainResearchAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseGridViewCardFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BuildingOverlayFragment;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class ConstructBuildingCardFragment
        extends BaseGridViewCardFragment<ConstructBuildingArrayAdapter, GetBuildingListResponse.Buildings.Buildable>
{
    /**
     * Latest village from the loader. It is null until the first load and is passed to
     * updateSingleBuildingState on every selection.
     */
    protected Village mVillage;
    /**
     * Converted from the selected buildable entry. It is null until a buildable item is picked and
     * keeps its value when a non-buildable item is selected later.
     */
    protected Building mCurrentSelectedBuilding;
    /**
     * Building-list request. It is reassigned each time all loaders finish and is cleaned up in
     * stopDataLoading.
     */
    protected BaseRequest<?> mBuildingRequest;

    protected TravianLoaderManager.TravianLoaderListener mDataLoaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> models) {

            if (type == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (models.size() > 0) {
                    // Only the first model is used as the current village.
                    mVillage = (Village) models.get(0);
                    // The selected building is re-evaluated against the new village so that the
                    // build button follows the latest village data.
                    if(mCurrentSelectedBuilding != null) {
                        BuildingModelHelper.updateSingleBuildingState(mCurrentSelectedBuilding, mVillage);
                        checkAndSetTrainButtonState();
                    }

                }
            }
            setEmptyTextViewVisibility(View.GONE);
            if (getAdapter().getCount() == 0)
            {
                setEmptyTextViewVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAllLoadersFinished() {

            // The list is requested only after all loaders finish. A new request replaces the
            // stored one each time.
            mBuildingRequest = TravianController.getBuildingController().getBuildingList(getVillageId(), getLocationId()).executeAsync(new SimpleRequestListener<GetBuildingListResponse>() {
                @Override
                public void onResponse(GetBuildingListResponse buildingBuildingList) {

                    // The progress bar is hidden on both the success path and the error path.
                    setProgressbarVisibility(View.GONE);

                    getList().clear();

                    if (buildingBuildingList != null) {
                        getList().addAll(buildingBuildingList.getBuildings().getBuildable());
                        // The adapter keeps the non-buildable entries and places them after the
                        // buildable ones, which is the order onItemSelected relies on.
                        getAdapter().setNotBuildables(buildingBuildingList.getBuildings().getNotBuildable(), false);
                    }

                    getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onErrorResponse(List<ResponseError> errors) {
                    setProgressbarVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onLoaderReset() {

        }
    };

    public ConstructBuildingCardFragment() {
        super();
    }

    @Override
    protected void setContentDescription() {
        getView().setContentDescription("construct building card");
    }

    @Override
    public void onInflateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onInflateView(layoutInflater, parent, savedInstanceState);
        // No quantity slider is shown, because one building is ordered at a time.
        getResourceOverlayFragment().setSliderVisible(false);
        getResourceOverlayFragment().setActionText(Loca.getString(R.string.Button_Build));

        // Disable buildings during tutorial
        if (TutorialManager.getInstance().isActive()) {
            getResourceOverlayFragment().setActionEnabled(false);
        }
    }

    @Override
    protected BaseConstructTrainResearchAdapter createAdapter() {
        return new ConstructBuildingArrayAdapter(getActivity(), getList());
    }

    @Override
    protected void startDataLoading() {
        setProgressbarVisibility(View.VISIBLE);
        TravianLoaderManager.getInstance().registerListener(
                new TravianLoaderManager.IModelType[] {
                        TravianLoaderManager.ModelType.CURRENT_VILLAGE,
                }, mDataLoaderListener);
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataLoaderListener);
        if(mBuildingRequest != null) {
            mBuildingRequest.cleanup();
        }
    }

    @Override
    public BuildingOverlayFragment getResourceOverlayFragment() {
        // The cast relies on the overlay being the BuildingOverlayFragment returned by
        // createResourceOverlay.
        return (BuildingOverlayFragment) mBaseResourceOverlayFragment;
    }

    @Override
    protected BaseResourceOverlayFragment createResourceOverlay() {
        return new BuildingOverlayFragment();
    }

    @Override
    public void onItemSelected(AdapterView<?> view, View selectedView, int position, long id) {

        super.onItemSelected(view, selectedView, position, id);

        // For example, with 5 buildable and 3 non-buildable entries, position 6 falls in the else
        // branch and maps to non-buildable index 6 − 5 = 1.
        if (position < getList().size()) {
            mCurrentSelectedBuilding = GetBuildingListResponseKtKt.toBuilding(getList().get(position));

            // Update the top resource overlay
            getResourceOverlayFragment().setBuilding(mCurrentSelectedBuilding);
            BuildingModelHelper.updateSingleBuildingState(mCurrentSelectedBuilding, mVillage);
            checkAndSetTrainButtonState();
        } else {
            if(getList() != null) {
                int notBuildableIndex = position - getList().size();
                getResourceOverlayFragment().setNotBuildable(getAdapter().getNotBuildables().get(notBuildableIndex));

                // The button text is reset and the button disabled, so the earlier selection held
                // in mCurrentSelectedBuilding cannot be ordered from this entry.
                getResourceOverlayFragment().setActionText(getResources().getText(R.string.Button_Build).toString());
                getResourceOverlayFragment().setActionEnabled(false);
            }
        }
    }

    /**
     * Delegates to the overlay's updateActionState. Despite its name, this sets the build button
     * state.
     */
    protected void checkAndSetTrainButtonState() {
        getResourceOverlayFragment().updateActionState();
    }

    @Override
    protected void onExecuteButtonClick(View view) {
        // This uses the building from the last buildable selection, already checked against
        // mVillage.
        BuildingModelHelper.buildBuilding(mCurrentSelectedBuilding, getVillageId(), getLocationId().intValue());

        // return to the previous card once the building is ordered
        CardManager.goBack();

        // The base handler runs after the order is placed and the card stack has gone back.
        super.onExecuteButtonClick(view);
    }

}
