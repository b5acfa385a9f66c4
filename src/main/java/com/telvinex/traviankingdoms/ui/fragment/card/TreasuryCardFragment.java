/*
 * Shows a village's treasury or hidden treasury card: treasure counts and progress, stored
 * resources, victory points and territory bonus, and the controls that transform one building type
 * into the other or abort that. Data comes from two sources. The loader manager delivers the
 * current village and the player, and server requests deliver the free-slot count, the running
 * transformations and the bonus figures. Each callback stores its result in a field and redraws
 * the sections that depend on it. fillMergeAdapter must run before loading starts, since it binds
 * every view and reads the building from the arguments. Countdown views trigger redraws when a
 * transformation, abort window or coronation ends.
 */
package com.telvinex.traviankingdoms.ui.fragment.card;

import android.view.View;
import com.telvinex.traviankingdoms.model.gen.Resources;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.card.BaseCardFragment;
import com.telvinex.traviankingdoms.card.passbook.handler.CardDefaultHandler;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.building.BuildingRequest;
import com.telvinex.traviankingdoms.connection.controllers.village.VillageRequest;
import com.telvinex.traviankingdoms.connection.parser.ResponseDirect;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.cache.CacheModel;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.extensions.PlayerKt;
import com.telvinex.traviankingdoms.model.responses.building.GetTreasuryTransformationsResponse;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.BuildingTransformProcessResponse;
import com.telvinex.traviankingdoms.model.responses.BuildingTransformingCountResponse;
import com.telvinex.traviankingdoms.model.responses.PrimitiveBooleanResponse;
import com.telvinex.traviankingdoms.model.responses.VillageVictoryPointsAndInfluenceBonus;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.DeactivateTreasuryPopup;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianProgressBar;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseMergeAdapterCardFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * treasury
 */
public class TreasuryCardFragment extends BaseMergeAdapterCardFragment {
    /**
     * Argument key for the Serializable Building this card shows; it must be present, because
     * fillMergeAdapter dereferences the value straight away.
     */
    public final static String EXTRA_BUILDING = "EXTRA_BUILDING";

    /**
     * Current village from the loader; it stays null until the first CURRENT_VILLAGE result, and
     * the display methods skip their work while it is null.
     */
    private Village mVillage;

    /**
     * Held so stopDataLoading can clean the requests up; each field is overwritten whenever a new
     * request of its kind starts, so only the latest one is kept.
     */
    private VillageRequest mBonusRequest;
    private BuildingRequest mTransformProcessRequest;
    private BuildingRequest mTreasuryTransformRequest;

    /**
     * Latest transformation list and slot-count responses; updateTransformTreasuryInfo chooses its
     * branch partly on whether these are still null.
     */
    private BuildingTransformProcessResponse mTransformingProcessResponse;
    private BuildingTransformingCountResponse mTransformingCountResponse;

    private DeactivateTreasuryPopup deactivateTreasuryPopup;

    private TextView mCurrentTreasuresTextView;
    private TextView mMaxTreasuresTextView;
    private TextView mResourceBonus;
    private TextView mVictoryPointsTextView;
    private TextView mVictoryPointsMessageTextView;

    private TextView mCurrentTerritoryBonusTextView;
    private TextView mMaxTerritoryBonusTextView;

    private CountdownTextView mCoronationTextView;
    private CountdownTextView mTransformTreasuryText;
    private CountdownTextView mCancelTransformTreasuryText;

    private Button mTransformTreasuryButton;
    private Button mCancelTransformTreasuryButton;
    private Button mHiddenTreasuryClaimResourcesButton;
    private TravianProgressBar mTreasureProgressBar;
    private TravianProgressBar mTerritoryBonusProgressBar;
    private LinearLayout mCancelTransformTreasuryContainer;
    private View mVictoryPointsContainer;

    View mVictoryPointsView;
    View mOverviewView;
    private View mTransformTreasuryView;
    private View mCoronationView;
    View mTerritoryBonusView;
    View mResourceBonusView;
    private View mTreasuryStorageView;
    private TravianInfoTable mTreasuryStorageInfoTable;

    /**
     * Set by the loader; setTransformTreasuryInfo and the TREASURY branch of
     * updateTransformTreasuryInfo dereference it without a check, so they need the player loaded
     * first.
     */
    private Player mPlayer;
    /**
     * Coronation time taken from the player's king status; the coronation countdown tick formats
     * it into its text.
     */
    private TravianDate mCoronationTimestamp;
    /**
     * Starts as the building from the arguments, but the transformation-list handler swaps it for
     * the counterpart building when no transformation is running.
     */
    private Building mBuilding;
    /**
     * Server times in milliseconds; 0 means no transformation finish or abort deadline is known.
     */
    private long mFinishedTime = 0;
    private long mAbortTime = 0;
    /**
     * True only while the latest transformation list holds a finished-time entry for the current
     * village.
     */
    private boolean mIsTransforming = false;

