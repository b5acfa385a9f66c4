/*
 * Shows the treasury or hidden-treasury screen for the building passed in the fragment arguments.
 * It covers treasure count and progress, resource bonus, victory points and territory bonus,
 * hidden-treasury storage, and a control that turns one building type into the other. Data comes
 * from three separate sources: village and player models from the loader manager, a free-slots
 * request sent in onStart, and transformation-list requests. Each callback stores its result in a
 * field and redraws the cells that depend on it, so the cells fill in whatever order the responses
 * arrive. initContent must run first, because it inflates the cells and reads the building that
 * every later step uses.
 */
package com.telvinex.traviankingdoms.ui.fragment.content;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.loader.TravianLoaderManager;
import com.telvinex.traviankingdoms.model.extensions.PlayerKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.Village;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.model.responses.building.CountForTransformingToTreasuryFreeSlotsResponse;
import com.telvinex.traviankingdoms.model.responses.building.GetTreasuryTransformationsResponse;
import com.telvinex.traviankingdoms.model.responses.village.GetVictoryPointsAndInfluenceBonusResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.DeactivateTreasuryPopup;
import com.telvinex.traviankingdoms.ui.custom.widget.ContentBoxView;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianProgressBar;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.TravianDate;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.ResourceDisplayUtil;

import java.util.Date;
import java.util.List;

import kotlin.Unit;

public class TreasuryContentFragment extends BaseMergeAdapterContentFragment {

    /**
     * These four cells are the overview box and three sub-views looked up inside it. Hiding
     * overviewCell therefore hides the resource bonus, victory points and territory bonus views as
     * well.
     */
    View overviewCell;
    View resourceBonusCell;
    View victoryPointsCell;
    View territoryBonusCell;
    private View transformCell;
    private View coronationCell;
    private View storageCell;

    /**
     * building starts as the EXTRA_BUILDING argument. Once no transformation is pending, the
     * transformations listener may replace it with the other treasury type of the current village,
     * so later branches act on whichever building the screen now shows.
     */
    private Building building;
    /**
     * village and player stay null until the loader delivers them. updateVictoryPoints does
     * nothing until village, player and freeSlotsResponse are all non-null.
     */
    private Village village;
    private Player player;

    /**
     * Request handles are kept so that onStop can call cleanup on them. Each new request
     * overwrites the previous handle, so only the latest request of each kind is cleaned up.
     */
    private BaseRequest transformationsRequest;
    private BaseRequest transformRequest;
    private BaseRequest victoryPointsRequest;
    /**
     * freeSlotsResponse is set by the onStart request and transformations by
     * transformationsListener. Both may stay null, and each is null-checked before the branches
     * that read it.
     */
    private CountForTransformingToTreasuryFreeSlotsResponse freeSlotsResponse;
    private List<GetTreasuryTransformationsResponse> transformations;

    private TravianInfoTable resourceBonusTable;
    private TravianProgressBar treasureProgressBar;
    private TravianProgressBar territoryBonusProgressBar;
    private CountdownTextView transformCountdownText;
    private CountdownTextView abortTransformCountdownText;
    private CountdownTextView coronationCountdownText;

    private TextView currentTreasuresText;
    private TextView maxTreasuresText;

    private TextView resourceBonusText;
    private TextView victoryPointsText;
    private TextView victoryPointsMessageText;

    private View victoryPointsContainer;

    private TextView currentTerritoryBonusText;
    private TextView maxTerritoryBonusText;

    private Button transformTreasuryButton;
    private Button cancelTransformButton;
    private Button claimResourcesButton;
    private LinearLayout abortTransformContainer;

    /**
     * countdownDuration holds an absolute server time in milliseconds at which the transformation
     * finishes, not a length; 0 means none. abortEndTime is the absolute time until which a cancel
     * is offered; 0 means none. transformInProgress is true only while the latest transformation
     * list holds a finished time for the current village.
     */
    private long countdownDuration = 0;
    private long abortEndTime = 0;
    private boolean transformInProgress = false;

