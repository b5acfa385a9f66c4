/*
 * Shows a card overlay for bidding on one hero-item auction, where a slider picks a silver amount
 * and the action button submits or updates the bid. Callers push data in through setAuction,
 * setBids, setHero and setPlayer. setAuction and setBids each recompute the slider range and then
 * refresh the title, visibility and button state. Nothing is drawn until onCreateView has inflated
 * the binding and set the ready flag, and at that point the slider is reset to the stored bid.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.databinding.OvAuctionsItemsBinding;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Bid;
import com.telvinex.traviankingdoms.model.gen.Hero;
import com.telvinex.traviankingdoms.model.gen.Player;
import com.telvinex.traviankingdoms.ui.custom.popup.AuctionItemPopup;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OldAuctionItemOverlayFragment extends AbstractSimpleCardOverlayFragment {

    private OvAuctionsItemsBinding binding;
    /**
     * Player bids keyed by auction id; setBids replaces the whole map rather than editing it.
     */
    private Map bids = new HashMap();
    /**
     * Stays false until the end of onCreateView, so the refresh and slider code skip their view
     * work while the binding-backed views are still null.
     */
    private boolean ready = false;
    private Button infoButton;
    private View sliderContainer;
    private Hero hero;
    private Auction auction;
    private Player player;


    private void refreshDisplay() {

        if (!ready)
        {
            return;
        }

        if (auction != null)
        {
            Bid bid = (Bid)bids.get(auction.getId());

            // With no bids yet the current price itself is allowed; once any bid exists one more
            // is needed, e.g. price 100 with 3 bids gives a minimum of 101.
            int currentPrice = auction.getPrice();
            int minimumBid = currentPrice;

            if (auction.getBids() > 0)
                minimumBid = currentPrice + 1;

            setActionVisible(true);
            getTitleView().setText(Loca.getString(R.string.Market_BuyItem, new Object[]{"item", Loca.getHeroItemName(auction.getItemTypeId()), "amount", auction.getAmount()}));

            // A past end time hides the slider and the action button, but the title is still set
            // above.
            if (auction.getTimeEnd().before(new Date()))
            {
                sliderContainer.setVisibility(View.GONE);
                getActionButton().setVisibility(View.GONE);
            }
            else
            {
                sliderContainer.setVisibility(View.VISIBLE);
                getActionButton().setVisibility(View.VISIBLE);
                getActionButton().setEnabled(true);

                if (bid == null) {
                    getActionButton().setText(Loca.getString(R.string.Common_SubmitBid));
                } else {
                    getActionButton().setText(Loca.getString(R.string.Button_Update));
                }

                getActionButton().setEnabled(true);

                // Disabled when even the minimum is above the slider maximum, i.e. the player's
                // available silver cannot reach it.
                if (minimumBid > getSlider().getMax()) {
                    getActionButton().setEnabled(false);
                }

                if (bid != null) {
                    // Only a value strictly between the minimum and the existing max bid turns the
                    // button back on here.
                    if (getSlider().getValue() > minimumBid && getSlider().getValue() < bid.getMaxBid()) {
                        getActionButton().setEnabled(true);
                    }

                    // With the slider at its top and the stored max bid equal to that top, the
                    // button is disabled.
                    if (getSlider().getValue() == getSlider().getMax() &&
                            bid.getMaxBid() == getSlider().getMax()) {
                        getActionButton().setEnabled(false);
                    }
                }
            }
        }
        else
        {
            setActionVisible(false);
            getTitleView().setText("");
        }
    }

    private void updateSlider(boolean resetValue)
    {
        if (player == null)
        {
            return;
        }

        // Null-guarded so the lookup works before any auction or bids have arrived.
        Bid bid = (bids != null && auction != null)?(Bid)bids.get(auction.getId()):null;

        if (ready) {

            int min = 0;

            if (auction != null) {
                min = auction.getPrice();

                if (auction.getBids() > 0) {
                    min += 1;
                }
            }

            // Without an existing bid, the player can offer at most their current silver.
            int max = player.getSilver();

            if (bid != null) {
                // The existing max bid is added back, e.g. 50 silver and a 120 max bid give a
                // maximum of 170.
                max = player.getSilver() + bid.getMaxBid();
            }

            getSlider().setRange(min, max);

            // When not resetting, the slider keeps its current value and only its range changes.
            if (resetValue) {
                // set slider to current bid
                if (bid != null) {
                    getSlider().setValue(bid.getMaxBid());
                } else {
                    // Without a bid on this auction the slider starts at zero.
                    getSlider().setValue(0);
                }
            }
        }
    }

    /**
     * Pass resetValue true to move the slider to the player's stored bid for this auction.
     */
    public void setAuction(Auction auction, boolean resetValue)
    {
        this.auction = auction;

        updateSlider(resetValue);
        refreshDisplay();
    }

    /**
     * Rebuilds the map from scratch; if two bids share an auction id, the later one in the list
     * wins.
     */
    public void setBids(List biddings)
    {
        Map bidsMap = new HashMap();

        for (Bid bid : (List<Bid>)biddings)
        {
            bidsMap.put(bid.getAuctionId(), bid);
        }

        bids = bidsMap;
        // false keeps whatever value the user has already chosen on the slider.
        updateSlider(false);
        refreshDisplay();
    }

    // -------------------------------------------------------------------------------------------|
    // Layouting
    // -------------------------------------------------------------------------------------------|

    @Override
    protected LayoutOverride createLayoutOverride(LayoutInflater inflater, ViewGroup container) {

        // Must run before the overrides are queried, since every ViewOverrides getter reads this
        // binding.
        binding = OvAuctionsItemsBinding.inflate(inflater, container, false);
        infoButton = binding.infoButton;
        sliderContainer = binding.sliderContainer;

        return new LayoutOverride(binding.getRoot(), new ViewOverrides());
    }


    @Override
    protected void notifyValueChanged(int value, boolean user) {
        // Each slider change re-runs refreshDisplay so the button's enabled state follows the
        // chosen value.
        super.notifyValueChanged(value, user);
        refreshDisplay();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The super call is expected to inflate via createLayoutOverride, which fills infoButton
        // before the listener is attached below.
        View charge = super.onCreateView(inflater, container, savedInstanceState);

        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // only show the item details once hero and auction are set
                if (hero != null && auction != null) {
                    AuctionItemPopup popup = new AuctionItemPopup(hero, auction, getView());
                    popup.showWithAnimation();
                }
            }
        });

        // Set only after the views exist, then the slider is reset to the stored bid and the
        // display is drawn once.
        ready = true;

        updateSlider(true);
        refreshDisplay();

        return charge;
    }


    /**
     * Supplies the header, slider, action button and title from the binding and returns null for
     * every other view; all getters return null before inflation.
     */
    private class ViewOverrides implements AbstractSimpleCardOverlayFragment.ViewOverrides {

        @Override
        public View getDetailView() {
            return binding!=null?binding.headerBox:null;
        }

        @Override
        public TravianSlider getSlider() {
            return binding!=null?binding.slider:null;
        }

        @Override
        public CountdownButton getActionButton() {
            return binding!=null?binding.okButton:null;
        }

        @Override
        public TextView getTitleView() {
            return binding!=null?binding.titleText:null;
        }

        @Override
        public TextView getMessageView() {
            return null;
        }

        @Override
        public View getMessageContainer() {
            return null;
        }

        @Override
        public View getContentView() {
            return null;
        }

        @Override
        public Button getButton() {
            return null;
        }

        @Override
        public View getSecondaryView() {
            return null;
        }

        @Override
        public View getPrimaryView() {
            return null;
        }

        @Override
        public View getPlaceholderView() {
            return null;
        }

        @Override
        public int getSliderValue() {
            // Delegates to the interface's default implementation.
            return AbstractSimpleCardOverlayFragment.ViewOverrides.DefaultImpls.getSliderValue(this);
        }
    }

    /**
     * Only stores the hero for the info popup; no refresh follows.
     */
    public void setHero(Hero hero) {
        this.hero = hero;
    }

    /**
     * Only stores the player; updateSlider does nothing until a player is set, so set it before
     * setAuction or setBids.
     */
    public void setPlayer(Player player) {
        this.player = player;
    }
}