    /**
     * After a transform request succeeds, reloads the transformation list so the countdown
     * reflects the new process; errors are only logged.
     */
    private SimpleRequestListener<PrimitiveBooleanResponse> mOnTreasuryTransform = new SimpleRequestListener<PrimitiveBooleanResponse>() {
        @Override
        public void onResponse(BaseRequest request, PrimitiveBooleanResponse response) {
            mTransformProcessRequest = new com.telvinex.traviankingdoms.connection.controllers.building.BuildingController().getTreasuryTransformations(mOnTransformProcessReceived);
        }

        @Override
        public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
            TRLog.e(this, "onErrorResponse errors:" + errors.toString());
        }
    };

    /**
     * After a cancel succeeds, reloads the list and redraws; for a king, duke or vice king,
     * setTransformTreasuryInfo sends yet another list request of its own.
     */
    private SimpleRequestListener<PrimitiveBooleanResponse> mOnCancelTreasuryTransform = new SimpleRequestListener<PrimitiveBooleanResponse>() {
        @Override
        public void onResponse(BaseRequest request, PrimitiveBooleanResponse response) {
            mTransformProcessRequest = new com.telvinex.traviankingdoms.connection.controllers.building.BuildingController().getTreasuryTransformations(mOnTransformProcessReceived);
            setTransformTreasuryInfo();
        }

        @Override
        public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
            TRLog.e(this, "onErrorResponse errors:" + errors.toString());
        }
    };

    /**
     * Handles the transformation list: stores it, derives the finish and abort times for the
     * current village, then redraws through updateTransformTreasuryInfo.
     */
    private SimpleRequestListener<BuildingTransformProcessResponse> mOnTransformProcessReceived = new SimpleRequestListener<BuildingTransformProcessResponse>() {
        @Override
        public void onResponse(BaseRequest request, BuildingTransformProcessResponse response) {
            mTransformingProcessResponse = response;
            if (response != null) {
                List<GetTreasuryTransformationsResponse> entries = response.getEntries();
                // An empty list also clears any countdown text left over from a transformation
                // that has now ended.
                if (entries.size() == 0) {
                    mTransformTreasuryText.clearCountdown();
                    //No transformation running: switch to the counterpart building, if the village has one
                    if (mBuilding.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY && VillageModelHelper.getBuilding(Building.BuildingType.TREASURY) != null) {
                        mBuilding = VillageModelHelper.getBuilding(Building.BuildingType.TREASURY);
                    } else if (mBuilding.getBuildingType() == Building.BuildingType.TREASURY && VillageModelHelper.getBuilding(Building.BuildingType.HIDDEN_TREASURY) != null) {
                        mBuilding = VillageModelHelper.getBuilding(Building.BuildingType.HIDDEN_TREASURY);
                    }
                }

                // Reset before the scan so a flag from an earlier response does not survive; if
                // several entries match the current village, the last one sets the times.
                mIsTransforming = false;
                for (GetTreasuryTransformationsResponse entry : entries) {
                    if (entry != null && entry.getFinished() != null) {
                        // Only the current village's entry sets the times; entries for other
                        // villages matter only to getActiveTreasuryCount.
                        if (entry.getVillageId() == VillageModelHelper.getCurrentVillageId()) {
                            // The finish time is in milliseconds already (TravianDate), like the
                            // countdown views and Date.
                            mFinishedTime = entry.getFinished().getServerTimeUTC();
                            // Abort deadline in milliseconds: the finish time minus the full
                            // transform time gives the start, and the cancel window is added to
                            // that. With a finish at 10,000,000 ms, a transform time of 3600 s and
                            // a cancel window of 600 s, this gives 10,000,000 + (600 - 3600) * 1000
                            // = 7,000,000 ms.
                            mAbortTime = entry.getFinished().getServerTimeUTC() + (TravianConstants.treasuryTransformCancelTime - TravianConstants.treasuryTransformTime) * 1000L;
                            mIsTransforming = true;
                        }
                    }
                }

                // With no matching entry the times go back to 0, so updateTransformTreasuryInfo
                // falls through to the slot or treasury branches.
                if (!mIsTransforming) {
                    mFinishedTime = 0;
                    mTransformTreasuryText.clearCountdown();
                    mAbortTime = 0;
                }
            }
            // Runs even for a null response, in which case the previous times and flag are used.
            updateTransformTreasuryInfo();
        }

        @Override
        public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
            TRLog.e(this, "onErrorResponse errors:" + errors.toString());
        }
    };

    /**
     * Abort-window countdown; when it ends, the transform cell is deactivated and rebuilt, and the
     * refreshed list then hides the abort container because the deadline has passed.
     */
    private CountdownTextView.OnCountdownListener mCanncelTransformTreasuryListener = new CountdownTextView.OnCountdownListener() {

        @Override
        public void onCountdownTick(long finishTime) {

        }

        @Override
        public void onCountdownFinished() {
            // Deactivated first so the stale cell is not shown while setTransformTreasuryInfo
            // waits on its request.
            setViewActive(mTransformTreasuryView, false);
            setTransformTreasuryInfo();
        }
    };

    /**
     * Coronation countdown; once it finishes, the roles are evaluated again, since the player may
     * now hold a royal role.
     */
    private CountdownTextView.OnCountdownListener mCoronationListener = new CountdownTextView.OnCountdownListener() {

        @Override
        public void onCountdownFinished() {
            setTransformTreasuryInfo();
        }

        @Override
        public void onCountdownTick(long remaining) {
            // Writes the text only while time is left, so the final tick does not show zero.
            if (remaining > 0) {
                mCoronationTextView.setText(Loca.getString(R.string.Embassy_Communities_Kingdom_FinishTime,
                        "time", remaining,
                        "time", mCoronationTimestamp));
            }
        }
    };

    /**
     * Transformation countdown; each positive tick calls setTransformTreasuryInfo, which for royal
     * roles sends a new transformation list request on every tick.
     */
    private CountdownTextView.OnCountdownListener mTransformationListener = new CountdownTextView.OnCountdownListener() {
        @Override
        public void onCountdownTick(long finishTime) {
            if (finishTime > 0) {
                setTransformTreasuryInfo();
            }
        }

        @Override
        public void onCountdownFinished() {
            // Acts only while a transformation is flagged, so a repeated finish does nothing;
            // zeroing mFinishedTime makes updateTransformTreasuryInfo leave its countdown branch.
            if (mIsTransforming) {
                mFinishedTime = 0;
                mIsTransforming = false;
                setViewActive(mTransformTreasuryView, false);
                setTransformTreasuryInfo();
            }
        }
    };

    @Override
    protected void setContentDescription() {
        // Sets the accessibility description for the card's root view.
        getView().setContentDescription("treasury card");
    }

    @Override
    protected void fillMergeAdapter() {
        // Cells are added in the order overview, storage, coronation, transform; each stays
        // inactive until its data arrives.
        addSpacer();
        mOverviewView = mInflater.inflate(R.layout.merge_cell_treasury_overview, null, false);
        addView(mOverviewView);
        setViewActive(mOverviewView, false);

        mTreasuryStorageView = mInflater.inflate(R.layout.merge_cell_treasury_storage, null, false);
        addView(mTreasuryStorageView);
        mTreasuryStorageInfoTable = (TravianInfoTable) ButterKnife.findById(mTreasuryStorageView, R.id.treasury_resourceBonusTable);
        mHiddenTreasuryClaimResourcesButton = ButterKnife.findById(mTreasuryStorageView, R.id.hiddenTreasury_claimResources);
        setViewActive(mTreasuryStorageView, false);

        mCoronationView = mInflater.inflate(R.layout.merge_cell_treasury_coronation_text, null, false);
        addView(mCoronationView);
        setViewActive(mCoronationView, false);

        mTransformTreasuryView = mInflater.inflate(R.layout.merge_cell_treasury_transform_treasury, null, false);
        addView(mTransformTreasuryView);
        setViewActive(mTransformTreasuryView, false);
        ((ContentBoxView) mTransformTreasuryView).setShowHeader(false);

        // The resource bonus, victory points and territory bonus sections live inside the overview
        // cell, not as cells of their own.
        mResourceBonusView = ButterKnife.findById(mOverviewView, R.id.merge_cell_treasury_resource_bonus);
        mVictoryPointsView = ButterKnife.findById(mOverviewView, R.id.merge_cell_treasury_victory_points);
        mTerritoryBonusView = ButterKnife.findById(mOverviewView, R.id.merge_cell_treasury_territory_bonus);

        mTreasureProgressBar = ButterKnife.findById(mOverviewView, R.id.treasury_treasureProgressbar);

        mCurrentTreasuresTextView = ButterKnife.findById(mOverviewView, R.id.treasury_currentTreasures);
        mMaxTreasuresTextView = ButterKnife.findById(mOverviewView, R.id.treasury_maxTreasures);

        mResourceBonus = ButterKnife.findById(mResourceBonusView, R.id.treasury_resourceBonus);

        mVictoryPointsContainer = ButterKnife.findById(mVictoryPointsView, R.id.treasury_victoryPoints_container);
        mVictoryPointsTextView = ButterKnife.findById(mVictoryPointsView, R.id.treasury_victoryPoints);
        mVictoryPointsMessageTextView = ButterKnife.findById(mVictoryPointsView, R.id.treasury_victoryPoints_message);

        mTerritoryBonusProgressBar = ButterKnife.findById(mTerritoryBonusView, R.id.treasury_territoryBonusProgressbar);

        mCurrentTerritoryBonusTextView = ButterKnife.findById(mTerritoryBonusView, R.id.treasury_currentTerritoryBonus);
        mMaxTerritoryBonusTextView = ButterKnife.findById(mTerritoryBonusView, R.id.treasury_maxTerritoryBonus);

        mTransformTreasuryText = ButterKnife.findById(mTransformTreasuryView, R.id.treasury_transformCountdownText);

        mCancelTransformTreasuryContainer = ButterKnife.findById(mTransformTreasuryView, R.id.treasury_abortTransformContainer);

        mCancelTransformTreasuryText = ButterKnife.findById(mTransformTreasuryView, R.id.treasury_abortTransformCountdownText);
        mCancelTransformTreasuryButton = ButterKnife.findById(mTransformTreasuryView, R.id.treasury_cancelTransformTreasuryButton);
        mTransformTreasuryButton = ButterKnife.findById(mTransformTreasuryView, R.id.treasury_transformTreasuryButton);
        // Wired now, but left disabled until updateTransformTreasuryInfo decides whether the
        // current role and slot state allow the action.
        mTransformTreasuryButton.setOnClickListener(mOnTransformTreasuryClicked);
        mTransformTreasuryButton.setVisibility(View.VISIBLE);
        mTransformTreasuryButton.setEnabled(false);

        mCoronationTextView = ButterKnife.findById(mCoronationView, R.id.treasury_transformCoronationText);

        // Every later step reads mBuilding, so this must run before startDataLoading.
        mBuilding = (Building) getArguments().getSerializable(EXTRA_BUILDING);
        Building.BuildingType type = mBuilding.getBuildingType();

        // Backgrounds are set only when both bars exist in the inflated layout.
        if (mTreasureProgressBar != null && mTerritoryBonusProgressBar != null) {
            mTreasureProgressBar.setBackgroundResources(R.drawable.bg_treasury_progressbar, R.drawable.fill_treasure_fillamount);
            mTerritoryBonusProgressBar.setBackgroundResources(R.drawable.bg_treasury_progressbar, R.drawable.fill_treasure_fillamount);
        }
    }

    @Override
    protected void startDataLoading() {
        // Registers for the current village and player; their results arrive in
        // mDataModelListener, possibly before or after the slot-count response below.
        TravianLoaderManager.getInstance().registerListener(new TravianLoaderManager.IModelType[]{
                        TravianLoaderManager.ModelType.CURRENT_VILLAGE,
                        TravianLoaderManager.ModelType.PLAYER},
                mDataModelListener
        );

        // Asks for free transformation slots at this building's village and location; success
        // redraws storage, transform info and overview, and errors are ignored.
        new com.telvinex.traviankingdoms.connection.controllers.building.BuildingController().countForTransformingToTreasuryFreeSlots((long) mBuilding.getVillageId(), mBuilding.getLocationId(), new SimpleRequestListener<BuildingTransformingCountResponse>() {
            @Override
            public void onResponse(BaseRequest request, BuildingTransformingCountResponse response) {
                mTransformingCountResponse = response;
                displayStorageView();
                updateTransformTreasuryInfo();
                displayVictoryPointsAndTerritoryBonus();
            }

            @Override
            public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {
            }
        });
    }

    @Override
    protected void stopDataLoading() {
        // Unregisters, cleans up the stored requests and clears all three countdowns so no
        // callback redraws the card after it stops; the null checks allow for views that were
        // never bound.
        TravianLoaderManager.getInstance().unregisterListenerForAllModels(
                mDataModelListener
        );
        if (mBonusRequest != null) {
            mBonusRequest.cleanup();
        }
        if (mTransformProcessRequest != null) {
            mTransformProcessRequest.cleanup();
        }
        if (mTreasuryTransformRequest != null) {
            mTreasuryTransformRequest.cleanup();
        }
        if (mTransformTreasuryText != null) {
            mTransformTreasuryText.clearCountdown();
        }
        if (mCancelTransformTreasuryText != null) {
            mCancelTransformTreasuryText.clearCountdown();
        }
        if (mCoronationTextView != null) {
            mCoronationTextView.clearCountdown();
        }
    }

    //------------------------------------------------------
    // data display methods
    //------------------------------------------------------

    private void displayOverview() {
        // Without a village nothing is shown. Treasures over usable treasures gives the bar ratio:
        // 30 of 120 gives 0.25 and a bar at 25.
        if (mVillage != null) {
            mOverviewView.setVisibility(View.VISIBLE);
            ((ContentBoxView) mOverviewView).setHeader(R.string.TableHeader_Treasures);
            mCurrentTreasuresTextView.setText(TravianNumberFormat.Format_1.format(mVillage.getTreasures()));
            mMaxTreasuresTextView.setText(mVillage.getTreasuresUsable() + "");
            {
                // With 0 usable, a positive count divides to infinity and clamps to a full bar,
                // while 0 of 0 gives NaN, which setTreasureProgress turns into 0.
                setTreasureProgress((float) mVillage.getTreasures() / mVillage.getTreasuresUsable());
            }
            setViewActive(mOverviewView, true);
        }
    }

    /**
     * Deactivated first, so a TREASURY building never shows the storage cell; a hidden treasury
     * shows it only once the village and its treasury resources exist.
     */
    private void displayStorageView() {
        setViewActive(mTreasuryStorageView, false);
        if (mBuilding.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY) {
            if (mVillage != null && mVillage.getTreasury() != null) {
                setViewActive(mTreasuryStorageView, true);
                // Only wood, clay and iron are copied into the three table cells; any other
                // resource type in the treasury is not shown.
                mTreasuryStorageInfoTable.setCellCount(3);
                Resources resources = new Resources();
                resources.put(Resources.ResourcesType.WOOD, mVillage.getTreasury().get(Resources.ResourcesType.WOOD));
                resources.put(Resources.ResourcesType.CLAY, mVillage.getTreasury().get(Resources.ResourcesType.CLAY));
                resources.put(Resources.ResourcesType.IRON, mVillage.getTreasury().get(Resources.ResourcesType.IRON));
                ResourceDisplayUtil.displayResourcesWithoutAvailabilityCheck(
                        resources,
                        mTreasuryStorageInfoTable.getCellText(0),
                        mTreasuryStorageInfoTable.getCellText(1),
                        mTreasuryStorageInfoTable.getCellText(2), null, null, 0);

                // Claiming is enabled only when the stored sum is above 0; the click listener is
                // replaced on every redraw and passes no result listener, so nothing on the card
                // updates from the claim itself.
                mHiddenTreasuryClaimResourcesButton.setEnabled(mVillage.getTreasury().getSum() > 0);
                mHiddenTreasuryClaimResourcesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new com.telvinex.traviankingdoms.connection.controllers.building.BuildingController().claimHiddenTreasuryResources((long) mBuilding.getVillageId(), mBuilding.getLocationId(), null);
                    }
                });
            }
        }
    }

    private void displayResourceBonus() {
        // The section is made visible even without a bonus value, in which case the previous text
        // stays.
        mResourceBonusView.setVisibility(View.VISIBLE);
        if (mVillage != null && mVillage.getTreasureResourceBonus() != null) {
            // intValue drops the fraction of the bonus, so 12.7 shows as 12.
            mResourceBonus.setText(Loca.getString(R.string.Building_EffectValue_0_4,
                    "value", mVillage.getTreasureResourceBonus().intValue()));
        }
    }

    private void displayVictoryPointsAndTerritoryBonus() {
        // Needs the player, the village and the slot count all present, so it draws only after
        // whichever of the three arrives last.
        if (mPlayer != null && mVillage != null && mTransformingCountResponse != null) {
            // For a hidden treasury the overview is hidden only while free slots exist; otherwise
            // its visibility is left as it was.
            if (mBuilding.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY) {
                //Hide the overview while there are free slots
                if (mTransformingCountResponse.getMaxSlotsReached() != null && !mTransformingCountResponse.getMaxSlotsReached() &&
                        mTransformingCountResponse.getTotalSlots() != null && mTransformingCountResponse.getTotalSlots() > 0) {
                    mOverviewView.setVisibility(View.GONE);
                }
            } else {
                displayOverview();
                displayResourceBonus();

                // Called from both loader callbacks and the slot response, so several bonus
                // requests can start; mBonusRequest keeps only the last.
                mBonusRequest = new com.telvinex.traviankingdoms.connection.controllers.village.VillageController().getVictoryPointsAndInfluenceBonus((long) mVillage.getVillageId(), new SimpleRequestListener<VillageVictoryPointsAndInfluenceBonus>() {
                    @Override
                    public void onResponse(BaseRequest request, VillageVictoryPointsAndInfluenceBonus response) {
                        if (response != null) {
                            mVictoryPointsView.setVisibility(View.VISIBLE);
                            mTerritoryBonusView.setVisibility(View.VISIBLE);

                            boolean king = mPlayer.isKing();
                            boolean duke = PlayerKt.isDuke(mPlayer);
                            boolean viceKing = PlayerKt.isViceKing(mPlayer);

                            // Only a king, duke or vice king sees the home production figure;
                            // everyone else sees the message instead.
                            if (king || duke || viceKing) {
                                mVictoryPointsContainer.setVisibility(View.VISIBLE);
                                mVictoryPointsMessageTextView.setVisibility(View.GONE);
                                mVictoryPointsTextView.setText(TravianNumberFormat.Format_1.format(response.getHomeProdutionPerDay()));
                            } else {
                                mVictoryPointsContainer.setVisibility(View.GONE);
                                mVictoryPointsMessageTextView.setVisibility(View.VISIBLE);
                            }

                            // Missing factors draw the bar as 0 with both labels at 0%.
                            if (response.getCurrentTerritoryBonusFactor() != null && response.getMaxTerritoryBonusFactor() != null) {
                                setTerritoryBonusProgress(response.getCurrentTerritoryBonusFactor().floatValue(), response.getMaxTerritoryBonusFactor().floatValue());
                            } else {
                                setTerritoryBonusProgress(0, 0);
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(BaseRequest request, List<ResponseDirect.Error> errors) {

                    }
                });
            }
        }
    }

    /**
     * Displays transform/deactivate treasury info
     */
    private void setTransformTreasuryInfo() {
        // Picks the header by building type, then splits on role: non-royal players get a static
        // text, royal players trigger a transformation list request.
        boolean isHidden = mBuilding.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY;

        ((ContentBoxView) mTransformTreasuryView).setShowHeader(true);
        if (isHidden) {
            ((ContentBoxView) mTransformTreasuryView).setHeader(R.string.Building_Reconstruct);
        } else {
            ((ContentBoxView) mTransformTreasuryView).setHeader(R.string.Treasury_Transform);
        }

        boolean king = mPlayer.isKing();
        boolean duke = PlayerKt.isDuke(mPlayer);
        boolean viceKing = PlayerKt.isViceKing(mPlayer);

        // Non-royal players see the governor text without a header.
        if (!king && !duke && !viceKing) {
            mTransformTreasuryText.setText(Loca.getString(R.string.HiddenTreasury_GovernorText));
            ((ContentBoxView) mTransformTreasuryView).setShowHeader(false);
            setViewActive(mTransformTreasuryView, true);

            // The king status must be non-null; it is compared against the device clock, and only
            // a future coronation starts the countdown.
            mCoronationTimestamp = mPlayer.getKingstatus();
            if (mCoronationTimestamp.after(new Date())) {
                mCoronationTextView.setCountdownListenerAndSuppression(mCoronationListener, true);
                // Counts down to the coronation's server UTC milliseconds on the activity's global
                // tick, which needs the activity to be an AbstractTravianActivity.
                mCoronationTextView.startCountdownWithOptionalIcon(mCoronationTimestamp.getServerTimeUTC(), ((AbstractTravianActivity) getActivity()).getGlobalTick(), false);
                setViewActive(mCoronationView, true);
            }
        } else {
            // The list response reaches mOnTransformProcessReceived, which updates the times and
            // calls updateTransformTreasuryInfo.
            mTransformProcessRequest = new com.telvinex.traviankingdoms.connection.controllers.building.BuildingController().getTreasuryTransformations(mOnTransformProcessReceived);
            setViewActive(mTransformTreasuryView, true);
        }
    }

    /**
     * Displays transform info, if a building is transforming, or checks if you are allowed to transform another treasury
     */
    private void updateTransformTreasuryInfo() {
        //If our building is transforming
        if (mFinishedTime > 0 && mIsTransforming) {
            //Log an error if there is no usable activity
            if (((AbstractTravianActivity) getActivity()) == null && getActivity() != null) {
                String activityClass = String.valueOf(getActivity().getClass());
                TRLog.e(TreasuryCardFragment.class, "Can't cast fragment activity to AbstractTravianActivity, because it is: " + activityClass);
            } else if (getActivity() == null) {
                TRLog.e(TreasuryCardFragment.class, "This fragment doesn't have ANY activity!");
            } else {
                // Counts down to mFinishedTime on the activity's global tick; the listener is
                // attached after the countdown starts.
                mTransformTreasuryText.startResourceCountdown(R.string.Treasury_TransformationFinishedIn, "duration", mFinishedTime, ((AbstractTravianActivity) getActivity()).getGlobalTick());
                mTransformTreasuryText.setCountdownListener(mTransformationListener);

                // The button stays disabled while a transformation runs, whatever the role.
                mTransformTreasuryButton.setText(Loca.getString(R.string.HiddenTreasury_ActivateButton));
                mTransformTreasuryButton.setEnabled(false);

                if (mBuilding.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY) {
                    // The abort container is only for a hidden treasury, and only while the
                    // deadline is ahead of the device clock; with mAbortTime at 7,000,000 ms and a
                    // later current time, it is hidden instead.
                    if (mAbortTime > 0 && (new Date(mAbortTime)).after(new Date())) {
                        showAbortTransformTreasuryContainer();
                    } else if (mCancelTransformTreasuryContainer.getVisibility() == View.VISIBLE) {
                        mCancelTransformTreasuryContainer.setVisibility(View.GONE);
                    }
                }
            }
        } else if (mBuilding.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY && mTransformingCountResponse != null) {
            // Hidden treasury with no running transformation: the abort container goes and the
            // button is disabled until free slots are confirmed.
            mCancelTransformTreasuryContainer.setVisibility(View.GONE);
            mTransformTreasuryButton.setEnabled(false);

            // Free slots exist when the maximum is not reached and the total is positive; used
            // slots are the total minus available, so 3 total and 1 available shows 2 of 3.
            if (mTransformingCountResponse.getMaxSlotsReached() != null && !mTransformingCountResponse.getMaxSlotsReached() &&
                    mTransformingCountResponse.getTotalSlots() != null && mTransformingCountResponse.getTotalSlots() > 0) {
                mTransformTreasuryText.setText(
                        Loca.getString(R.string.HiddenTreasury_TransformText_Normal,
                                "usedSlots", mTransformingCountResponse.getTotalSlots() - mTransformingCountResponse.getAvailable(),
                                "totalSlots", mTransformingCountResponse.getTotalSlots()));

                mTransformTreasuryButton.setText(Loca.getString(R.string.HiddenTreasury_ActivateButton));
                mTransformTreasuryButton.setEnabled(true);
            } else if (mPlayer != null) {
                boolean king = mPlayer.isKing();
                boolean duke = PlayerKt.isDuke(mPlayer);
                boolean viceKing = PlayerKt.isViceKing(mPlayer);

                mTransformTreasuryButton.setText(Loca.getString(R.string.HiddenTreasury_ActivateButton));
                mTransformTreasuryButton.setEnabled(false);

                if (king || viceKing) {
                    // King or vice king see the used and total counts only when the maximum is
                    // flagged as reached; otherwise they see the total-limit text.
                    if (mTransformingCountResponse.getMaxSlotsReached() != null && mTransformingCountResponse.getMaxSlotsReached() && mTransformingCountResponse.getTotalSlots() != null) {
                        mTransformTreasuryText.setText(
                                Loca.getString(R.string.HiddenTreasury_TreasuryLimitReached,
                                        "usedSlots", mTransformingCountResponse.getTotalSlots() - mTransformingCountResponse.getAvailable(),
                                        "totalSlots", mTransformingCountResponse.getTotalSlots()));
                    } else {
                        mTransformTreasuryText.setText(Loca.getString(R.string.HiddenTreasury_TreasuryTotalLimitReached));
                    }
                } else {
                    if (duke) {
                        mTransformTreasuryText.setText(Loca.getString(R.string.HiddenTreasury_TreasuryTotalLimitReached));
                    } else {
                        mTransformTreasuryText.setText(Loca.getString(R.string.HiddenTreasury_GovernorText));
                    }
                }
            }
        } else if (mBuilding.getBuildingType() == Building.BuildingType.TREASURY && mTransformingProcessResponse != null) {
            // Treasury branch, reached only once a transformation list has arrived; mPlayer must
            // already be set.
            mCancelTransformTreasuryContainer.setVisibility(View.GONE);
            int treasuryCount = getActiveTreasuryCount();
            mTransformTreasuryText.setText(Loca.getString(R.string.Treasury_TransformText));

            boolean king = mPlayer.isKing();
            boolean duke = PlayerKt.isDuke(mPlayer);
            boolean viceKing = PlayerKt.isViceKing(mPlayer);

            // Every royal role gets an enabled Deactivate button; any other role keeps the button
            // as it was.
            if (king || viceKing) {
                if (treasuryCount == 1) {
                    mTransformTreasuryButton.setText(Loca.getString(R.string.Treasury_TransformButton_Deactivate));
                    mTransformTreasuryButton.setEnabled(true);
                } else {
                    mTransformTreasuryButton.setText(Loca.getString(R.string.Treasury_TransformButton_Deactivate));
                    mTransformTreasuryButton.setEnabled(true);
                }
            } else {
                if (duke) {
                    mTransformTreasuryButton.setText(Loca.getString(R.string.Treasury_TransformButton_Deactivate));
                    mTransformTreasuryButton.setEnabled(true);
                }
            }
        }

        setViewActive(mTransformTreasuryView, true);
    }

    private int getActiveTreasuryCount() {
        // Counts villages whose usable treasures are above 0 and that have no transformation
        // entry. Villages with 100, 50 and 0 usable, where the second has an entry, give 1.
        int treasuryCount = 0;
        List<Village> villages = VillageModelHelper.getAllVillages();

        // Returns 0 until a transformation list has arrived; the inner break makes duplicate
        // entries for a village count once.
        if (mTransformingProcessResponse != null) {
            List<GetTreasuryTransformationsResponse> entries = mTransformingProcessResponse.getEntries();
            for (Village village : villages) {

                boolean villageHasTreasury = false;
                for (GetTreasuryTransformationsResponse entry : entries) {
                    if (entry.getVillageId() == village.getVillageId()) {
                        villageHasTreasury = true;
                        break;
                    }
                }

                if (village.getTreasuresUsable() > 0 && !villageHasTreasury) {
                    treasuryCount++;
                }
            }
        }

        return treasuryCount;
    }

    private void setTreasureProgress(float normalProgress) {
        // Clamps to the 0 to 1 range before scaling, so 1.3 becomes a full bar of 100 and -0.2
        // becomes 0.
        normalProgress = Math.min(Math.max(normalProgress, 0f), 1f);
        mTreasureProgressBar.setMax(100);
        mTreasureProgressBar.setProgress((int) (normalProgress * 100f));
    }

    private void setTerritoryBonusProgress(float current, float max) {
        // Factors count only above 1: a current 1.15 and a max 1.5 give 0.15 and 0.5, labelled 15%
        // and 50% with a bar at 30. Factors of 1 or less count as 0.
        float currentProgress = Math.max(current - 1f, 0f);
        float maxProgress = Math.max(max - 1f, 0f);

        float normalProgress;
        // A max of 0 leaves the bar empty, which avoids dividing by zero.
        if (maxProgress != 0) {
            normalProgress = currentProgress / maxProgress;
        } else {
            normalProgress = 0;
        }
        normalProgress = Math.min(Math.max(normalProgress, 0f), 1f);

        mCurrentTerritoryBonusTextView.setText(TravianNumberFormat.removeDecimalPlaces(currentProgress * 100f) + "%");
        mMaxTerritoryBonusTextView.setText(TravianNumberFormat.removeDecimalPlaces(maxProgress * 100f) + "%");
        mTerritoryBonusProgressBar.setMax(100);
        mTerritoryBonusProgressBar.setProgress((int) (normalProgress * 100f));
    }

    private void showAbortTransformTreasuryContainer() {
        // The listener is set before the countdown starts, so an already-passed deadline still
        // reaches its finish callback.
        mCancelTransformTreasuryContainer.setVisibility(View.VISIBLE);
        mCancelTransformTreasuryText.setCountdownListener(mCanncelTransformTreasuryListener);
        mCancelTransformTreasuryText.startResourceCountdown(R.string.HiddenTreasury_AbortCountdown,
                "time",
                (new Date(mAbortTime)).getTime(),
                ((AbstractTravianActivity) getActivity()).getGlobalTick()
        );
        // A cancel zeroes the deadline and hides the container at once, before the server replies;
        // mOnCancelTreasuryTransform then reloads the list.
        mCancelTransformTreasuryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAbortTime = 0;
                mCancelTransformTreasuryText.clearCountdown();
                mCancelTransformTreasuryContainer.setVisibility(View.GONE);
                new com.telvinex.traviankingdoms.connection.controllers.building.BuildingController().cancelTransformHiddenTreasury((long) mBuilding.getVillageId(), mBuilding.getLocationId(), mOnCancelTreasuryTransform);
            }
        });
    }

    @Override
    public void onCardViewStateChange(CardDefaultHandler.CardViewStates state, BaseCardFragment parent) {
        // Removal clears all three countdowns so none keep ticking for a card that is gone; every
        // state is still passed on to the parent.
        if (state == CardDefaultHandler.CardViewStates.REMOVE) {
            if (mTransformTreasuryText != null) {
                mTransformTreasuryText.clearCountdown();
            }
            if (mCancelTransformTreasuryText != null) {
                mCancelTransformTreasuryText.clearCountdown();
            }
            if (mCoronationTextView != null) {
                mCoronationTextView.clearCountdown();
            }
        }
        super.onCardViewStateChange(state, parent);
    }

    //------------------------------------------------------
    // data callbacks
    //------------------------------------------------------

    private TravianLoaderManager.TravianLoaderListener mDataModelListener = new TravianLoaderManager.TravianLoaderListener() {

        @Override
        public void onLoaderReset() {
        }

        // Only the first element of each result is used. A village result redraws storage and
        // overview; a player result redraws overview and transform info.
        @Override
        public void onLoadFinished(TravianLoaderManager.IModelType type, List<? extends CacheModel> result) {
            if (type == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (result != null && result.size() > 0) {
                    mVillage = (Village) result.get(0);
                    displayStorageView();
                    displayVictoryPointsAndTerritoryBonus();
                }
            } else if (type == TravianLoaderManager.ModelType.PLAYER) {
                if (result != null && result.size() > 0) {
                    mPlayer = (Player) result.get(0);
                    displayVictoryPointsAndTerritoryBonus();
                    setTransformTreasuryInfo();
                }
            }
        }

        @Override
        public void onAllLoadersFinished() {
        }
    };

    //------------------------------------------------------
    // UI callbacks
    //------------------------------------------------------

    private View.OnClickListener mOnTransformTreasuryClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // For a hidden treasury, the button is disabled before the request so a second tap
            // cannot send it twice.
            if (mBuilding.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY) {
                mTransformTreasuryButton.setEnabled(false);
                mTreasuryTransformRequest = new com.telvinex.traviankingdoms.connection.controllers.building.BuildingController().transformHiddenTreasury((long) mBuilding.getVillageId(), mBuilding.getLocationId(), mOnTreasuryTransform);
            } else if (mBuilding.getBuildingType() == Building.BuildingType.TREASURY) {
                // For a treasury, a confirmation popup receives the active treasury count; its
                // deactivateBuilding callback sends the transform request for the building it was
                // given, disables the button and dismisses the popup.
                final int count = getActiveTreasuryCount();
                deactivateTreasuryPopup = new DeactivateTreasuryPopup(count, mPlayer, mBuilding, getView()) {
                    @Override
                    protected void deactivateBuilding(Building building) {
                        mTransformTreasuryButton.setText(Loca.getString(R.string.HiddenTreasury_ActivateButton));
                        mTransformTreasuryButton.setEnabled(false);
                        mTreasuryTransformRequest = new com.telvinex.traviankingdoms.connection.controllers.building.BuildingController().transformTreasury((long) building.getVillageId(), building.getLocationId(), mOnTreasuryTransform);
                        dismissAnimated(true);
                    }
                };
                deactivateTreasuryPopup.showWithAnimation();
            }
        }

    };

}
