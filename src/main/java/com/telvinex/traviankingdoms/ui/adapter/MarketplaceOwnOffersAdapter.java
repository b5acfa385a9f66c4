/*
 * Feeds a list view with the player's own marketplace trade offers, one row per offer, plus a
 * single placeholder row for the loading and empty states. Until setOffers is called the adapter
 * reports one loading row. After that it reports one empty-message row for a null or empty list,
 * or one row per offer in reversed order. getView picks the layout from these states, binds offer
 * rows through a cached holder, and marks the row whose offer id matches the selected offer. Row
 * clicks go to the registered listener with the offer and its position.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.model.gen.TradeOffer;
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper;
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.ui.TravianDrawableFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MarketplaceOwnOffersAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private Activity activity;
    private boolean loaded = false;
    /**
     * Holds a reversed private copy of the list passed to setOffers, or null. It is raw-typed, so
     * getItem casts each element.
     */
    private List offers;

    /**
     * Compared by offer id in getView, so a different object with the same id still counts as
     * selected.
     */
    private TradeOffer selectedOffer;

    private MarketplaceOwnOffersAdapter.OnItemClickListener itemClickListener;

    public MarketplaceOwnOffersAdapter(Activity activity) {
        this.activity = activity;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Before setOffers has run, one row is reported so the loading cell can be shown.
        if(!loaded) {
            return 1;
        }

        // A null or empty list also yields one row, the empty-message cell, rather than zero.
        if(offers == null || offers.size() == 0) {
            return 1;
        }

        return offers.size();
    }

    @Override
    public TradeOffer getItem(int position) {
        // Returns null for any position outside the list, including the single placeholder row of
        // the loading and empty states. getView relies on this null to skip binding.
        if(offers != null && offers.size() > position) {
            return (TradeOffer) offers.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // Placeholder rows are inflated fresh with a null tag and no click listener. The null tag
        // stops them from being reused as offer rows below.
        if(!loaded) {
            row = inflater.inflate(R.layout.cell_list_loading, null);
            row.setTag(null);
            row.setOnClickListener(null);
        } else if(offers == null || offers.size() == 0) {
            row = inflater.inflate(R.layout.cell_list_empty, null);
            row.setBackgroundResource(R.drawable.bg_card_frame);
            ((TextView) row.findViewById(R.id.cell_list_empty_message)).setText(2131889288);
            row.setTag(null);
            row.setOnClickListener(null);
        } else {
            // A recycled view is reused only if it carries a holder. A null view or a placeholder
            // view causes a new offer cell to be inflated.
            if (row == null || row.getTag() == null) {
                row = inflater.inflate(R.layout.cell_trade_offer, null);

                ViewHolder viewHolder = new ViewHolder();
                viewHolder.clickableContainer = row.findViewById(R.id.cell_trade_offer_clickableContainer);
                viewHolder.offerAmount = (TextView) row.findViewById(R.id.cell_trade_offer_offer_amount);
                viewHolder.requestAmount = (TextView) row.findViewById(R.id.cell_trade_offer_request_amount);
                viewHolder.rate = (TextView) row.findViewById(R.id.cell_trade_offer_rate);
                viewHolder.merchants = (TextView) row.findViewById(R.id.cell_trade_offer_merchants);
                viewHolder.player = (TextView) row.findViewById(R.id.cell_trade_offer_player);
                viewHolder.durationOrKingdom = (TextView) row.findViewById(R.id.cell_trade_offer_duration_or_kingdom);
                viewHolder.progressBar = (ProgressBar) row.findViewById(R.id.cell_trade_offer_progressBar);

                row.setTag(viewHolder);
            }
        }

        final TradeOffer offer = getItem(position);

        // Offer rows show their content and hide the progress bar. The else branch does the
        // reverse when a holder row has no offer.
        if(offer != null) {
            ViewHolder viewHolder = (ViewHolder) row.getTag();

            viewHolder.clickableContainer.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);

            viewHolder.offerAmount.setText(TravianNumberFormat.Format_1.format(offer.getOfferedAmount()));
            viewHolder.requestAmount.setText(TravianNumberFormat.Format_1.format(offer.getSearchedAmount()));
            viewHolder.rate.setText(TravianNumberFormat.clipDecimalPlaces(MerchantModelHelper.getTradeOfferRatio(offer), 2));
            viewHolder.merchants.setText(TravianNumberFormat.Format_1.format(offer.getBlockedMerchants()));

            // A positive maximum duration is shown as a formatted hours string; zero or less
            // selects a different fixed string.
            if (offer.getMaximumDuration() > 0) {
                viewHolder.player.setText(Loca.getString(2131889313, new Object[]{"hours", offer.getMaximumDuration()}));
            } else {
                viewHolder.player.setText(Loca.getString(2131891855));
            }
            viewHolder.player.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_time, 0, 0, 0);

            // Shows one of two strings depending on whether the offer is limited to the kingdom.
            viewHolder.durationOrKingdom.setText(offer.getLimitKingdom() ? 2131892014 : 2131889536);

            viewHolder.offerAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    TravianDrawableFactory.getResourceIconDrawableId(offer.getOfferedResource()),
                    0, 0, 0);

            viewHolder.requestAmount.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    TravianDrawableFactory.getResourceIconDrawableId(offer.getSearchedResource()),
                    0, 0, 0);

            if (selectedOffer != null && selectedOffer.getOfferId() == offer.getOfferId()) {
                viewHolder.clickableContainer.setSelected(true);
            } else {
                viewHolder.clickableContainer.setSelected(false);
            }

            // Offers marked DELETED locally stay in the list, but their container is disabled.
            if (offer.getLocalState() != null && offer.getLocalState() == TradeOffer.LocalState.DELETED) {
                viewHolder.clickableContainer.setEnabled(false);
            } else {
                viewHolder.clickableContainer.setEnabled(true);
            }

            // The listener is replaced on each bind, so it captures the offer and position shown
            // at that time.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(offer, position);
                    }
                }
            });
        } else {
            // Only offer-layout rows with no matching offer reach this branch. Placeholder rows
            // have a null tag and are returned unchanged.
            if(row.getTag() != null) {
                ViewHolder viewHolder = (ViewHolder) row.getTag();
                viewHolder.clickableContainer.setVisibility(View.GONE);
                viewHolder.progressBar.setVisibility(View.VISIBLE);

                row.setOnClickListener(null);
            }
        }
        return row;
    }

    private static class ViewHolder {
        View clickableContainer;
        TextView offerAmount;
        TextView requestAmount;
        TextView rate;
        TextView merchants;
        TextView player;
        TextView durationOrKingdom;
        ProgressBar progressBar;
    }

    /**
     * Any call, even with null, marks the adapter loaded, so the loading row goes away.
     */
    public void setOffers(List<TradeOffer> offers) {
        loaded = true;
        this.offers = offers;
        if(this.offers != null) {
            // Create a modifiable copy of the list
            this.offers = new ArrayList<TradeOffer>(offers);

            // Reversal shows the last offer given first: for [A, B, C], position 0 is C and
            // position 2 is A. Reversing the copy rather than the argument keeps the caller's list
            // in its own order.
            Collections.reverse(this.offers);
        } else {
            this.offers = null;
        }
        notifyDataSetChanged();
    }

    public void setSelectedOffer(TradeOffer selectedOffer) {
        this.selectedOffer = selectedOffer;
        // Redraws so the selected state moves to the row with the matching id.
        notifyDataSetChanged();
    }

    // Clickable item
    public interface OnItemClickListener {
        public void onItemClick(TradeOffer item, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
