package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper;
import com.telvinex.traviankingdoms.model.gen.Merchants;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.gen.TradeOffer;
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;

public class AcceptOfferOverlayFragment extends AbstractSimpleCardOverlayFragment implements VillageStorageWrapper.OnProductionChangeListener {

    /** Trade offer object */
    private TradeOffer tradeOffer;
    /** Merchants object */
    private Merchants merchants;
    /** Resources object */
    Resources resources;

    /** Updates the button's label */
    private void updateAcceptButton() {
        // Later checks overwrite earlier ones. If both traders and resources fall short, the
        // resources label wins. The vacation case only disables the button and keeps whichever
        // label was chosen.
        boolean isEnabled = true;
        int label = R.string.accept;
        if (tradeOffer != null) {
            // Stays 0 when merchants are unknown, and then no trader check is made.
            double requiredTraders = 0;
            if (merchants != null) {
                requiredTraders = MerchantModelHelper.getAmountOfRequiredTraders(tradeOffer.getSearchedAmount(), merchants);
                double availableTraders = MerchantModelHelper.getAmountOfAvailableTraders(merchants);
                if (requiredTraders > availableTraders) {
                    isEnabled = false;
                    label = R.string.overlayMerchantsInsufficientButtonLabel;
                }
            }
            if (resources != null) {
                Resources.ResourcesType resourceType =  Resources.ResourcesType.fromValue(tradeOffer.getSearchedResource());
                // The button stays enabled when stock equals the searched amount, e.g. 500
                // stored for 500 searched. A resource type absent from the map is not checked.
                if (resources.containsKey(resourceType) && resources.get(resourceType) < tradeOffer.getSearchedAmount()) {
                    isEnabled = false;
                    label = R.string.overlayMerchantsInsufficientResourcesButtonLabel;
                }
            }
        }
        if (PlayerHelper.isOnVacationOn104GameWorld()) { // Special case for players on vacation in 1.04 game worlds
            isEnabled = false;
        }
        getActionButton().setText(label);
        setActionEnabled(isEnabled);
    }

    /**
     * Sets the trade offer object
     *
     * @param tradeOffer trade offer object
     */
    public void setTradeOffer(TradeOffer tradeOffer) {
        this.tradeOffer = tradeOffer;
        // the accept button, hidden while no offer is chosen, shows for the chosen one
        setActionVisible(tradeOffer != null);
        updateAcceptButton();
    }
    /**
     * Sets the merchants object
     *
     * @param merchants merchants object
     */
    public void setMerchants(Merchants merchants) {
        this.merchants = merchants;
        updateAcceptButton();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = super.onCreateView(inflater, container, savedInstanceState);
        getActionButton().setText(R.string.accept);
        setActionVisible(false);
        // This listener is removed in onDestroyView, so storage updates only reach this fragment
        // while its view exists.
        VillageStorageWrapper.getInstance().addOnStorageChangeListener(this);
        setMessageRes(R.string.overlayAcceptMerchantOfferInfo);
        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VillageStorageWrapper.getInstance().removeOnStorageChangeListener(this);
    }

    @Override
    public void onStorageChange(Resources resources) {
        this.resources = resources;
        updateAcceptButton();
    }

}
