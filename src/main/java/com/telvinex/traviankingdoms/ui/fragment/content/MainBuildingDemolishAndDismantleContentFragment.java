/*
 * Builds a card tab for tearing down village buildings: it either shows a running demolition or
 * dismantle with its countdown, or offers a spinner to pick a building to demolish. updateContent
 * does all the work and is run on init, from refresh after every server request, and when the
 * building queue loader delivers data. It chooses one of three containers inside the inflated
 * layout and rebinds the shared contentBox, keyValueView and actionButton fields to that
 * container's views. selectedBuilding is the shared state: a spinner click sets it, a successful
 * demolish clears it, and while it is set, loader updates are ignored and the picker is not
 * rebuilt. onStart subscribes to building queue loads and onStop unsubscribes.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.CardManager;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.extensions.BuildingKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.BuildingSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.AbstractTravianSpinnerAdapter;
import com.telvinex.traviankingdoms.ui.custom.spinner.TravianSpinner;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.RubbleDisplayUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class MainBuildingDemolishAndDismantleContentFragment extends BaseMergeAdapterContentFragment implements AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener {

    /**
     * Layout holding all three containers; initContent must set it before updateContent runs,
     * since every container lookup goes through it.
     */
    private View rootView;
    private TextView buildingNameView;
    private TextView buildingLevelView;
    /**
     * Separately inflated row that the spinner shows as its selected-item view; onItemClick writes
     * the chosen building's name and level into it.
     */
    private View cellView;
    /**
     * Shown when the picked building already has a queue entry, telling the user it cannot be
     * demolished now.
     */
    private View errorContainer;
    private TravianSpinner buildingSpinner;
    private BuildingSpinnerAdapter spinnerAdapter;
    private KeyValueView keyValueView;
    /**
     * Rebound on each updateContent pass to the dismantle-cancel, demolish-cancel or demolish
     * button. The click listeners use this field, so they always act on whichever button was bound
     * last.
     */
    private RequestButton actionButton;
    private ContentBoxView contentBox;
    /**
     * Building picked in the spinner and still waiting to be demolished; null whenever the picker
     * should be rebuilt from fresh data.
     */
    private Building selectedBuilding = null;

    /**
     * Rebuilds the tab from the current village and building queue, then makes the chosen
     * container visible.
     */
    private void updateContent() {
        List<Building> buildingsToDemolish = new ArrayList<>(VillageModelHelper.getDestroyableBuildingsForVillage(VillageModelHelper.getVillage()));
        List<Building> buildingsToDemolishLvLGreaterZero = new ArrayList<>();

        // just add the villages buildings, not resourceFields etc
        for(Building building : buildingsToDemolish){
            // Resource fields and other non-village slots are skipped. The break below drops every
            // entry after the first type-0 building, so the order of the helper's list decides
            // what can be offered.
            if(!BuildingKt.isVillageBuilding(building))
                continue;

            // stop at the first building of type 0
            if(building.getBuildingType().getType() == 0)
                break;

            // remove empty building slots
            if (building.getLvl()!=0)
                buildingsToDemolishLvLGreaterZero.add(building);
        }

        // With nothing selected, the box bound on an earlier pass is hidden and its button loses
        // its listener, so a stale box does not stay on screen; the box picked below is shown
        // again at the end.
        if(selectedBuilding == null){
            if (contentBox!=null)
                contentBox.setVisibility(View.GONE);

            if (actionButton!=null)
                actionButton.setOnClickListener(null);
        }


        // Default tab title; the dismantle branch replaces it.
        setTabText(Loca.getString(2131889214));

        // A non-empty destruction queue takes priority over the picker, so no new demolition can
        // be chosen while one is running.
        if(!QueueHelper.isDestructionQueueEmpty()) {
            // Each entry rebinds contentBox, keyValueView and actionButton. With several entries,
            // the last one decides which box is made visible at the end.
            for(final BuildingQueue.Queues queueItem : (List<BuildingQueue.Queues>) (List) QueueHelper.getCurrentBuildQueue().getQueues().get(BuildingQueue.BuildingQueueType.DESTRUCTION)) {
                final Building destructionBuilding = VillageModelHelper.getBuildingForBuildingQueueItem(queueItem);

                // Skips entries whose own queue type is not destruction, even though they came
                // from the destruction list.
                if (!queueItem.getQueueType().equals(BuildingQueue.BuildingQueueType.DESTRUCTION))
                    continue;

                // The tick is ignored; when the countdown ends, the whole card is removed through
                // CardManager.
                CountdownTextView.OnCountdownListener countdownListener = new CountdownTextView.OnCountdownListener() {
                    @Override
                    public void onCountdownTick(long millis) {

                    }

                    @Override
                    public void onCountdownFinished() {
                        CardManager.onCardDestroyed(getCardFragment());
                    }
                };
                // Any value other than 1 takes the demolish branch, where the cancel button is
                // live.
                if(queueItem.isRubble() == 1) // dismantle
                {
                    setTabText(Loca.getString(2131889216));
                    contentBox = (ContentBoxView)rootView.findViewById(R.id.demolishDismantleView_active_dismantleContainer);
                    keyValueView = contentBox.findViewById(R.id.demolishDismantleView_dismantlebuilding_keyValueView);
                    keyValueView.setKey(Loca.getStringWithPostfix("Building", destructionBuilding.getBuildingType().getType()));

                    // The countdown starts only when both the end time and the activity's global
                    // tick exist; otherwise the key is shown without a running timer. The cast
                    // requires the host activity to be an AbstractTravianActivity.
                    if (queueItem.getFinished() != null && (((AbstractTravianActivity)getActivity()).getGlobalTick())!= null)
                        keyValueView.startValueCountdown(queueItem.getFinished().getTime(), ((AbstractTravianActivity)getActivity()).getGlobalTick());

                    keyValueView.setCountdownListener(countdownListener);

                    LinearLayout lWarning = contentBox.findViewById(R.id.demolishDismantleView_dismantle_warning_container);
                    TextView lWarningError = contentBox.findViewById(R.id.demolishDismantleView_dismantle_error);
                    LinearLayout lInProgress = contentBox.findViewById(R.id.demolishDismantleView_dismantle_in_progress_warning_container);
                    TravianInfoTable resources = contentBox.findViewById(R.id.demolishDismantleView_dismantle_resources);

                    // Cells 0 to 4 receive the rubble resources, checked against village storage;
                    // cell 4 is hidden right after, so only four values show.
                    RubbleDisplayUtil.displayResourcesWithExceedsStorageCheck(getActivity(), destructionBuilding.getRubble(), VillageModelHelper.getVillage(), resources.getCellText(0), resources.getCellText(1), resources.getCellText(2), resources.getCellText(3), resources.getCellText(4), 0);
                    resources.setCellVisible(4, false);

                    // Cell 5 shows the dismantle duration as hours, minutes and seconds, and only
                    // when the building has one.
                    if(destructionBuilding.getRubbleDismantleTime() != null)
                        resources.getCellText(5).setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(destructionBuilding.getRubbleDismantleTime().getServerTimeUTCSeconds()));

                    // The warning is hidden first and reshown only when setStorageDescriptionText
                    // reports that the rubble does not fit, so each pass starts from a clean
                    // state.
                    lWarning.setVisibility(View.GONE);

                    // show warning, if store transport does not fit into storages
                    if(RubbleDisplayUtil.setStorageDescriptionText(VillageModelHelper.getVillage(), destructionBuilding.getRubble(), lWarningError)){
                        lWarning.setVisibility(View.VISIBLE);
                    }

                    lInProgress.setVisibility(View.VISIBLE);

                    // The dismantle cancel button is bound but kept disabled with no listener, so
                    // a running dismantle cannot be cancelled from this tab.
                    actionButton = contentBox.findViewById(R.id.demolishDismantleView_cancel_dismantlebtn);
                    actionButton.setEnabled(false);
                } else {
                    contentBox = rootView.findViewById(R.id.demolishDismantleView_active_demolishContainer);
                    keyValueView = contentBox.findViewById(R.id.demolishDismantleView_demolishbuilding_keyValueView);
                    keyValueView.setKey(Loca.getStringWithPostfix("Building", destructionBuilding.getBuildingType().getType()));

                    if (queueItem.getFinished() != null && (((AbstractTravianActivity)getActivity()).getGlobalTick())!= null)
                        keyValueView.startValueCountdown(queueItem.getFinished().getTime(), ((AbstractTravianActivity)getActivity()).getGlobalTick());

                    keyValueView.setCountdownListener(countdownListener);

                    actionButton = contentBox.findViewById(R.id.demolishDismantleView_cancel_demolishbtn);

                    actionButton.setOnClickListener(cancelClickListener);
                    actionButton.setEnabled(true);
                }
            }
        } else {
            // The picker views are built only while nothing is selected. With a selection pending,
            // the earlier box and spinner stay as they are and only the button state is changed
            // below.
            if (selectedBuilding == null)
            {
                contentBox = rootView.findViewById(R.id.demolishDismantleView_inactive_demolishContainer);
                buildingSpinner = contentBox.findViewById(R.id.demolishDismantleView_abstractBuildingSpinner);
                errorContainer = contentBox.findViewById(R.id.demolishDismantleView_error_container);
                errorContainer.setVisibility(View.GONE);

                // A fresh adapter on each rebuild replaces the previous items and needs its click
                // listener set again.
                spinnerAdapter = new BuildingSpinnerAdapter(getActivity());
                buildingSpinner.setAdapter(spinnerAdapter);

                if (buildingSpinner != null && spinnerAdapter != null)
                    spinnerAdapter.setItemClickListener(this);

                // The same cellView is reused across rebuilds and handed to the spinner again.
                cellView.setBackgroundResource(R.drawable.sel_btn_card_default);

                buildingNameView = cellView.findViewById(R.id.building_name);
                buildingLevelView = cellView.findViewById(R.id.building_level);
                buildingSpinner.setView(cellView);

                actionButton = contentBox.findViewById(R.id.demolishDismantleView_activate_demolishbtn);
            }

            // Demolition needs a main building of level 10 or more. A level 9 main building, or
            // none at all, takes the else branch with both spinner and button disabled.
            Building mainBuilding = VillageModelHelper.getBuilding(Building.BuildingType.MAIN_BUILDING);
            if(null != mainBuilding && mainBuilding.getLvl() >= 10) {
                if (selectedBuilding == null)
                {
                    buildingLevelView.setVisibility(View.GONE);
                    buildingNameView.setText(Loca.getString(2131887417));
                    buildingNameView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                    // Only village buildings with a level above zero, collected in the loop above,
                    // are offered.
                    spinnerAdapter.setItems(buildingsToDemolishLvLGreaterZero);
                    buildingSpinner.setEnabled(true);
                    actionButton.setEnabled(false);
                    actionButton.setText(Loca.getString(2131887099));
                } else {
                    // A selection survives a failed demolish request; this pass re-enables the
                    // button so the user can retry.
                    actionButton.setEnabled(true);
                }

            } else {
                buildingNameView.setText(Loca.getString(2131887417));
                buildingSpinner.setEnabled(false);
                actionButton.setEnabled(false);
                actionButton.setText(Loca.getString(2131889211));
            }
        }
        // Whichever box the branches above bound last is the one made visible.
        contentBox.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the tapped building in the cell view and decides whether it may be demolished. Only a
     * valid pick becomes selectedBuilding.
     */
    @Override
    public void onItemClick(int position, AbstractTravianSpinnerAdapter adapter) {
        if(adapter == spinnerAdapter) {
            Building clicked = ((BuildingSpinnerAdapter) adapter).getSelectedBuilding();
            buildingNameView.setText(Loca.getStringWithPostfix("Building", clicked.getBuildingType().getType()));
            buildingNameView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            buildingLevelView.setText(Loca.getString(2131892535) + " " + clicked.getLvl());
            buildingLevelView.setVisibility(View.VISIBLE);

            // A type-0 entry cannot be demolished: the button is disabled and selectedBuilding
            // keeps its earlier value.
            if (clicked.getBuildingType().getType()==0)
            {
                actionButton.setEnabled(false);
            } else {
                // A building that already has a queue entry shows the error box and is not
                // selected.
                BuildingQueue.Queues itemInBuilding = QueueHelper.getBuildingQueueItemForBuilding(clicked);
                if (itemInBuilding != null){
                    errorContainer.setVisibility(View.VISIBLE);
                    actionButton.setEnabled(false);
                } else {
                    errorContainer.setVisibility(View.GONE);
                    // The only place selectedBuilding is set; from here on loader updates skip
                    // updateContent until the demolish request succeeds.
                    selectedBuilding = clicked;
                    actionButton.setEnabled(true);
                    actionButton.setOnClickListener(demolishClickListener);
                }
            }

        }

        // The popup closes after every click, including clicks from another adapter.
        buildingSpinner.getPopupOverlay().dismiss();
    }

    @Override
    protected void initContent() {
        // Clearing the selection makes the first updateContent pass build the picker.
        selectedBuilding = null;
        // Inflated without a parent and attached through addView.
        rootView = inflater.inflate(R.layout.fr_ca_demolish_dismantle, null, false);
        addView(rootView);
        // Inflated on its own and later given to the spinner through setView rather than added to
        // rootView.
        cellView = inflater.inflate(R.layout.cell_demolish_building, null);

        updateContent();
    }

    @Override
    public void onPauseFragment() {
        // Stops the running countdown while paused; the next updateContent starts it again from
        // the queue's end time.
        super.onPauseFragment();
        if (keyValueView!=null)
            keyValueView.resetValueCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing the listener first keeps repeated onStart calls from registering it twice.
        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);
        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.ModelType[] {
                TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING
        }, loaderListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);
    }

    private final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Sends one cancel request for each non-null destruction entry. Every response
            // triggers its own refresh; a failed one enables the button again.
            List<BuildingQueue.Queues> queuesList = (List) QueueHelper.getCurrentBuildQueue().getQueues().get(BuildingQueue.BuildingQueueType.DESTRUCTION);

            // A null or empty list sends nothing and leaves the button as it was.
            if (null != queuesList && queuesList.size() > 0) {
                for (BuildingQueue.Queues queueel : queuesList) {
                    if (null != queueel) {
                        TravianController.buildingController().cancel(VillageModelHelper.getCurrentVillageId(), queueel.getId()).
                                executeAsync(new SimpleRequestListener<Unit>() {
                                    @Override
                                    public void onResponse(Unit travianResponse) {
                                        refresh();
                                    }

                                    @Override
                                    public void onErrorResponse(List errors) {
                                        actionButton.setEnabled(true);
                                        refresh();
                                    }
                                });

                        // Disabled right after each request is sent; only an error response
                        // enables it again before the refresh.
                        actionButton.setEnabled(false);
                    }
                }
            }

        }
    };


    /**
     * Sends the demolish request for selectedBuilding. This listener is attached only in
     * onItemClick, right after selectedBuilding is set.
     */
    private final View.OnClickListener demolishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Disabled before sending so a second tap cannot send the request twice while the
            // first is pending.
            actionButton.setEnabled(false);

            TravianController.buildingController().destroy(VillageModelHelper.getCurrentVillageId(), selectedBuilding.getLocationId()).executeAsync(new SimpleRequestListener<Unit>() {
                @Override
                public void onResponse(Unit travianResponse) {
                    spinnerAdapter.notifyDataSetChanged();
                    // Clearing the selection makes refresh rebuild the picker, while the new
                    // destruction queue entry switches the tab to the demolish box. On error the
                    // selection is kept and refresh only re-enables the button.
                    selectedBuilding = null;
                    refresh();
                }

                @Override
                public void onErrorResponse(List errors) {
                    actionButton.setEnabled(true);
                    spinnerAdapter.notifyDataSetChanged();
                    refresh();
                }
            });
        }
    };


    /**
     * Reacts only to non-empty building queue loads. While a pick is pending it skips the rebuild,
     * so the user's choice is not reset by background updates.
     */
    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List data) {
            if(type == TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING && null != data && data.size() > 0) {
                TRLog.e(this, "(TRLoaderManager) build queue loaded");
                if (selectedBuilding == null) {
                    updateContent();
                }
            }

        }
    };

    /**
     * Stops the current countdown before updateContent may start a new one on the same or another
     * key-value view.
     */
    public void refresh(){
        if (keyValueView!=null)
            keyValueView.resetValueCountdown();
        updateContent();
    }

}
