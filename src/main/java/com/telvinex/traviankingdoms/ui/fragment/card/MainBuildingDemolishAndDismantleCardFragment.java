/*
 * Builds a card for demolishing a village building through the main building, or for watching and
 * cancelling demolitions and rubble dismantling that are already running. fillMergeAdapter
 * inflates the layout and calls refreshView. refreshView shows one of three containers: rubble
 * dismantle, active demolish, or the inactive spinner form. Picking a spinner entry goes through
 * onItemClick, which sets mSelectedBuilding and arms the shared mExecuteButton. The click
 * listeners send destroy or cancel requests and rebuild the view through reloadCardFragment. A
 * loader listener, registered in startDataLoading, also rebuilds the view when the building queue
 * loads, but only while no building is selected.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.BaseCardFragment;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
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
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.RubbleDisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class MainBuildingDemolishAndDismantleCardFragment extends BaseMergeAdapterCardFragment implements AbstractTravianSpinnerAdapter.OnSpinnerItemClickListener {

    /**
     * Container shown right now. refreshView points it at the dismantle, active demolish or
     * inactive demolish box. It hides the previous one only when no building is selected.
     */
    private ContentBoxView mContainer;

    //set view
    private View mMainView;
    /**
     * Row view inflated once per fillMergeAdapter and handed to the spinner as its face. Its left,
     * center and right text views hold location, title and level.
     */
    private View mBuildingSpinnerView;
    /**
     * Shows the name of the building being destroyed and its countdown. Its countdown listener is
     * cleared on deactivation and before every reload.
     */
    private KeyValueView mBuildingInfoKeyValueView;
    private TextView mBuildingSpinnerLocation;
    private TextView mBuildingSpinnerTitle;
    private TextView mBuildingSpinnerLevel;

    //Views
    private TextView mDismantleStorageWarning;
    /**
     * Rubble-only widgets. They are looked up only in the dismantle branch, so they stay null
     * until a rubble entry has been shown.
     */
    private LinearLayout mDismantleStorageWarningBox;
    private LinearLayout mDismantleInProgressWarningBox;
    private TravianInfoTable mDismantleResourceTable;

    //controls
    private TravianSpinner mAbstractBuildingSpinner;
    /**
     * Created anew each time the inactive form is built with no selection. onItemClick compares
     * against this exact instance.
     */
    private BuildingSpinnerAdapter mBuildingSpinnerAdapter;
    /**
     * Shared button reference. Depending on the branch, it is the disabled dismantle cancel
     * button, the demolish cancel button, or the demolish activate button.
     */
    private RequestButton mExecuteButton;
    /**
     * Made visible when the chosen building already has a queue entry.
     */
    private View mDemolishErrorContainer;


    /**
     * Stays null until onItemClick accepts a building, and is reset in fillMergeAdapter and after
     * a successful destroy. While it is non-null, refreshView reuses the existing spinner views
     * and the loader listener skips refreshing.
     */
    private Building mSelectedBuilding = null;


    @Override
    public void onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onInflateView(inflater, container, savedInstanceState);
    }


    @Override
    protected void fillMergeAdapter() {
        // Clearing the selection makes refreshView look up the inactive views and build a fresh
        // spinner adapter.
        mSelectedBuilding = null;
        mMainView = mInflater.inflate(R.layout.fr_ca_demolish_dismantle, null, false);
        addView(mMainView);

        // Inflated without a parent; refreshView attaches it to the spinner through setView.
        mBuildingSpinnerView = mInflater.inflate(R.layout.cell_simple_triple_textview, null);

        refreshView();
    }

    private void refreshView() {
        // The filter keeps only village buildings with a level above 0, and it stops at the first
        // building site. For the list [lvl 5, lvl 0, site, lvl 3], only the lvl 5 entry is kept.
        // The lvl 3 entry after the site is never reached.
        List<Building> unfilterdBuildingList = VillageModelHelper.getDestroyableBuildingsForVillage(VillageModelHelper.getVillage());
        List<Building> filterdBuildingList = new ArrayList<>();

        for(Building building : unfilterdBuildingList){
            //skip non-village buildings
            if(!BuildingKt.isVillageBuilding(building)) continue;

            //stop at the first building site
            if(building.getBuildingType().getType() == 0)
                break;

            //prevent buildings with level 0 from showing in the spinner
            if(building.getLvl() != 0){
                filterdBuildingList.add(building);
            }
        }

        // With no selection, the old container is hidden and the button loses its listener before
        // a branch picks new views. This keeps a stale demolish listener from staying attached.
        if(mSelectedBuilding == null){
            if(mContainer != null){
                mContainer.setVisibility(View.GONE);
            }
            if(mExecuteButton != null){
                mExecuteButton.setOnClickListener(null);
            }
        }

        mCardTitleTextView.setText(Loca.getString(R.string.MainBuilding_Demolish_Title));


        // Every destruction queue entry rewrites mContainer, mBuildingInfoKeyValueView and
        // mExecuteButton. With several entries, the fields end up holding the views of the last
        // one.
        if(!QueueHelper.isDestructionQueueEmpty()){
            CountdownTextView.OnCountdownListener listener;
            List<BuildingQueue.Queues> buildingQueueItemList = QueueHelper.getCurrentBuildQueue().getQueues().get(BuildingQueue.BuildingQueueType.DESTRUCTION);

            for(BuildingQueue.Queues buildingQueueItem : buildingQueueItemList) {
                final Building buildingBeeingDestroyed = VillageModelHelper.getBuildingForBuildingQueueItem(buildingQueueItem);

                if (buildingQueueItem.getQueueType().equals(BuildingQueue.BuildingQueueType.DESTRUCTION)) {
                    // Tick events are ignored. When the countdown ends, the whole card stack is
                    // closed rather than this card being refreshed.
                    listener = new CountdownTextView.OnCountdownListener() {
                        @Override
                        public void onCountdownTick(long tick) {

                        }

                        @Override
                        public void onCountdownFinished() {
                            CardManager.closeCardStack();
                        }
                    };

                    // isRubble is an int flag; only the value 1 picks the dismantle layout, and
                    // any other value falls to the demolish layout.
                    if(buildingQueueItem.isRubble() == 1){ //is a rubble
                        mCardTitleTextView.setText(Loca.getString(R.string.MainBuilding_Rubble_Title));
                        mContainer = (ContentBoxView) ButterKnife.findById(mMainView, R.id.demolishDismantleView_active_dismantleContainer);
                        mBuildingInfoKeyValueView = ButterKnife.findById(mContainer, R.id.demolishDismantleView_dismantlebuilding_keyValueView);

                        mBuildingInfoKeyValueView.setKey(Loca.getStringWithPostfix("Building", buildingBeeingDestroyed.getBuildingType().getType()));
                        // The countdown starts only when both a finish time and the activity's
                        // global tick exist. The cast assumes the host activity is an
                        // AbstractTravianActivity.
                        if (buildingQueueItem.getFinished() != null && ((AbstractTravianActivity) getActivity()).getGlobalTick() != null) {
                            mBuildingInfoKeyValueView.startValueCountdown(buildingQueueItem.getFinished().getTime(), ((AbstractTravianActivity) getActivity()).getGlobalTick());
                        }

                        mBuildingInfoKeyValueView.setCountdownListener(listener);

                        mDismantleStorageWarningBox = (LinearLayout) ButterKnife.findById(mContainer, R.id.demolishDismantleView_dismantle_warning_container);
                        mDismantleStorageWarning = (TextView) ButterKnife.findById(mContainer, R.id.demolishDismantleView_dismantle_error);
                        mDismantleInProgressWarningBox = (LinearLayout) ButterKnife.findById(mContainer, R.id.demolishDismantleView_dismantle_in_progress_warning_container);
                        mDismantleResourceTable = (TravianInfoTable) ButterKnife.findById(mContainer, R.id.demolishDismantleView_dismantle_resources);

                        // Fills cells 0 to 4 with the rubble resources, checked against storage,
                        // and then hides cell 4. Cell 5 gets the dismantle duration as hours,
                        // minutes and seconds, but only when that time exists.
                        RubbleDisplayUtil.displayResourcesWithExceedsStorageCheck(getActivity(), buildingBeeingDestroyed.getRubble(), VillageModelHelper.getVillage(), mDismantleResourceTable.getCellText(0), mDismantleResourceTable.getCellText(1), mDismantleResourceTable.getCellText(2), mDismantleResourceTable.getCellText(3), mDismantleResourceTable.getCellText(4), 0);
                        mDismantleResourceTable.setCellVisible(4, false);

                        if (buildingBeeingDestroyed.getRubbleDismantleTime() != null) {
                            mDismantleResourceTable.getCellText(5).setText(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(buildingBeeingDestroyed.getRubbleDismantleTime().getServerTimeUTCSeconds()));
                        }

                        // The storage warning starts hidden and is shown only when
                        // setStorageDescriptionText reports a storage problem for the rubble.
                        mDismantleStorageWarningBox.setVisibility(View.GONE);
                        if (RubbleDisplayUtil.setStorageDescriptionText(VillageModelHelper.getVillage(), buildingBeeingDestroyed.getRubble(), mDismantleStorageWarning)) {
                            mDismantleStorageWarningBox.setVisibility(View.VISIBLE);
                        }
                        mDismantleInProgressWarningBox.setVisibility(View.VISIBLE);
                        mExecuteButton = (RequestButton) ButterKnife.findById(mContainer, R.id.demolishDismantleView_cancel_dismantlebtn);
                        mExecuteButton.setEnabled(false); //cant stop dismantling
                    }
                    else{
                        // Non-rubble entry: shows the demolish countdown and wires the cancel
                        // button to mOnCancelDemolishCLickListener.
                        mContainer = (ContentBoxView) ButterKnife.findById(mMainView, R.id.demolishDismantleView_active_demolishContainer);
                        mBuildingInfoKeyValueView = ButterKnife.findById(mContainer, R.id.demolishDismantleView_demolishbuilding_keyValueView);

                        mBuildingInfoKeyValueView.setKey(Loca.getStringWithPostfix("Building", buildingBeeingDestroyed.getBuildingType().getType()));
                        if (buildingQueueItem.getFinished() != null && ((AbstractTravianActivity) getActivity()).getGlobalTick() != null) {
                            mBuildingInfoKeyValueView.startValueCountdown(buildingQueueItem.getFinished().getTime(), ((AbstractTravianActivity) getActivity()).getGlobalTick());
                        }

                        mBuildingInfoKeyValueView.setCountdownListener(listener);
                        mExecuteButton = (RequestButton) ButterKnife.findById(mContainer, R.id.demolishDismantleView_cancel_demolishbtn);
                        mExecuteButton.setOnClickListener(mOnCancelDemolishCLickListener);
                        mExecuteButton.setEnabled(true);
                    }
                }
            }
        }
        else{
            // The inactive views are looked up only when nothing is selected. After a failed
            // destroy the selection survives, so the views, texts and adapter from the earlier
            // pass are reused.
            if(mSelectedBuilding == null){
                mContainer = (ContentBoxView) ButterKnife.findById(mMainView, R.id.demolishDismantleView_inactive_demolishContainer);
                mAbstractBuildingSpinner = (TravianSpinner) ButterKnife.findById(mContainer, R.id.demolishDismantleView_abstractBuildingSpinner);
                mDemolishErrorContainer = ButterKnife.findById(mContainer, R.id.demolishDismantleView_error_container);

                mDemolishErrorContainer.setVisibility(View.GONE);

                // The adapter is assigned inline, so the null check that follows always sees a
                // value and registers this fragment as the click listener.
                mAbstractBuildingSpinner.setAdapter(mBuildingSpinnerAdapter = new BuildingSpinnerAdapter(getActivity()));

                if (mAbstractBuildingSpinner != null && mBuildingSpinnerAdapter != null) {
                    mBuildingSpinnerAdapter.setItemClickListener(this);
                }

                mBuildingSpinnerView.setBackgroundResource(R.drawable.sel_btn_card_default);
                mBuildingSpinnerLocation = (TextView) ButterKnife.findById(mBuildingSpinnerView, R.id.left_textview);
                mBuildingSpinnerTitle = (TextView) ButterKnife.findById(mBuildingSpinnerView, R.id.center_textview);
                mBuildingSpinnerLevel = (TextView) ButterKnife.findById(mBuildingSpinnerView, R.id.right_textview);
                mAbstractBuildingSpinner.setView(mBuildingSpinnerView);

                mExecuteButton = (RequestButton) ButterKnife.findById(mContainer, R.id.demolishDismantleView_activate_demolishbtn);
            }

            // Demolishing needs the main building at level 10 or more. At level 9, or with no main
            // building, the spinner and the button are disabled and the button shows the condition
            // text. At level 10 the form is enabled.
            Building buildingDestroyed = VillageModelHelper.getBuilding(Building.BuildingType.MAIN_BUILDING);

            // This branch writes to the spinner title. It relies on the views having been looked
            // up in an earlier pass with no selection.
            if (buildingDestroyed == null || buildingDestroyed.getLvl() < 10) {
                mBuildingSpinnerTitle.setText(Loca.getString(R.string.ChoseBuilding));
                mAbstractBuildingSpinner.setEnabled(false);

                mExecuteButton.setEnabled(false);
                mExecuteButton.setText(Loca.getString(R.string.MainBuilding_Demolish_Condition));
            } else {
                if (mSelectedBuilding == null) {
                    mBuildingSpinnerLocation.setVisibility(View.GONE);
                    mBuildingSpinnerLevel.setVisibility(View.GONE);

                    mBuildingSpinnerTitle.setText(Loca.getString(R.string.ChoseBuilding));
                    mBuildingSpinnerTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    // Only this path hands the filtered list to the adapter, so the spinner gets
                    // items only when the level condition holds and nothing is selected.
                    mBuildingSpinnerAdapter.setItems(filterdBuildingList);

                    mAbstractBuildingSpinner.setEnabled(true);

                    mExecuteButton.setEnabled(false);
                    mExecuteButton.setText(Loca.getString(R.string.Button_Demolish));
                } else {
                    // With a selection, only the button is re-enabled; the spinner texts set in
                    // onItemClick stay as they are.
                    mExecuteButton.setEnabled(true);
                }
            }
        }
        // Whichever container was assigned last is shown. The hide at the top ran only when no
        // building was selected.
        mContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(int position, AbstractTravianSpinnerAdapter abstractTravianSpinnerAdapter) {
        // Only clicks from this card's own adapter update the spinner face. The popup is dismissed
        // for any adapter.
        if(abstractTravianSpinnerAdapter == mBuildingSpinnerAdapter) {
            Building selectedBuilding = mBuildingSpinnerAdapter.getSelectedBuilding();

            mBuildingSpinnerLocation.setText(selectedBuilding.getLocationId() + ".");
            mBuildingSpinnerLocation.setVisibility(View.VISIBLE);

            mBuildingSpinnerTitle.setText(Loca.getStringWithPostfix("Building", selectedBuilding.getBuildingType().getType()));
            mBuildingSpinnerTitle.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);

            mBuildingSpinnerLevel.setText(Loca.getString(R.string.level) + " " + selectedBuilding.getLvl());
            mBuildingSpinnerLevel.setVisibility(View.VISIBLE);

            //dont allow demolishing building sites
            if (selectedBuilding.getBuildingType().getType() == 0) {
                mExecuteButton.setEnabled(false);
            } else if (QueueHelper.getBuildingQueueItemForBuilding(selectedBuilding) != null) { //selection of building under construction
                mDemolishErrorContainer.setVisibility(View.VISIBLE);
                mExecuteButton.setEnabled(false);
            } else { //all good
                mDemolishErrorContainer.setVisibility(View.GONE);
                mSelectedBuilding = selectedBuilding;
                mExecuteButton.setEnabled(true);
                mExecuteButton.setOnClickListener(mOnCLickActivateDemolishClickListener);
            }
        }
        mAbstractBuildingSpinner.getPopupOverlay().dismiss();
    }

    private View.OnClickListener mOnCLickActivateDemolishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Disabling before the async call keeps a second tap from sending another destroy
            // while the first is pending.
            mExecuteButton.setEnabled(false);
            TravianController.getBuildingController().destroy(VillageModelHelper.getCurrentVillageId(), mSelectedBuilding.getLocationId()).executeAsync(new SimpleRequestListener<kotlin.Unit>() {
                @Override
                public void onResponse(kotlin.Unit response) {
                    // On success the selection is cleared before the reload, so refreshView
                    // rebuilds either from the destruction queue or from a fresh spinner.
                    mBuildingSpinnerAdapter.notifyDataSetChanged();

                    mSelectedBuilding = null;
                    reloadCardFragment();

                }

                @Override
                public void onErrorResponse(List<ResponseError> errors) {
                    // On failure the button comes back and the selection is kept, so refreshView
                    // only re-enables the button on the existing form.
                    mExecuteButton.setEnabled(true);
                    mBuildingSpinnerAdapter.notifyDataSetChanged();
                    reloadCardFragment();
                }
            });
        }
    };

    private View.OnClickListener mOnCancelDemolishCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // One cancel request is sent for every non-null destruction entry, and the button is
            // disabled after each send. A failed cancel re-enables it and reloads the card.
            List <BuildingQueue.Queues> buildQueueItem = QueueHelper.getCurrentBuildQueue().getQueues().get(BuildingQueue.BuildingQueueType.DESTRUCTION);

            // Every response, success or failure, triggers its own reload, so n entries can
            // rebuild the card up to n times.
            if (buildQueueItem.size() > 0) {
                for (BuildingQueue.Queues item : buildQueueItem) {
                    if (item != null) {
                        TravianController.getBuildingController().cancel(VillageModelHelper.getCurrentVillageId(), item.getId()).executeAsync(new SimpleRequestListener<kotlin.Unit>() {
                            @Override
                            public void onResponse(kotlin.Unit response) {
                                reloadCardFragment();
                            }

                            @Override
                            public void onErrorResponse(List<ResponseError> errors) {
                                mExecuteButton.setEnabled(true);
                                reloadCardFragment();
                            }
                        });
                        // Runs right after each send, before any response arrives. Only an error
                        // response turns the button back on.
                        mExecuteButton.setEnabled(false);
                    }
                }
            }
        }
    };


    @Override
    public void onCardActivated(boolean byBackPress) {
        super.onCardActivated(byBackPress);
    }


    @Override
    public void onCardDeactivated() {
        super.onCardDeactivated();
        // Clearing the listener keeps a countdown that ends after deactivation from closing the
        // card stack.
        if(mBuildingInfoKeyValueView != null) {
            mBuildingInfoKeyValueView.setCountdownListener(null);
        }
    }

    /**
     * Detaches the old countdown listener first, because refreshView may attach a new one to a
     * different key-value view.
     */
    public void reloadCardFragment() {
        if(mBuildingInfoKeyValueView != null) {
            mBuildingInfoKeyValueView.setCountdownListener(null);
        }
        refreshView();
    }

    /**
     * Reacts only to a non-empty CURRENT_QUEUE_BUILDING load, and only with no selection, so a
     * choice the user is about to confirm is not wiped by a queue update.
     */
    private TravianLoaderManager.TravianLoaderListener mBuildQueueLoaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType modelType, List<? extends CacheModel> data) {
            if (modelType == TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING && data != null && data.size() > 0) {
                TRLog.e(this, "(TRLoaderManager) build queue loaded");
                if(mSelectedBuilding == null) {
                    refreshView();
                }
            }
        }
    };

    @Override
    protected void startDataLoading() {
        // Unregistering first means repeated start calls leave exactly one registration of this
        // listener.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mBuildQueueLoaderListener);
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.ModelType[]{TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING}, mBuildQueueLoaderListener);
    }

    @Override
    protected void stopDataLoading() {
        // Pairs with startDataLoading, so no queue loads reach the card while it is stopped.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mBuildQueueLoaderListener);
    }

    @Override
    protected void setContentDescription() {

    }

    @Override
    public BaseCardFragment setHeaderText(CharSequence headerText) {
        super.setHeaderText(headerText);
        return this;
    }
}
