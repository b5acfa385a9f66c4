/*
 * Card for editing a marketplace trade offer. setOffer records the offer, its state and the
 * village merchants. updateForState then sets the title, slider range, slider value and message
 * for that state, and updateConfirmButton chooses the action label and whether it is enabled. In
 * the offer and search states the fragment listens to the VillageStorageWrapper singleton, and
 * storage changes recompute the slider maximum from stock and merchant capacity. Other states and
 * onDestroyView unregister it.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.TradeOffer;
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.util.localization.Loca;

public class SellResourcesOverlayFragment extends AbstractSimpleCardOverlayFragment implements VillageStorageWrapper.OnProductionChangeListener {
    public enum State {
        STATE_RESOURCES_OFFER,
        STATE_RESOURCES_SEARCH,
        STATE_TRANSPORT_DURATION,
        STATE_DELETE_OFFER
    }

    /**
     * Must be set through setOffer before updateForState runs, because a switch on a null enum
     * throws NullPointerException.
     */
    private State state;

    /**
     * Data Storage
     */
    private TradeOffer tradeOffer;
    private Resources resources;
    private Merchants merchants;
    /**
     * Lower bound of the search slider from the last search-state update; the host reads it
     * through getMinSearchedAmount.
     */
    private double minSearchedAmount;

    private void updateForState() {
        // Runs before the switch, but it only changes the range in the offer state.
        updateMaxAmount(resources);
        setPrimaryButtonVisible(false);
        switch (state) {
            case STATE_RESOURCES_OFFER:
            case STATE_RESOURCES_SEARCH:
                // Removing before adding keeps repeated updateForState calls from registering this
                // fragment more than once.
                VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this);
                VillageStorageWrapper.getInstance().addOnStorageChangeListener(this);
                setContentVisible(true);

                if (tradeOffer != null) {

                    if (state == State.STATE_RESOURCES_OFFER) {   // OFFER

                        Resources.ResourcesType s = Resources.ResourcesType.fromValue(tradeOffer.getOfferedResource());
                        String resourceName = Loca.getResourceName(s);
                        setTitle(Loca.getString(2131954921) + " " + resourceName);
                        setSliderValue(tradeOffer.getOfferedAmount());

                    } else {    // BUY

                        double maxResourceTypeAmount = MerchantModelHelper.getMaxSearchedResourceAmount(tradeOffer);
                        minSearchedAmount = MerchantModelHelper.getMinSearchedResourceAmount(tradeOffer);

                        // Both bounds are truncated to int. The value is raised to the minimum
                        // when the offer asks for less: searched 50 with a minimum of 100 shows
                        // 100.
                        getSlider().setRange((int) minSearchedAmount, (int) maxResourceTypeAmount);

                        Resources.ResourcesType s = Resources.ResourcesType.fromValue(tradeOffer.getSearchedResource());
                        String resourceName = Loca.getResourceName(s);
                        setTitle(Loca.getString(2131954928) + " " + resourceName);
                        double searchedAmount = tradeOffer.getSearchedAmount();
                        setSliderValue((int) (searchedAmount < minSearchedAmount ? minSearchedAmount : searchedAmount));
                    }

                }

                break;
            case STATE_TRANSPORT_DURATION:
                VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this);
                setContentVisible(true);

                setTitleRes(2131954931);
                // In this state the slider holds the duration, on a fixed 0..99 range.
                getSlider().setRange(0, 99);
                setSliderValue(tradeOffer.getMaximumDuration());
                break;
            case STATE_DELETE_OFFER:
                VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this);
                setContentVisible(false);
                break;
        }

        // The vacation warning applies to every state except deleting an offer;
        // updateConfirmButton disables the action under the same condition.
        if (PlayerHelper.isOnVacationOn104GameWorld() && state != State.STATE_DELETE_OFFER) {
            setMessageRes(2131955576);
            setMessageVisible(true);
        } else {
            setMessageVisible(false);
        }

        updateConfirmButton();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this);
    }

    /**
     * The offer slider's maximum is the smaller of the offered resource's stock and what the free
     * merchants can carry. For example, 3 available traders carrying 500 each give 1500, so with
     * 1200 in storage the range is 0..1200. A resource absent from r counts as 0. Does nothing
     * outside the offer state or while any input is null.
     */
    private void updateMaxAmount(Resources r) {
        if (r != null && tradeOffer != null && merchants != null && state == State.STATE_RESOURCES_OFFER) {
            Resources.ResourcesType type = Resources.ResourcesType.fromValue(tradeOffer.getOfferedResource());
            double maxMerchantsCapacity = MerchantModelHelper.getAmountOfAvailableTraders(merchants) * merchants.getCarry();
            double storage = r.containsKey(type) ? r.get(type).intValue() : 0d;
            double max = Math.min(storage, maxMerchantsCapacity);
            getSlider().setRange(0, (int) max);
        }
    }

    public double getMinSearchedAmount() {
        return minSearchedAmount;
    }

    public void setResources(Resources r) {
        this.resources = r;
        updateMaxAmount(resources);
    }

    @Override
    public void onStorageChange(Resources resources) {
        // Called by the storage wrapper while registered; the latest resources are also kept for
        // the next updateForState.
        this.resources = resources;

        if (state == State.STATE_RESOURCES_OFFER || state == State.STATE_RESOURCES_SEARCH) {
            updateMaxAmount(resources);
        }
    }

    /**
     * Sets all inputs at once; setTradeOffer, by contrast, keeps the current state and merchants.
     */
    public void setOffer(TradeOffer tradeOffer, State state, Merchants merchants) {
        this.tradeOffer = tradeOffer;
        this.state = state;
        this.merchants = merchants;
        updateForState();
    }

    public void setTradeOffer(TradeOffer checkTradeOffer) {
        this.tradeOffer = checkTradeOffer;
        updateForState();
    }

    public void updateConfirmButton() {
        // Delete gets its own label and stays enabled. Otherwise a null offer, a zero offered or
        // searched amount, missing merchants, too few free traders or a ratio outside 0.5..2
        // disables the action, and so does the vacation check. A ratio failure's label replaces
        // the traders label because it is set later.
        String buttonText = Loca.getString(2131954929);

        boolean enableCheckOffer = true;
        if (state == State.STATE_DELETE_OFFER) {
            buttonText = Loca.getString(2131952634);
        } else {
            if (tradeOffer != null) {
                if (tradeOffer.getOfferedAmount() == 0) enableCheckOffer = false;
                if (tradeOffer.getSearchedAmount() == 0) enableCheckOffer = false;

                if (merchants != null) {
                    int amountOfRequiredTraders = MerchantModelHelper.getAmountOfRequiredTraders(tradeOffer.getOfferedAmount(), merchants);
                    long amountOfAvailableTraders = MerchantModelHelper.getAmountOfAvailableTraders(merchants);

                    // For example, an offer needing 3 traders with only 2 available disables the
                    // action and shows the traders label.
                    if (amountOfRequiredTraders > amountOfAvailableTraders) {
                        buttonText = Loca.getString(2131953452);
                        enableCheckOffer = false;
                    }
                } else {
                    enableCheckOffer = false;
                }

                // valid offer ratio = 1/2 - 2/1
                float ratio = MerchantModelHelper.getTradeOfferRatio(tradeOffer);
                // A ratio of 0 skips the check; 2.5 or 0.4 fail, while exactly 0.5 or 2 pass.
                if (ratio != 0 && (ratio > 2f || ratio < 0.5)) {
                    buttonText = Loca.getString(2131954935);
                    enableCheckOffer = false;
                }
            } else {
                // Init with null
                enableCheckOffer = false;
            }
        }

        if (PlayerHelper.isOnVacationOn104GameWorld() && state != State.STATE_DELETE_OFFER) {
            enableCheckOffer = false;
        }

        getActionButton().setText(buttonText);
        setActionEnabled(enableCheckOffer);
    }
}
