/*
 * Shows the rubble a building left behind and lets the player clear it, with a countdown of the
 * dismantle time. Building and village come from the fragment arguments. updateState fills the
 * resource table, storage hint and countdown, and switches between an enabled button and an
 * in-progress notice depending on the destruction queue. A loader listener redraws when the
 * building queue loads and closes the card once the building is no longer among the village's
 * placed buildings. Clicking the button redraws, starts a local countdown and updates the building
 * model through the helpers.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.FrCaDismantleRubbleBinding;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.RubbleDisplayUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DismantleRubbleContentFragment extends BaseContentFragment {
    
    /**
     * Argument keys; both must be present for building and village to be read, otherwise they stay
     * null and updateState draws nothing.
     */
    public static String EXTRA_VILLAGE_KEY = "extra_village";
    public static String EXTRA_BUILDING_KEY = "extra_building";

    private Building building;
    private Village village;
    
    /**
     * Views taken from the binding in onCreateView; they belong to the current view and are
     * replaced when it is recreated.
     */
    private KeyValueView countdownContainer;
    private TextView destructionInProgressText;
    private Button demolishButton;
    private LinearLayout destructionInProgressContainer;
    private FrCaDismantleRubbleBinding binding;

    private TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List data) {
            // A queue load with null or empty data leaves the display unchanged.
            if (type == TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING) {
                if (data != null && data.size() > 0) {
                    TRLog.i(this, "(TRLoaderManager) build queue loaded");
                    updateState();
                }
            } else if (type == TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE) {
                TRLog.i(this, "(TRLoaderManager) village buildings loaded: " + data.size());

                // Keep only real buildings and look for the selected one
                List<Building> existentBuildings = TravianLoaderManager.filterModels(data, Building.class);
                // Slots of type NONE or EMPTY are dropped, so only placed buildings take part in
                // the presence check.
                ArrayList<Building> buildings = new ArrayList<>();
                for (Building b : existentBuildings) {
                    if (b.getBuildingType() != Building.BuildingType.NONE && b.getBuildingType() != Building.BuildingType.EMPTY) {
                        buildings.add(b);
                    }
                }

                // The building is gone - close the card
                if (!buildings.contains(building)) {
                    getCardFragment().closeCard();
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FrCaDismantleRubbleBinding.inflate(inflater, container, false);

        countdownContainer = binding.dismantleCountdown;
        destructionInProgressText = binding.dismantleDestructionInProgress;
        demolishButton = binding.dismantleExecuteBtn;
        destructionInProgressContainer = binding.contentDismantleDestructionInProgress;

        demolishButton.setOnClickListener(this::onDismantleClick);

        // Both keys are required together; if either is missing, the views keep their layout
        // defaults.
        if (getArguments() != null && getArguments().containsKey(EXTRA_BUILDING_KEY) && getArguments().containsKey(EXTRA_VILLAGE_KEY)) {
            building = (Building)getArguments().get(EXTRA_BUILDING_KEY);
            village = (Village)getArguments().get(EXTRA_VILLAGE_KEY);
        }

        // Draws once from the argument data before any loader callback arrives.
        updateState();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // updateState reads binding fields, so it relies on a live view; the binding is dropped
        // together with the view here.
        binding = null;
    }

    private void updateState() {
        // Nothing is drawn unless building, its rubble and the village are all present and a
        // dismantle time is set.
        if (building != null && building.getRubble() != null && village != null) {
            if (building.getRubbleDismantleTime() != null) {
                countdownContainer.setKey(Loca.getBuildingName(building.getBuildingType()));

                // The helper fills the capacity text and returns whether a storage note is needed,
                // which decides whether its container shows.
                boolean needsStorageDescription = RubbleDisplayUtil.setStorageDescriptionText(village, building.getRubble(), binding.dismantleStorageCapacityInfo);

                binding.contentDismantleStorageCapacityInfo.setVisibility(needsStorageDescription ? View.VISIBLE : View.GONE);

                binding.dismantleBuildingResourceTable.showRubble(building, village);
                // Check if there is an active destruction queue
                if (QueueHelper.isDestructionQueueEmpty()) {
                    // With the destruction queue empty, the countdown shows the fixed dismantle
                    // duration formatted from seconds, and the button is enabled.
                    countdownContainer.setValue(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(building.getRubbleDismantleTime().getServerTimeUTCSeconds()));

                    demolishButton.setEnabled(true);
                    destructionInProgressContainer.setVisibility(View.GONE);
                } else {
                    // There is an active destruction queue
                    if (QueueHelper.isDestructionInProgress(building)) {
                        // The active destruction queue is for this building
                        BuildingQueue.Queues queue = QueueHelper.getDestructionQueueItemForBuilding(building);
                        // The countdown runs to the queue item's finish time, driven by the
                        // activity's shared tick.
                        countdownContainer.startValueCountdown(queue.getFinished().getTime(), ((AbstractTravianActivity)getActivity()).getGlobalTick());
                        destructionInProgressText.setText(Loca.getString(R.string.STRINGS_Dismantleing_in_progress_for));
                    } else {
                        // The queued destruction belongs to a different building; the button is
                        // disabled in either case.
                        destructionInProgressText.setText(Loca.getString(R.string.STRINGS_NO_TIMEFACTOR_Dismantleing_in_progress_in_other_village));
                    }
                    destructionInProgressContainer.setVisibility(View.VISIBLE);
                    demolishButton.setEnabled(false);
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any earlier registration of this listener is removed before the queue and village
        // buildings are requested.
        TravianLoaderManager.getInstance().unregisterAllModels(loaderListener);
        TravianLoaderManager.getInstance().loadModels(new TravianLoaderManager.ModelType[]{ TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING, TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE }, this.loaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unregisterAllModels(this.loaderListener);
    }

    /**
     * Redraws first, then starts a countdown ending at the current wall-clock time plus the
     * dismantle time's getServerTimeUTC value. updateState, by contrast, formats
     * getServerTimeUTCSeconds as a fixed duration.
     */
    public void dismantle() {

        updateState();

        if (building != null && building.getRubbleDismantleTime() != null) {
            countdownContainer.startValueCountdown(new Date().getTime() + building.getRubbleDismantleTime().getServerTimeUTC(), ((AbstractTravianActivity) getActivity()).getGlobalTick());
        }

        // The local building model is changed through the helpers after the countdown starts;
        // later queue loads redraw the views through the loader listener.
        BuildingModelHelper.updateSingleBuildingState(building, village);
        BuildingModelHelper.upgradeBuilding(building);
    }

    private void onDismantleClick(View buttonView) {
        dismantle();
    }
}
