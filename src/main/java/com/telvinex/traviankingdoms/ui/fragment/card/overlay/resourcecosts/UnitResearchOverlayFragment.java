/*
 * Overlay for researching a unit type (academy) or upgrading it (smithy). Each setter stores its
 * value and then calls updateActionState. That method resets the primary button, rebuilds the
 * finish-now button from the research queue and the premium configuration, and disables the action
 * when the matching queue is full, the unit cannot be researched, or the smithy level is not above
 * the unit level. The finish-now price depends on the time left: free, reduced or full. A voucher
 * for a paid finish sets the price to -1.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay.resourcecosts;

import android.view.View;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.controllers.extensions.PremiumFeatureControllerKt;
import com.telvinex.traviankingdoms.model.extensions.ResearchKt;
import com.telvinex.traviankingdoms.model.gen.Building;
import com.telvinex.traviankingdoms.model.gen.Research;
import com.telvinex.traviankingdoms.model.gen.UnitResearchQueue;
import com.telvinex.traviankingdoms.model.gen.Voucher;
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper;
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity;
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;
import java.util.List;

public class UnitResearchOverlayFragment extends BaseResourceOverlayFragment {
    /**
     * Selects which queue-full flag and which action label updateActionState uses. The default is
     * ACADEMY.
     */
    private State state = State.ACADEMY;

    public enum State {
        ACADEMY,
        SMITHY
    }

    private Research research;
    private Research.Units units;
    /**
     * Untyped list. Its entries are cast to UnitResearchQueue.BuildingTypes when the finish-now
     * button is built.
     */
    private List researchQueue;
    private Building researchBuilding;
    private Voucher voucher;

    private void showPaymentPopup(final int costs, View view) {
        // The popup is anchored on the fragment's root view. On confirmation it sends the
        // finish-now request with the same price.
        PaymentPopupFactory.createFinishNowPopup((AbstractPlaygroundActivity) getActivity(), getView(), costs, v -> {
            finishNowAfterPayment(costs, v);
        });
    }

    protected void updateFinishNowButton() {
        // combat is true only inside the free window. It picks the direct request instead of the
        // payment popup.
        boolean combat = false;
        secondaryVisible = false;
        // The button is hidden first, so each early return below leaves it hidden.
        secondaryActionButton.setVisibility(View.GONE);
        if (ResearchKt.inResearch(research, units)) {
            if (researchQueue == null || researchQueue.size() == 0) {
                return;
            }
            UnitResearchQueue.BuildingTypes queueItem = null;
            for (Object item : researchQueue) {
                // The first queue entry with the same unit type is the one used.
                if (((UnitResearchQueue.BuildingTypes)item).getUnitType() == units.getUnitType()) {
                    queueItem = (UnitResearchQueue.BuildingTypes)item;
                    break;
                }
            }
            if (queueItem == null) {
                return;
            }
            secondaryVisible = true;
            secondaryActionButton.setVisibility(View.VISIBLE);
            Date currentTime = new Date();
            // Seconds until the queued research finishes, using integer division. The value is
            // negative if the finish time has already passed.
            long timeLeft = (queueItem.getFinished().getTime() - currentTime.getTime()) / 1000;
            int buttonPrice = -1;
            TravianConstants.PremiumFeatureConfiguration.PremiumFeatureData featureData = TravianConstants.premiumFeatureConfig.getFeature(TravianConstants.PremiumFeatureConfiguration.PremiumConfig.FINISH_NOW);
            if (featureData == null) {
                return;
            }
            // With timeFree 300 and timeReduced 3600: 200 s left is free with the default style,
            // 1800 s costs priceReduced, and 7200 s costs the full price with the gold style.
            if (timeLeft < featureData.timeFree) {
                combat = true;
                buttonPrice = 0;
                secondaryActionButton.setBackgroundResource(R.drawable.sel_btn_default);
            } else if (timeLeft < featureData.timeReduced) {
                buttonPrice = featureData.priceReduced;
                secondaryActionButton.setBackgroundResource(R.drawable.sel_btn_gold);
            } else {
                buttonPrice = featureData.price;
                secondaryActionButton.setBackgroundResource(R.drawable.sel_btn_gold);
            }


            secondaryActionButton.setText(R.string.txt_fin_scd_action);

            // A finish-now voucher applies only to the paid cases. It sets the price back to -1.
            if (voucher != null && voucher.getHasVouchers().getFinishNow() && combat == false) {
                buttonPrice = -1;
            }

            // Copied into a final local so the click lambdas can capture it.
            final int price = buttonPrice;
            if (combat) {
                secondaryActionButton.setOnClickListener(v -> {
                    finishNowDirect(price, v);
                });
            } else {
                secondaryActionButton.setOnClickListener(v -> {
                    showPaymentPopup(price, v);
                });
            }
        }
    }

    public void setResearch(Research research) {
        this.research = research;
        updateActionState();
    }

    public void setState(State state) {
        this.state = state;
        updateActionState();
    }

    /**
     * A null time leaves the previous time per unit in place. The action state is updated even
     * when the view does not exist yet.
     */
    public synchronized void setUnits(Research.Units units) {
        this.units = units;
        if (getView() != null) {
            if (this.units != null) {
                setCosts(this.units.getCosts());
                setTitle(Loca.getUnitNameForUnitId(units.getUnitType()));
                Integer time = units.getTime();
                if (time != null) {
                    setTimePerUnit(time * 1000);
                }
            }
        }
        updateActionState();
    }

    public void setResearchBuilding(Building building, List queue) {
        this.researchBuilding = building;
        this.researchQueue = queue;
        updateActionState();
    }

    @Override
    protected void onVoucherLoaded(List vouchers) {
        super.onVoucherLoaded(vouchers);
        if (vouchers != null && vouchers.size() > 0) {
            // Only the first voucher is kept. A null or empty list keeps the previous voucher.
            voucher = (Voucher) vouchers.get(0);
        }
        updateActionState();
    }

    @Override
    public void updateActionState() {
        setPrimaryClickListener(primaryClickListener);

        if (actionButton != null) {
            actionButton.setBackgroundResource(R.drawable.sel_btn_default);
        }
        if (research != null && secondaryActionButton != null) {
            updateFinishNowButton();
        }

        // The action is enabled here, and every later branch can only disable it.
        setActionEnabled(true);

        // The academy checks the research queue and the smithy checks the upgrade queue. A full
        // queue skips the base state logic and the unit checks.
        if (research != null && ((state == State.ACADEMY && research.getResearchQueueFull()) || (state == State.SMITHY && research.getUpgradeQueueFull()))) {
            setActionText(Loca.getString(R.string.txt_queue_full));
            setActionEnabled(false);
        } else {
            if (state == State.SMITHY) {
                setActionText(Loca.getString(R.string.win_txt_upgrade));
            } else {
                setActionText(Loca.getString(R.string.win_txt_research));
            }

            // The base logic runs after the label is set. The unit checks below can only disable
            // the action on top of it.
            super.updateActionState();

            if (units != null) {
                Building smithy = VillageModelHelper.getBuilding(Building.BuildingType.SMITHY);
                boolean disableAction = !units.getCanResearch();
                // The smithy level must be above the unit level. For example, smithy 3 with unit
                // level 3 disables the action. When the village has no smithy, this check does not
                // disable it.
                disableAction = disableAction || (smithy != null && smithy.getLvl() <= units.getUnitLevel());
                if (disableAction) {
                    setActionEnabled(false);
                }
            }
        }
    }

    private void finishNowDirect(int costs, View view) {
        // The request uses the research building's village and type, and no callback is passed to
        // handle its response.
        PremiumFeatureControllerKt.finishNowResearch(TravianController.getPremiumFeatureController(), researchBuilding.getVillageId(), researchBuilding.getBuildingType(), costs).executeAsync(null);
    }

    private void finishNowAfterPayment(int costs, View view) {
        PremiumFeatureControllerKt.finishNowResearch(TravianController.getPremiumFeatureController(), researchBuilding.getVillageId(), researchBuilding.getBuildingType(), costs).executeAsync(null);
    }
}
