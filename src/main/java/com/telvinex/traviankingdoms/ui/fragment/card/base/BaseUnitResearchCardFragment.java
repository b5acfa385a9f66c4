/*
 * Shows a grid of units that can be researched in one building, with an overlay that holds the
 * selected unit and a research button. Loader callbacks for the research model and the unit
 * research queue feed onResearchUpdate and the adapter. onResearchUpdate keeps only the units that
 * the subclass's isUnitRelevant accepts and restores the last selection. onExecuteButtonClick
 * sends the research request, and stopDataLoading cleans it up along with the loader listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.building.BuildingRequest;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue;
import com.telvinex.traviankingdoms.ui.adapter.UnitArrayAdapter;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.BaseResourceOverlayFragment;
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts.UnitResearchOverlayFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public abstract class BaseUnitResearchCardFragment
        extends BaseGridViewCardFragment<UnitArrayAdapter, Research.Units> {

    /**
     * The pending research request, kept only so stopDataLoading can clean it up.
     */
    private com.telvinex.traviankingdoms.connection.request.BaseRequest<?> mBuildingRequest;

    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The overlay must exist once the base inflation returns, since it is used here without a
        // null check.
        super.onInflateView(inflater, container, savedInstanceState);
        //get rid of slider
        getResourceOverlayFragment().setSliderVisible(false);
        getResourceOverlayFragment().setActionText(Loca.getString(R.string.Button_Research));
    }

    @Override
    protected void startDataLoading() {
        // The progress bar stays visible until every registered loader has finished
        // (onAllLoadersFinished). The empty text is decided per callback.
        setProgressbarVisibility(View.VISIBLE);
        setEmptyTextViewVisibility(View.GONE);
        
        TravianLoaderManager.getInstance().registerListener(
                new TravianLoaderManager.IModelType[] { TravianLoaderManager.ModelType.CURRENT_RESEARCH,
                                                        TravianLoaderManager.ModelType.CURRENT_QUEUE_UNIT_RESEARCH
                    }, mDataModelListener);
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mDataModelListener);
        if (mBuildingRequest != null) {
            mBuildingRequest.cleanup();
        }
    }

    TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> models) {

            if (models != null && models.size() > 0) {
                // The research model's first entry drives the whole unit list.
                if (modelType == TravianLoaderManager.ModelType.CURRENT_RESEARCH) {
                    TRLog.i(BaseGridViewCardFragment.class, "(TRLoaderManager) research loaded");

                    if (models.size() > 0) {
                        onResearchUpdate((Research) models.get(0));
                    }
                } else if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_UNIT_RESEARCH) {
                    TRLog.i(BaseUnitResearchCardFragment.class, "(TRLoaderManager) research queue loaded");

                    // The queue maps a building type number to its entries. A null result means
                    // this building has no entries, and the adapter and overlay then keep their
                    // previous queue.
                    List<UnitResearchQueue.BuildingTypes> unitResearchQueueEntries = ((UnitResearchQueue) models.get(0))
                            .getBuildingTypes().get(getBuilding().getBuildingType().getType());

                    if (unitResearchQueueEntries != null) {
                        getAdapter().setResearchQueue(unitResearchQueueEntries);
                        if (getResourceOverlayFragment() != null) {
                            getResourceOverlayFragment().setResearchBuilding(getBuilding(), unitResearchQueueEntries);
                        }
                    }
                }
            }
            // Runs after either model type, and also after an empty result, so the overlay's
            // button state and the empty text follow every callback.
            if (mBaseResourceOverlayFragment != null) {
                mBaseResourceOverlayFragment.updateActionState();
            }

            setEmptyTextViewVisibility(View.GONE);
            if (getAdapter().getCount() == 0) {
                setEmptyTextViewVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAllLoadersFinished() {
            setProgressbarVisibility(View.GONE);
        }

        @Override public void onLoaderReset() {
        }
    };

    @Override
    protected void setGridViewAdapter(GridView view) {
        super.setGridViewAdapter(view);
        // Lets a subclass configure the adapter as soon as it is attached to the grid.
        onGridViewAdapterSet(getAdapter());
    }

    /**
     * We have to override the cast here to get the correct subtype of the resource overlay fragment
     * @return the UnitResearchOverlayFragment
     */
    @Override
    public UnitResearchOverlayFragment getResourceOverlayFragment() {
        // The cast holds because createResourceOverlay below always creates this type.
        return (UnitResearchOverlayFragment) mBaseResourceOverlayFragment;
    }

    @Override
    protected BaseResourceOverlayFragment createResourceOverlay() {
        return new UnitResearchOverlayFragment();
    }

    protected abstract void onGridViewAdapterSet(UnitArrayAdapter adapter);

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        super.onItemSelected(parent, view, position, id);
        // The position indexes the filtered list that the adapter shows.
        Research.Units unit = getList().get(position);
        getResourceOverlayFragment().setUnits(unit);
    }

    protected abstract boolean isUnitRelevant(Research.Units unit);

    /**
     * Passes the research to the overlay first, so the overlay is updated even when the list is
     * left unchanged.
     */
    public void onResearchUpdate(Research research) {
        getResourceOverlayFragment().setResearch(research);

        List<Research.Units> units = research.getUnits();
        // Returns early when the shown list equals the research's full unit list element by
        // element.
        if (getList().equals(units)) return;

        getList().clear();
        for (Research.Units unit : units) {
            if (isUnitRelevant(unit)) {
                TRLog.i(getClass(), unit.getUnitType() + " " + unit.getUnitLevel());

                getList().add(unit);
            }
        }

        getAdapter().notifyDataSetChanged();

        int selectionIndex = getLastSelectionIndex();
        // Keeps the previous selection only if it is still in range. For example, with index 2 and
        // only two units left, the overlay is cleared and hidden. An index of -1 takes the same
        // branch.
        if (selectionIndex >=0 && getList().size() > selectionIndex) {
            Research.Units unit = getList().get(selectionIndex);
            getResourceOverlayFragment().setUnits(unit);
        } else {
            getResourceOverlayFragment().setUnits(null);
            setShowOverlays(false);
        }
    }

    @Override
    protected void onExecuteButtonClick(View v) {
        // Does nothing unless a unit is selected. The request is sent with no listener, and the
        // base click handling runs only after a request has been sent.
        if (getLastSelectionIndex() >= 0 && getList().size() > 0) {
            Research.Units unit = getList().get(getLastSelectionIndex());
            mBuildingRequest = TravianController.getBuildingController().researchUnit(
                    getBuilding().getVillageId(),
                    getBuilding().getLocationId(),
                    getBuilding().getBuildingType(),
                    unit.getUnitType()).executeAsync(null);

            super.onExecuteButtonClick(v);
        }
    }

}
