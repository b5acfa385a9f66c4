/*
 * Card for putting a hero item up for sale or showing one already in auction. setHeroItem fills in
 * the title and the amount slider, shows a progress state and asks the auctions controller
 * asynchronously for the seller payout. The response is kept in sellerPayout and drives
 * updateSellInfo, which builds the price text, the countdown and the button label. Slider moves
 * reach updateSellInfo through notifyValueChanged, so the text follows the chosen amount.
 * createLayoutOverride copies the views from the binding, and onDestroyView drops the binding and
 * cleans up the pending payout request.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvinex.traviankingdoms.connection.base.TravianController;
import com.telvinex.traviankingdoms.connection.errors.ResponseError;
import com.telvinex.traviankingdoms.connection.request.BaseRequest;
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener;
import com.telvinex.traviankingdoms.databinding.OvSellHeroItemBinding;
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.HeroItem;
import com.telvinex.traviankingdoms.model.responses.auctions.GetSellerPayoutResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.button.CountdownButton;
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.List;

public class SellHeroItemOverlayFragment extends AbstractSimpleCardOverlayFragment {
    /**
     * Selects what updateSellInfo renders: SELL builds the payout text, and any other value,
     * including a state never set, shows the auction view.
     */
    public enum State {
        SELL,
        IN_AUCTION,
    }

    /**
     * Kept so onDestroyView can call cleanup on a request still in flight.
     */
    private BaseRequest payoutRequest;
    private HeroItem heroItem;
    private Auction auction;
    /**
     * Null until the payout response arrives; while it is null, SELL mode shows the fixed
     * not-buying text and a disabled button.
     */
    private GetSellerPayoutResponse sellerPayout;
    private State state;

    /**
     * Bindings
     */
    private OvSellHeroItemBinding binding;
    /**
     * Copied from the binding in createLayoutOverride; every use is null-checked, so calls made
     * before the layout exists leave these views untouched.
     */
    private TextView titleView;
    private ViewGroup amountContainer;
    private TextView statusLabel;
    private TextView priceView;
    private TextView totalPriceView;
    private ViewGroup infoContainer;
    private TextView detailView;
    private CountdownTextView countdownView;
    private View loadingView;
    private ProgressBar progressBar;
    private CountdownTextView auctionCountdownView;

    /**
     * Bindings END
     */

    public HeroItem getHeroItem() {
        return heroItem;
    }

    public void setHeroItem(HeroItem heroItem) {
        this.heroItem = heroItem;

        // A null item is only recorded, and the trailing updateSellInfo then returns at once.
        if (heroItem != null) {
            setTitle(Loca.getHeroItemName(heroItem.getItemType()));

            // The slider starts at one unit; its maximum is raised below only for stacks of more
            // than one.
            if (getSlider() != null) {
                getSlider().setVisibility(View.VISIBLE);
                getSlider().setMin(1);
                getSlider().setValue(1);
            }

            // The action is shown but disabled until the payout response enables it, so it can't
            // be pressed before a price is known.
            setActionVisible(true);
            setActionEnabled(false);

            // loadingView stays hidden and progressBar visible while the request runs; onResponse
            // swaps the two.
            if (loadingView != null) loadingView.setVisibility(View.GONE);
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);

            if (infoContainer != null) infoContainer.setVisibility(View.GONE);
            if (priceView != null) priceView.setVisibility(View.VISIBLE);
            if (totalPriceView!= null) totalPriceView.setVisibility(View.VISIBLE);

            // For example, an amount of 5 shows the amount container and a 1..5 slider, while an
            // amount of 1 hides the container and leaves the slider maximum as it was.
            if (amountContainer != null)
                if (this.heroItem.getAmount() > 1) {
                    amountContainer.setVisibility(View.VISIBLE);
                    if (getSlider() != null) getSlider().setMax(this.heroItem.getAmount());
                } else amountContainer.setVisibility(View.GONE);

            // The payout is requested for a quantity of 1; prices for other slider values are
            // derived from pricePerItem in updateSellInfo.
            payoutRequest = TravianController.getAuctionsController().getSellerPayout(heroItem.getId(), 1).executeAsync(new SimpleRequestListener<GetSellerPayoutResponse>() {
                @Override
                public void onResponse(GetSellerPayoutResponse getSellerPayoutResponse) {
                    SellHeroItemOverlayFragment.this.sellerPayout = getSellerPayoutResponse;
                    setActionEnabled(true);
                    if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
                    if (progressBar != null) progressBar.setVisibility(View.GONE);

                    updateSellInfo();
                }

                @Override
                public void onErrorResponse(List<ResponseError> errors) {
                    // Errors are logged and the progress bar is swapped for the price content, so
                    // the card shows the not-buying text with the action disabled.
                    if (errors.size() > 0)
                        TRLog.e(getClass(), errors.get(0).getMessage());
                    if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
                    if (progressBar != null) progressBar.setVisibility(View.GONE);

                    updateSellInfo();
                }
            });
        }

        // Renders at once with the current sellerPayout and state, and the response calls it again
        // with fresh data. If setState has not run yet, this first render takes the non-SELL
        // branch.
        updateSellInfo();
    }

    /**
     * Only stores the state; nothing is redrawn until setHeroItem, a slider change or the payout
     * response calls updateSellInfo.
     */
    public void setState(State state) {
        this.state = state;
    }

    private void updateSellInfo() {
        if (heroItem == null) return;

        // Hidden first so that it shows only when the SELL branch below finds the item in a slot
        // other than INVENTORY.
        if (statusLabel != null) statusLabel.setVisibility(View.GONE);

        if (state == State.SELL) {
            String totalValue = "0";
            SpannableStringBuilder priceText = new SpannableStringBuilder();
            // Payout details are used only when the NPC is buying; otherwise the card shows a
            // fixed message and a disabled action.
            if (getHeroItem() != null && sellerPayout != null && sellerPayout.isNpcBuying()) {
                int pricePerItem = sellerPayout.getPricePerItem();
                int quality, strength;
                // Strength is a percentage: a factor of 0.85 becomes 85, and a missing factor
                // counts as 100. The int cast truncates, so 0.857 also gives 85.
                if (sellerPayout.getStrengthFactor() != null) {
                    Float strengthFactor = sellerPayout.getStrengthFactor();
                    strength = (int) (strengthFactor * 100);
                } else {
                    strength = 100;
                }
                // A missing quality counts as 0. A negative quality adds no quality line, though
                // the line separator below is still appended.
                if (sellerPayout.getQuality() != null) {
                    quality = sellerPayout.getQuality();
                } else {
                    quality = 0;
                }
                int previousOwners = heroItem.getPreviousOwners();

                // Quality above 0 picks a postfixed string carrying the strength, and quality 0
                // picks a fixed string. Each has one variant for no previous owners and one that
                // fills in the owner count.
                if (quality > 0) {
                    if (previousOwners == 0) {
                        priceText.append(Loca.getSpannableStringWithPostfix("Auction_QualityAndOwnersNew", strength));
                    } else {
                        priceText.append(Loca.getSpannableStringWithPostfix("Auction_QualityAndOwners", strength, "owners", previousOwners));
                    }
                } else if (quality == 0) {
                    if (previousOwners == 0) {
                        priceText.append(Loca.getSpannableString(2131952103));
                    } else {
                        priceText.append(Loca.getSpannableString(2131952102, "owners", previousOwners));
                    }
                }

                priceText.append(System.getProperty("line.separator"));

                // The total line is used only for stackable items with more than one unit chosen,
                // for example 3 units at 40 give amount 3, totalPrice 120 and price 40. Otherwise
                // only the unit price is shown.
                if (getSliderValue() != 1 && getHeroItem().getStackable()) {
                    priceText.append(Loca.getSpannableString(2131952120, "amount", getSliderValue(), "totalPrice", getSliderValue() * pricePerItem, "price", pricePerItem));
                } else {
                    priceText.append(Loca.getSpannableString(2131952119, "price", pricePerItem));
                }

                // The large total field receives pricePerItem; when the NPC is not buying it keeps
                // the initial "0".
                totalValue = String.valueOf(pricePerItem);

                if (getActionButton() != null) getActionButton().setText(2131952116);
            } else {
                priceText.append(Loca.getString(2131952068));
                if (getActionButton() != null) {
                    getActionButton().setText(2131952117);
                    getActionButton().setEnabled(false);
                }
            }

            if (titleView != null) titleView.setText(Loca.getString(2131952145));

            if (heroItem.getInSlot() != HeroItemSlotType.INVENTORY && statusLabel != null) statusLabel.setVisibility(View.VISIBLE);

            // A price of 0 together with a calculation end time shows a countdown to that time in
            // place of the price text. Every other case shows the price text and hides the
            // countdown. The activity is cast to AbstractTravianActivity to use its countdown
            // timer.
            if (auctionCountdownView != null && priceView != null) {
                if (sellerPayout != null && sellerPayout.getCalcTimeEnd() != null && getActivity() != null) {
                    if (sellerPayout.getPricePerItem() == 0) {
                        auctionCountdownView.startResourceCountdown(2131952069, "duration", sellerPayout.getCalcTimeEnd().getTime(), ((AbstractTravianActivity) getActivity()).getGlobalTick());
                        priceView.setVisibility(View.GONE);
                        auctionCountdownView.setVisibility(View.VISIBLE);
                    } else {
                        priceView.setText(priceText);
                        priceView.setVisibility(View.VISIBLE);
                        auctionCountdownView.setVisibility(View.GONE);
                    }
                } else {
                    priceView.setText(priceText);
                    priceView.setVisibility(View.VISIBLE);
                    auctionCountdownView.setVisibility(View.GONE);
                }
            }

            if (totalPriceView != null) totalPriceView.setText(totalValue);
        } else {
            // Non-SELL mode sets the auction title and, when auction is set, its price; both views
            // must exist for either one to change.
            if (titleView != null && totalPriceView != null) {
                titleView.setText(Loca.getString(2131952065));

                if (auction != null) totalPriceView.setText(String.valueOf(auction.getPrice()));
            }
        }
    }

    @Override
    protected LayoutOverride createLayoutOverride(LayoutInflater inflater, ViewGroup parent) {
        OvSellHeroItemBinding binding = OvSellHeroItemBinding.inflate(inflater, parent, false);
        this.binding = binding;
        titleView = binding.ovSellHeroItemLabel;
        amountContainer = binding.ovSellHeroItemAmountLayer;
        statusLabel = binding.ovSellHeroItemEquipped;
        priceView = binding.ovSellHeroItemMessage;
        totalPriceView = binding.ovSellHeroItemHighestbid;
        infoContainer = binding.ovSellHeroItemBidsLayer;
        detailView = binding.ovSellHeroItemBids;
        countdownView = binding.ovSellHeroItemTimeleft;
        loadingView = binding.ovPriceContent;
        progressBar = binding.ovProgressBar;
        auctionCountdownView = binding.ovSellHeroItemPriceCalculation;

        return new LayoutOverride(binding.getRoot(),
                new ViewOverrides());
    }

    /**
     * Each slider change re-renders, so the amount and total text follow the chosen value.
     */
    @Override
    protected void notifyValueChanged(int calculatedValue, boolean confirmed) {
        super.notifyValueChanged(calculatedValue, confirmed);
        updateSellInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Default sell label; updateSellInfo replaces it once it knows whether the NPC is buying.
        if (getActionButton() != null) getActionButton().setText(2131952116);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;

        // The request's listener updates this fragment's views and fields, so the request is
        // cleaned up once those views are gone.
        if (payoutRequest != null) payoutRequest.cleanup();
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Starts the slider at a fixed 1..1 range; setHeroItem raises the maximum for stacks of
        // more than one.
        if (getSlider() != null) {
            getSlider().setRange(1, 1);
            getSlider().setValue(1);
        }
    }

    /**
     * Maps the base class's view roles onto this binding. Roles that return null have no view in
     * this layout, and after onDestroyView every role returns null.
     */
    private class ViewOverrides implements AbstractSimpleCardOverlayFragment.ViewOverrides {
        @Override
        public View getPlaceholderView() {
            return null;
        }

        @Override
        public View getDetailView() {
            return null;
        }

        @Override
        public View getContentView() {
            return binding != null ? binding.cellDetailHeaderBox : null;
        }

        @Override
        public View getPrimaryView() {
            return null;
        }

        @Override
        public View getSecondaryView() {
            return null;
        }

        @Override
        public TextView getTitleView() {
            return binding != null ? binding.ovTitle : null;
        }

        @Override
        public Button getButton() {
            return null;
        }

        @Override
        public CountdownButton getActionButton() {
            return binding != null ? binding.ovOkBtn : null;
        }

        @Override
        public TravianSlider getSlider() {
            return binding != null ? binding.ovSlider : null;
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
        public int getSliderValue() {
            return AbstractSimpleCardOverlayFragment.ViewOverrides.DefaultImpls.getSliderValue(this);
        }
    }
}