    /**
     * Stores the first model of each delivered type and redraws the cells that read it. A null or
     * empty list is ignored, so the earlier value stays in place.
     */
    private final TravianLoaderManager.TravianLoaderListener loaderListener = new TravianLoaderManager.TravianLoaderListener() {
        @Override
        public void onAllLoadersFinished() {

        }

        @Override
        public void onLoadFinished(
                TravianLoaderManager.IModelType type, List models) {
            if (type == TravianLoaderManager.ModelType.CURRENT_VILLAGE) {
                if (models != null && models.size() > 0) {
                    village = (Village) models.get(0);
                    // A new village can change both the hidden-treasury storage and the overview
                    // figures, so both are redrawn.
                    updateStorageCell();
                    updateVictoryPoints();

                }

            } else if (type == TravianLoaderManager.ModelType.PLAYER) {
                if (models != null && models.size() > 0) {
                    player = (Player) models.get(0);
                    // updateTransformCell dereferences player, so it is only called from here
                    // after player has been set.
                    updateVictoryPoints();
                    updateTransformCell();
                }

            }
        }

        @Override
        public void onLoaderReset() {

        }
    };

    private View.OnClickListener transformClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // For a hidden treasury, the request is sent at once and the button is disabled so it
            // cannot be sent twice. The button is enabled again only when the reloaded list leads
            // updateTransformState to a state that enables it.
            if (building.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY) {
                transformTreasuryButton.setEnabled(false);
                transformRequest = TravianController.buildingController()
                        .transformHiddenTreasury(building.getVillageId(), building.getLocationId())
                        .executeAsync(refreshRequestListener);
            } else if (building.getBuildingType() == Building.BuildingType.TREASURY) {
                // For a treasury, a confirmation popup opens, given the count of active,
                // non-transforming treasure villages. The request is sent only from the popup's
                // deactivateBuilding callback, which also disables the button and dismisses the
                // popup.
                int activeTreasureVillageCount = countTreasureVillages();
                new DeactivateTreasuryPopup(activeTreasureVillageCount, player, building, getView()) {
                    @Override protected void deactivateBuilding(Building building) {
                        transformTreasuryButton.setText(Loca.getString(2131888658));
                        transformTreasuryButton.setEnabled(false);
                        transformRequest = TravianController.buildingController()
                                .transformTreasury(building.getVillageId(), building.getLocationId())
                                .executeAsync(refreshRequestListener);
                        dismissAnimated(true);
                    }
                }.showWithAnimation();
            }

        }
    };

    private final SimpleRequestListener<Boolean> refreshRequestListener = new SimpleRequestListener<Boolean>() {
        // Any successful transform or deactivate reloads the transformation list, which then
        // decides the button state. An error reloads the list as well.
        @Override public void onResponse(Boolean response) {
            transformationsRequest = TravianController.buildingController()
                    .getTreasuryTransformations()
                    .executeAsync(transformationsListener);
        }

        @Override public void onErrorResponse(List errors) {
            transformationsRequest = TravianController.buildingController()
                    .getTreasuryTransformations()
                    .executeAsync(transformationsListener);
        }
    };

    /**
     * Used for the cancel request from showAbortTransform. On success it reloads the list and also
     * runs updateTransformCell, which for a king, duke or vice king sends another list request.
     * Errors are ignored, and the abort container stays hidden.
     */
    private final SimpleRequestListener<Unit> deactivateRequestListener = new SimpleRequestListener<Unit>() {
        @Override public void onResponse(Unit response) {
            transformationsRequest = TravianController.buildingController()
                    .getTreasuryTransformations()
                    .executeAsync(transformationsListener);
            updateTransformCell();
        }

        @Override public void onErrorResponse(List errors) {

        }
    };

    /**
     * The response is stored even when null. A null response skips all field updates, so the
     * previous countdown values remain, but updateTransformState still runs.
     */
    private final SimpleRequestListener<List<GetTreasuryTransformationsResponse>> transformationsListener =
            new SimpleRequestListener<List<GetTreasuryTransformationsResponse>>() {
                @Override
                public void onResponse(List<GetTreasuryTransformationsResponse> response) {
                    transformations = response;
                    if (response != null) {
                        // An empty list means nothing is pending, so the screen switches to the
                        // current village's building of the other type if one exists. Example: a
                        // hidden treasury whose transformation has completed becomes the new
                        // treasury. If the other type is absent, building is unchanged.
                        if (transformations.size() == 0) {
                            transformCountdownText.clearCountdown();
                            if (building.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY &&
                                    VillageModelHelper.getBuilding(Building.BuildingType.TREASURY) != null) {
                                building = VillageModelHelper.getBuilding(Building.BuildingType.TREASURY);
                            } else if (building.getBuildingType() == Building.BuildingType.TREASURY &&
                                    VillageModelHelper.getBuilding(Building.BuildingType.HIDDEN_TREASURY) != null) {
                                building = VillageModelHelper.getBuilding(Building.BuildingType.HIDDEN_TREASURY);
                            }
                        }
                        // The flag is cleared before the scan so that it ends true only if some
                        // entry matches the current village. If several entries match, the last
                        // one sets the two end times.
                        transformInProgress = false;
                        for (GetTreasuryTransformationsResponse transformation : transformations) {
                            if (transformation != null && transformation.getFinished() != null &&
                                    transformation.getVillageId() == VillageModelHelper.getCurrentVillageId()) {
                                // getFinished holds the server's finish time in milliseconds
                                // (TravianDate), while the two balancing times are seconds. So
                                // countdownDuration holds an end time, not a length. Example: a
                                // finish at 100,000,000 ms, a transform time of 3,600 and a cancel
                                // time of 600 give a deadline of 100,000,000 + (600 − 3,600) ×
                                // 1000 = 97,000,000 ms.
                                countdownDuration = transformation.getFinished().getServerTimeUTC();
                                // the transformation can only be aborted until this point in time
                                abortEndTime = transformation.getFinished().getServerTimeUTC()
                                        + (TravianConstants.treasuryTransformCancelTime
                                        - TravianConstants.treasuryTransformTime) * 1000L;
                                transformInProgress = true;
                            }
                        }
                        // With no matching entry, both end times are reset to 0 so that
                        // updateTransformState takes a non-progress branch and showAbortTransform
                        // is not reached.
                        if (!transformInProgress) {
                            countdownDuration = 0;
                            transformCountdownText.clearCountdown();
                            abortEndTime = 0;
                        }
                    }
                    updateTransformState();
                }

        // Errors are ignored. The fields keep their last values and the button is not redrawn.
        @Override public void onErrorResponse(List errors) {

        }
    };

    /**
     * The coronation countdown rewrites its text on each positive tick with the remaining
     * milliseconds and coronationEndDate. On finish it runs updateTransformCell, which reads the
     * king status again and, if the player now holds a role, reloads the transformation list.
     */
    private final CountdownTextView.OnCountdownListener coronationCountdownListener =
            new CountdownTextView.OnCountdownListener() {
                @Override
                public void onCountdownTick(long msLeft) {
                    if (msLeft > 0) {
                        coronationCountdownText.setText(
                                Loca.getString(2131887666, "time", msLeft, "time", coronationEndDate));
                    }
                }

                @Override
                public void onCountdownFinished() {
                    updateTransformCell();
                }

        };

    /**
     * For a king, duke or vice king, updateTransformCell sends a transformation-list request, so
     * each positive tick of this countdown issues one such request, and each response restarts the
     * countdown through updateTransformState.
     */
    private final CountdownTextView.OnCountdownListener transformCountdownListener =
            new CountdownTextView.OnCountdownListener() {
                @Override
                public void onCountdownTick(long msLeft) {
                    if (msLeft > 0) {
                        updateTransformCell();
                    }
                }

                @Override
                public void onCountdownFinished() {
                    // The check makes a finish after the list has already cleared the flag do
                    // nothing. Otherwise the cell is redrawn, which reloads the list and lets its
                    // listener set the final button state.
                    if (transformInProgress) {
                        countdownDuration = 0;
                        transformInProgress = false;
                        setViewActive(transformCell, false);
                        updateTransformCell();
                    }
                }
            };

    /**
     * Nothing happens on tick. On finish, the redraw reloads the list, and updateTransformState
     * then finds abortEndTime in the past and hides the abort container.
     */
    private final CountdownTextView.OnCountdownListener abortCountdownListener =
            new CountdownTextView.OnCountdownListener() {
                @Override public void onCountdownTick(long millisUntilFinished) {

                }

                @Override public void onCountdownFinished() {
                    setViewActive(transformCell, false);
                    updateTransformCell();
                }
            };

    /**
     * Requires a village; without one, the overview keeps its current state. Example: 3 treasures
     * with 4 usable fill 75 of the bar's 100 steps. A usable count of 0 gives a float quotient of
     * Infinity, clamped to full, or NaN for 0/0, which the clamps pass through and the int cast
     * turns into 0.
     */
    private void updateOverviewCell() {
        if (village != null) {
            overviewCell.setVisibility(View.VISIBLE);
            ContentBoxView overviewBoxView = (ContentBoxView) overviewCell;
            overviewBoxView.setHeader(2131891490);
            currentTreasuresText.setText(TravianNumberFormat.Format_1.format(village.getTreasures()));
            maxTreasuresText.setText(village.getTreasuresUsable() + "");
            updateTreasureProgress((float) (village.getTreasures()) / (village.getTreasuresUsable()));
            setViewActive(overviewCell, true);
        }
    }

    /**
     * The cell is always shown. Its text is set only when the village and its bonus are present;
     * otherwise it keeps whatever text it had.
     */
    private void updateResourceBonus() {
        resourceBonusCell.setVisibility(View.VISIBLE);

        if (village != null && village.getTreasureResourceBonus() != null) {
            resourceBonusText.setText(
                    Loca.getString(2131886949, "value", village.getTreasureResourceBonus().intValue()));
        }
    }

    /**
     * The cell starts inactive and becomes active only for a hidden treasury whose village has a
     * treasury map. Only wood, clay and iron are copied into a new Resources object for the three
     * table cells. The claim button is enabled when the sum over village.getTreasury() is above 0.
     */
    private void updateStorageCell() {
        setViewActive(storageCell, false);
        if (building.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY &&
                village != null && village.getTreasury() != null) {
            setViewActive(storageCell, true);
            resourceBonusTable.setCellCount(3);
            Resources resources = new Resources();
            resources.put(Resources.ResourcesType.WOOD, village.getTreasury().get(Resources.ResourcesType.WOOD));
            resources.put(Resources.ResourcesType.CLAY, village.getTreasury().get(Resources.ResourcesType.CLAY));
            resources.put(Resources.ResourcesType.IRON, village.getTreasury().get(Resources.ResourcesType.IRON));
            ResourceDisplayUtil.displayResourcesWithoutAvailabilityCheck(resources,
                    resourceBonusTable.getCellText(0),
                    resourceBonusTable.getCellText(1),
                    resourceBonusTable.getCellText(2), null, null, 0);
            claimResourcesButton.setEnabled(village.getTreasury().getSum() > 0);
            // Each call replaces the earlier click listener. The claim request has a null
            // listener, so nothing here redraws in response to it; the storage changes only when
            // the loader delivers a new village.
            claimResourcesButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    TravianController.buildingController()
                            .claimHiddenTreasuryResources(building.getVillageId(), building.getLocationId())
                            .executeAsync(null);
                }
            });
        }
    }

    /**
     * This is called when the village, the player or the free-slots response arrives, and it
     * returns early until all three are present, so whichever arrives last does the work.
     */
    private void updateVictoryPoints() {
        if (player == null || village == null || freeSlotsResponse == null) {
            return;
        }
        // For a hidden treasury, the overview is hidden only when the free-slots response reports
        // open slots that are not maxed out. Otherwise it stays in the inactive state set by
        // initContent.
        if (building.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY) {
            if (freeSlotsResponse.isCountForTransformingToTreasuryFreeSlotsResponse() && !freeSlotsResponse
                    .getAsCountForTransformingToTreasuryFreeSlotsResponse()
                    .getMaxSlotsReached() && freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                    .getTotalSlots() > 0) {
                overviewCell.setVisibility(View.GONE);
            }
        } else {
            // For a treasury, the overview and resource bonus are filled, then the victory points
            // and influence bonus of the current village are requested.
            updateOverviewCell();
            updateResourceBonus();
            victoryPointsRequest = TravianController.getVillageController()
                    .getVictoryPointsAndInfluenceBonus(village.getVillageId())
                    .executeAsync(new SimpleRequestListener<GetVictoryPointsAndInfluenceBonusResponse>() {
                        @Override public void onResponse(
                                GetVictoryPointsAndInfluenceBonusResponse response) {
                            // A null response leaves the victory-points and territory cells
                            // unchanged.
                            if (response == null) {
                                return;
                            }
                            victoryPointsCell.setVisibility(View.VISIBLE);
                            territoryBonusCell.setVisibility(View.VISIBLE);
                            boolean isKing = player.isKing();
                            boolean isDuke = PlayerKt.isDuke(player);
                            boolean isViceKing = PlayerKt.isViceKing(player);
                            // Only a king, duke or vice king sees the number, here the response's
                            // home production per day. Other players see the message view instead.
                            if (isKing || isDuke || isViceKing) {
                                victoryPointsContainer.setVisibility(View.VISIBLE);
                                victoryPointsMessageText.setVisibility(View.GONE);
                                victoryPointsText.setText(TravianNumberFormat.Format_1.format(
                                        response.getHomeProductionPerDay()));
                            } else {
                                victoryPointsContainer.setVisibility(View.GONE);
                                victoryPointsMessageText.setVisibility(View.VISIBLE);
                            }
                            updateTerritoryBonus(response.getCurrentTerritoryBonusFactor(),
                                    response.getMaxTerritoryBonusFactor());
                        }
                    });
        }
    }

    /**
     * Counts villages that have usable treasures above 0 and no entry in the transformation list.
     * Example: A with 5 usable, B with 3 usable but transforming, and C with 0 usable give 1. The
     * result is 0 whenever the list has not loaded yet, because the loop is skipped.
     */
    private int countTreasureVillages() {
        List<Village> villages = VillageModelHelper.getAllVillages();
        int treasureVillages = 0;
        if (transformations != null) {
            for (Village villageFound : villages) {
                boolean isTransforming = false;
                for (GetTreasuryTransformationsResponse response : transformations) {
                    if (response.getVillageId() == villageFound.getVillageId()) {
                        isTransforming = true;
                        break;
                    }
                }
                if (villageFound.getTreasuresUsable() > 0 && !isTransforming) {
                    treasureVillages++;
                }
            }
        }
        return treasureVillages;
    }

    /**
     * Each factor is shown as its excess over 1, floored at 0. Example: current 1.25 and max 1.5
     * become 0.25 and 0.5, displayed as 25% and 50%, and the bar is filled to 50 of 100. A max of
     * 0 after flooring gives an empty bar instead of a division by zero.
     */
    private void updateTerritoryBonus(float currentBonus, float maxBonus) {
        currentBonus = Math.max(currentBonus - 1f, 0f);
        maxBonus = Math.max(maxBonus - 1f, 0f);
        float barLevel =
                Math.min(Math.max(maxBonus != 0 ? currentBonus / maxBonus : 0, 0), 1);
        currentTerritoryBonusText.setText(
                TravianNumberFormat.removeDecimalPlaces(currentBonus * 100) + "%");
        maxTerritoryBonusText.setText(
                TravianNumberFormat.removeDecimalPlaces(maxBonus * 100) + "%");
        territoryBonusProgressBar.setMax(100);
        territoryBonusProgressBar.setProgress((int) (barLevel * 100));
    }

    /**
     * Set in updateTransformCell from the player's king status and read by the coronation tick
     * listener to format its text.
     */
    private TravianDate coronationEndDate;

    /**
     * Requires non-null building and player. The flag is true for HIDDEN_TREASURY and only selects
     * the header text.
     */
    private void updateTransformCell() {
        boolean isTreasury = building.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY;

        ContentBoxView transformBoxView = (ContentBoxView) transformCell;
        transformBoxView.setShowHeader(true);
        if (isTreasury) {
            transformBoxView.setHeader(2131887049);
        } else {
            transformBoxView.setHeader(2131891617);
        }
        boolean isKing = player.isKing();
        boolean isDuke = PlayerKt.isDuke(player);
        boolean isViceKing = PlayerKt.isViceKing(player);
        // For a king, duke or vice king, the list is reloaded and its listener then draws the
        // button state through updateTransformState. Other players get a fixed message and no
        // header.
        if (isKing || isDuke || isViceKing) {
            transformationsRequest = TravianController.buildingController()
                    .getTreasuryTransformations()
                    .executeAsync(transformationsListener);
            setViewActive(transformCell, true);
        } else {
            transformCountdownText.setText(Loca.getString(2131888661));
            ((ContentBoxView) transformCell).setShowHeader(false);
            setViewActive(transformCell, true);
            // The coronation countdown starts only when the king-status date is still in the
            // future. Otherwise the coronation cell stays as it was.
            coronationEndDate = player.getKingstatus();
            if (coronationEndDate.after(new Date())) {
                coronationCountdownText.setCountdownListenerAndSuppression(coronationCountdownListener, true);
                coronationCountdownText.startCountdownWithOptionalIcon(coronationEndDate.getServerTimeUTC(),
                        ((AbstractTravianActivity) getActivity()).getGlobalTick(), false);
                setViewActive(coronationCell, true);
            }
        }
    }

    /**
     * Clamps the fraction to between 0 and 1 and maps it to 100 steps, truncating. For example,
     * 0.999 shows as 99.
     */
    private void updateTreasureProgress(float value) {
        float barLevel =
                Math.min(Math.max(value, 0), 1);
        treasureProgressBar.setMax(100);
        treasureProgressBar.setProgress((int) (barLevel * 100));
    }

    /**
     * Shows the cancel option and counts down to abortEndTime. When that countdown ends,
     * abortCountdownListener triggers a redraw.
     */
    private void showAbortTransform() {
        abortTransformContainer.setVisibility(View.VISIBLE);
        abortTransformCountdownText.setCountdownListener(abortCountdownListener);
        abortTransformCountdownText.startResourceCountdown(2131888657,
                "time", new Date(abortEndTime).getTime(),
                ((AbstractTravianActivity) getActivity()).getGlobalTick());

        cancelTransformButton.setOnClickListener(
                new View.OnClickListener() {
                    // Local abort state is cleared and the container hidden before the request is
                    // sent, so the option disappears immediately. The result goes to
                    // deactivateRequestListener, which reloads the list.
                    @Override public void onClick(View view) {
                        abortEndTime = 0;
                        abortTransformCountdownText.clearCountdown();
                        abortTransformContainer.setVisibility(View.GONE);
                        TravianController.buildingController()
                                .cancelTransformHiddenTreasury(building.getVillageId())
                                .executeAsync(deactivateRequestListener);
                    }
        });
    }

    /**
     * There are three cases: a transformation in progress; a hidden treasury with the free-slots
     * response known; and a treasury with the transformation list known. If none applies, the
     * method only marks the cell active.
     */
    private void updateTransformState() {
        if (countdownDuration > 0 && transformInProgress) {
            if ((AbstractTravianActivity) getActivity() == null &&
                    getActivity() != null) {
                TRLog.e(getClass(), "Can't cast fragment activity to AbstractTravianActivity, because it is: " +
                        getActivity().getClass());
            } else if (getActivity() == null) {
                TRLog.e(getClass(), "This fragment doesn't have ANY activity!");
            } else {
                // The countdown runs to the absolute finish time in countdownDuration. The button
                // is disabled while the transformation runs.
                transformCountdownText.startResourceCountdown(2131891622,
                        "duration", countdownDuration,
                        ((AbstractTravianActivity) getActivity()).getGlobalTick());
                transformCountdownText.setCountdownListener(transformCountdownListener);
                transformTreasuryButton.setText(Loca.getString(2131888658));
                transformTreasuryButton.setEnabled(false);
                if (building.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY) {
                    // For a hidden treasury, the cancel option is shown only while abortEndTime
                    // lies in the future. Once that time has passed, the container is hidden.
                    if (abortEndTime > 0 && new Date(abortEndTime).after(new Date())) {
                        showAbortTransform();
                    } else if (abortTransformContainer.getVisibility() == View.VISIBLE) {
                        abortTransformContainer.setVisibility(View.GONE);
                    }
                }
            }
        } else if (building.getBuildingType() == Building.BuildingType.HIDDEN_TREASURY &&
                freeSlotsResponse != null) {
            // With no transformation running, the button starts disabled and only the open-slots
            // case enables it.
            abortTransformContainer.setVisibility(View.GONE);
            transformTreasuryButton.setEnabled(false);
            // Slots are open when the response has the expected type, the maximum is not reached
            // and the total is above 0. Example: 5 total with 2 available shows 3 used of 5.
            if (freeSlotsResponse.isCountForTransformingToTreasuryFreeSlotsResponse() &&
                    !freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                            .getMaxSlotsReached() &&
                    freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                            .getTotalSlots() > 0) {
                transformCountdownText.setText(Loca.getString(2131888668, "usedSlots",
                        freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                                .getTotalSlots() -
                                freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                                        .getAvailable(),
                        "totalSlots",
                        freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                                .getTotalSlots()));
                transformTreasuryButton.setText(Loca.getString(2131888658));
                transformTreasuryButton.setEnabled(true);
            } else if (player != null) {
                boolean kingOrViceKing = player.isKing() || PlayerKt.isViceKing(player);
                boolean isDuke = PlayerKt.isDuke(player);
                transformTreasuryButton.setText(Loca.getString(2131888658));
                transformTreasuryButton.setEnabled(false);
                if (kingOrViceKing) {
                    if (freeSlotsResponse.isCountForTransformingToTreasuryFreeSlotsResponse() &&
                            freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                                    .getMaxSlotsReached()) {
                        transformCountdownText.setText(Loca.getString(2131888669, "usedSlots",
                                freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                                        .getTotalSlots() -
                                        freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                                                .getAvailable(),
                                "totalSlots",
                                freeSlotsResponse.getAsCountForTransformingToTreasuryFreeSlotsResponse()
                                        .getTotalSlots()));
                    } else {
                        transformCountdownText.setText(Loca.getString(2131888670));
                    }
                } else {
                    if (isDuke) {
                        transformCountdownText.setText(Loca.getString(2131888670));
                    } else {
                        transformCountdownText.setText(Loca.getString(2131888661));
                    }
                }
            }
        } else if (building.getBuildingType() == Building.BuildingType.TREASURY &&
                transformations != null) {
            // For a treasury, a king, vice king or duke gets the enabled button that opens the
            // confirmation popup. Other players leave the button in its previous state.
            abortTransformContainer.setVisibility(View.GONE);
            int activeTreasureVillageCount = countTreasureVillages();
            transformCountdownText.setText(Loca.getString(2131891621));
            boolean kingOrViceKing = player.isKing() || PlayerKt.isViceKing(player);
            boolean isDuke = PlayerKt.isDuke(player);
            if (kingOrViceKing) {
                if (activeTreasureVillageCount == 1) {
                    transformTreasuryButton.setText(Loca.getString(2131891619));
                    transformTreasuryButton.setEnabled(true);
                } else {
                    transformTreasuryButton.setText(Loca.getString(2131891619));
                    transformTreasuryButton.setEnabled(true);
                }
            } else {
                if (isDuke) {
                    transformTreasuryButton.setText(Loca.getString(2131891619));
                    transformTreasuryButton.setEnabled(true);
                }
            }
        }
        // Runs in every case, so the cell is shown even when no branch drew anything.
        setViewActive(transformCell, true);
    }

    /**
     * Inflates the four cells and adds them in display order: overview, storage, coronation,
     * transform. Each starts inactive until data arrives. The child views are then looked up
     * inside their cells.
     */
    @Override protected void initContent() {
        addSpacer();
        overviewCell = inflater.inflate(R.layout.merge_cell_treasury_overview, null, false);
        addView(overviewCell);
        setViewActive(overviewCell, false);

        storageCell = inflater.inflate(R.layout.merge_cell_treasury_storage, null, false);
        addView(storageCell);
        resourceBonusTable = (TravianInfoTable) storageCell.findViewById(R.id.treasury_resourceBonusTable);
        claimResourcesButton = (Button) storageCell.findViewById(R.id.hiddenTreasury_claimResources);
        setViewActive(storageCell, false);

        coronationCell = inflater.inflate(R.layout.merge_cell_treasury_coronation_text, null, false);
        addView(coronationCell);
        setViewActive(coronationCell, false);

        transformCell = inflater.inflate(R.layout.merge_cell_treasury_transform_treasury, null, false);
        addView(transformCell);
        setViewActive(transformCell, false);
        ((ContentBoxView) transformCell).setShowHeader(false);

        resourceBonusCell = overviewCell.findViewById(R.id.merge_cell_treasury_resource_bonus);
        victoryPointsCell = overviewCell.findViewById(R.id.merge_cell_treasury_victory_points);
        territoryBonusCell = overviewCell.findViewById(R.id.merge_cell_treasury_territory_bonus);

        treasureProgressBar = (TravianProgressBar) overviewCell.findViewById(R.id.treasury_treasureProgressbar);

        currentTreasuresText = (TextView) overviewCell.findViewById(R.id.treasury_currentTreasures);
        maxTreasuresText = (TextView) overviewCell.findViewById(R.id.treasury_maxTreasures);

        resourceBonusText = (TextView) resourceBonusCell.findViewById(R.id.treasury_resourceBonus);

        victoryPointsContainer = victoryPointsCell.findViewById(R.id.treasury_victoryPoints_container);
        victoryPointsText = (TextView) victoryPointsCell.findViewById(R.id.treasury_victoryPoints);
        victoryPointsMessageText = (TextView) victoryPointsCell.findViewById(R.id.treasury_victoryPoints_message);

        territoryBonusProgressBar = (TravianProgressBar) territoryBonusCell.findViewById(R.id.treasury_territoryBonusProgressbar);
        currentTerritoryBonusText = (TextView) territoryBonusCell.findViewById(R.id.treasury_currentTerritoryBonus);
        maxTerritoryBonusText = (TextView) territoryBonusCell.findViewById(R.id.treasury_maxTerritoryBonus);

        transformCountdownText = (CountdownTextView) transformCell.findViewById(R.id.treasury_transformCountdownText);
        abortTransformContainer = (LinearLayout) transformCell.findViewById(R.id.treasury_abortTransformContainer);
        abortTransformCountdownText = (CountdownTextView) transformCell.findViewById(R.id.treasury_abortTransformCountdownText);
        cancelTransformButton = (Button) transformCell.findViewById(R.id.treasury_cancelTransformTreasuryButton);

        transformTreasuryButton = (Button) transformCell.findViewById(R.id.treasury_transformTreasuryButton);
        // The button starts disabled, and only updateTransformState enables it.
        transformTreasuryButton.setOnClickListener(transformClickListener);
        transformTreasuryButton.setVisibility(View.VISIBLE);
        transformTreasuryButton.setEnabled(false);

        coronationCountdownText = (CountdownTextView) coronationCell.findViewById(R.id.treasury_transformCoronationText);

        // The arguments must contain a serialized Building under EXTRA_BUILDING, because onStart
        // and every update method dereference building.
        Bundle arguments = getArguments();
        building = (Building) arguments.getSerializable("EXTRA_BUILDING");

        // Backgrounds are set only when both progress bars were found in the layout.
        if (treasureProgressBar != null && territoryBonusProgressBar != null) {
            treasureProgressBar.setBackgroundResources(R.drawable.bg_treasury_progressbar,
                    R.drawable.fill_treasure_fillamount);
            territoryBonusProgressBar.setBackgroundResources(R.drawable.bg_treasury_progressbar,
                    R.drawable.fill_treasure_fillamount);
        }
    }

    /**
     * Stops all three countdowns before the views go away, so their listeners stop redrawing
     * cells.
     */
    @Override public void onDestroyView() {
        if (transformCountdownText != null) {
            transformCountdownText.clearCountdown();
        }
        if (abortTransformCountdownText != null) {
            abortTransformCountdownText.clearCountdown();
        }
        if (coronationCountdownText != null) {
            coronationCountdownText.clearCountdown();
        }
        super.onDestroyView();
    }

    /**
     * Subscribes for the current village and the player, then requests the free-slots count for
     * the building.
     */
    @Override public void onStart() {
        super.onStart();
        TravianLoaderManager.getInstance().subscribeOrDefer(new TravianLoaderManager.IModelType[]{
                TravianLoaderManager.ModelType.CURRENT_VILLAGE,
                TravianLoaderManager.ModelType.PLAYER
        }, loaderListener);

        TravianController.buildingController()
                .countForTransformingToTreasuryFreeSlots(
                        building.getVillageId(),
                        building.getLocationId())
                .executeAsync(
                        new SimpleRequestListener<CountForTransformingToTreasuryFreeSlotsResponse>() {
                            @Override
                            public void onResponse(CountForTransformingToTreasuryFreeSlotsResponse response) {
                                // The response is stored even when null. Each update method then
                                // checks what it needs before drawing, so this call works whether
                                // or not the loader has delivered data yet.
                                freeSlotsResponse = response;
                                updateStorageCell();
                                updateTransformState();
                                updateVictoryPoints();

                            }
                        });
    }

    /**
     * Unsubscribing stops loader callbacks while the fragment is stopped. The three stored request
     * handles are cleaned up and all countdowns cleared. onStart restarts the subscription and the
     * free-slots request.
     */
    @Override public void onStop() {
        super.onStop();

        TravianLoaderManager.getInstance().unsubscribeAll(loaderListener);
        if (victoryPointsRequest != null) {
            victoryPointsRequest.cleanup();
        }
        if (transformationsRequest != null) {
            transformationsRequest.cleanup();
        }
        if (transformRequest != null) {
            transformRequest.cleanup();
        }
        if (transformCountdownText != null) {
            transformCountdownText.clearCountdown();
        }
        if (abortTransformCountdownText != null) {
            abortTransformCountdownText.clearCountdown();
        }
        if (coronationCountdownText != null) {
            coronationCountdownText.clearCountdown();
        }
    }
}
