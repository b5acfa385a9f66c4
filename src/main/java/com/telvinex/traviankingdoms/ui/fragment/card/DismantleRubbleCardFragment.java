/*
 * Shows the rubble card for one building: the storage hint, the rubble resource table, and either
 * the dismantle duration with the button enabled or an in-progress or not-possible message with it
 * disabled. The building and village come from the fragment arguments. The loader listener
 * re-renders the card when the build queue loads and closes the card stack once the building is no
 * longer among the village's buildings. Pressing execute refreshes the view, starts a local
 * countdown and passes the building to upgradeBuilding.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.passbook.CardManager;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.gen.BuildingQueue;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper;
import com.telvinex.traviankingdoms.model.helper.QueueHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.BuildingResourceTableView;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.KeyValueView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseContentCardFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.RubbleDisplayUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DismantleRubbleCardFragment
        extends BaseContentCardFragment
{

    /**
     * Both argument keys must be present. Otherwise mBuilding and mVillage stay null and
     * refreshView returns without changes.
     */
    public static String EXTRA_BUILDING = "extra_building";
    public static String EXTRA_VILLAGE = "extra_village";

    private Building mBuilding;
    private Village mVillage;

    /**
     * The simple listener variant lets only onLoadFinished be overridden here.
     */
    private TravianLoaderManager.TravianLoaderListener mBuildQueueLoaderListener = new TravianLoaderManager.SimpleTravianLoaderListener() {
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> models) {

            if (type == TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING) {

                if ((models != null) && (models.size() > 0)) {
                    TRLog.i(this, "(TRLoaderManager) build queue loaded");

                    refreshView();
                }
            } else if (type == TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE) {
                TRLog.i(this, "(TRLoaderManager) village buildings loaded: " + models.size());

                // Entries of type NONE are left out before the membership check.
                List<Building> buildings = new ArrayList<>();

                // The loop variable shadows the field. The contains check below uses the field,
                // compared with the list through Building.equals.
                for(Building mBuilding : TravianLoaderManager.filterModels(models, Building.class)) {
                    if(mBuilding.getBuildingType() != Building.BuildingType.NONE) {
                        buildings.add(mBuilding);
                    }
                }

                // Close card if building is no longer in village.
                if(!buildings.contains(mBuilding)) {
                    CardManager.closeCardStack();
                }
            }
        }
    };

    public DismantleRubbleCardFragment() {
        super();
    }

    @Override
    protected void setContentDescription() {

    }

    @BindView(R.id.storage_box)
    LinearLayout mStorageDescriptionBox;
    @BindView(R.id.storageDescription)
    TextView mStorageDescription;
    @BindView(R.id.resourceTable)
    BuildingResourceTableView mResourceTable;
    @BindView(R.id.executeButton)
    Button mExecuteButton;
    @BindView(R.id.countdownText)
    KeyValueView mCountdownTextView;
    @BindView(R.id.destructionQueueBox)
    LinearLayout mDestructionInProgressBox;
    @BindView(R.id.destructionInProgressText)
    TextView mDestructionInProgressTextView;

    @Override
    public void onInflateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        // Because a parent is passed, the layout is attached to it and the returned view is the
        // parent, which is then used for ButterKnife binding.
        View v = layoutInflater.inflate(R.layout.fr_ca_dismantle_rubble, parent);

        ButterKnife.bind(this, v);

        if (getArguments().containsKey(EXTRA_BUILDING) && getArguments().containsKey(EXTRA_VILLAGE)) {
            mBuilding = (Building) getArguments().get(EXTRA_BUILDING);
            mVillage = (Village) getArguments().get(EXTRA_VILLAGE);
        }
        refreshView();
    }

    private void refreshView() {

        // If anything required is missing, the views keep the content from the layout.
        if (mBuilding == null || mBuilding.getRubble() == null || mVillage == null || mBuilding.getRubbleDismantleTime() == null) {
            return;
        }

        mCountdownTextView.setKey(Loca.getBuildingName(mBuilding.getBuildingType()));
        // The helper writes the storage text, and its boolean result decides whether the storage
        // box is shown.
        boolean isSpaceLeft = RubbleDisplayUtil.setStorageDescriptionText(mVillage, mBuilding.getRubble(), mStorageDescription);
        mStorageDescriptionBox.setVisibility(isSpaceLeft ? View.VISIBLE : View.GONE);

        mResourceTable.showRubble(mBuilding, mVillage);

        // A dismantle in the queue for any building disables the button, not only one for this
        // building.
        if (QueueHelper.isDestructionQueueEmpty()) {
            mCountdownTextView.setValue(AbsoluteTimeFormat.HHMMSS.formatWithSeconds(mBuilding.getRubbleDismantleTime().getServerTimeUTCSeconds()));
            mExecuteButton.setEnabled(true);
            mDestructionInProgressBox.setVisibility(View.GONE);
        } else {

            if(QueueHelper.isDestructionInProgress(mBuilding)) {
                BuildingQueue.Queues queueEntry = QueueHelper.getDestructionQueueItemForBuilding(mBuilding);
                // The countdown runs to this building's queue entry finish time and is driven by
                // the activity's global tick.
                mCountdownTextView.startValueCountdown(queueEntry.getFinished().getTime(),
                        ((AbstractTravianActivity) getActivity()).getGlobalTick());
                mDestructionInProgressTextView.setText(Loca.getString(R.string.Dismantle_Tooltip_InProgress));
            } else {
                // Another building's dismantle is queued, so this one cannot start now.
                mDestructionInProgressTextView.setText(Loca.getString(R.string.Dismantle_Tooltip_NotPossible_Description));

            }

            mDestructionInProgressBox.setVisibility(View.VISIBLE);
            mExecuteButton.setEnabled(false);
        }
    }

    @OnClick(R.id.executeButton) public void onExecuteClick() {
        // Refresh the card before starting the dismantling
        refreshView();

        if (mBuilding != null && mBuilding.getRubbleDismantleTime() != null) {
            // The countdown is local: now plus the dismantle seconds times 1000. For example, 90
            // seconds ends 90,000 ms from now. The 1000L keeps the product in long arithmetic.
            mCountdownTextView.startValueCountdown(new Date().getTime() + mBuilding.getRubbleDismantleTime().getServerTimeUTCSeconds() * 1000L, ((AbstractTravianActivity) getActivity()).getGlobalTick());
        }
        // The building state is refreshed against the village before it is passed to
        // upgradeBuilding.
        BuildingModelHelper.updateSingleBuildingState(mBuilding, mVillage);
        BuildingModelHelper.upgradeBuilding(mBuilding);
    }

    @Override
    protected void startDataLoading() {
        // The listener is unregistered before it is registered, so repeated starts do not register
        // it twice.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mBuildQueueLoaderListener);

        TravianLoaderManager.getInstance().registerListener(
                new TravianLoaderManager.ModelType[]{ TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING,
                        TravianLoaderManager.ModelType.CURRENT_BUILDINGS_VILLAGE},
                mBuildQueueLoaderListener);
    }

    @Override
    protected void stopDataLoading() {
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(mBuildQueueLoaderListener);
    }
}
