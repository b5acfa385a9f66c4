/*
 * Shows hero-item auctions as a grid of cards that the player can click and select. setAuctions
 * stores the raw list and filters it into filteredAuctions, which is handed to the base grid
 * through setItems. For each cell the base calls createItemCell and then bindItem, and bindItem
 * hands the work to the view holder. The holder reads two lookup maps that the adapter replaces
 * wholesale: auctionsById, whose price and bidder data take precedence over the bound item's, and
 * bidsByAuctionId, the player's own bids, which decide the card colour. Each setter rebuilds its
 * state and then calls notifyDataSetChanged.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.databinding.CellHeroAuctionBuyBinding;
import com.telvinex.traviankingdoms.model.enums.AuctionFilterOption;
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType;
import com.telvinex.traviankingdoms.model.enums.HeroItemType;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Bid;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.adapter.base.LegacyBaseGridAdapter;
import com.telvinex.traviankingdoms.util.localization.Loca;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields below are raw List and Map types, so every read casts to Auction or Bid.
 */
public class HeroAuctionsAdapter extends LegacyBaseGridAdapter<Auction> {

    /**
     * The holder is stored as the cell's tag in createItemCell and fetched in bindItem. As an
     * inner class it reads the adapter's auctionsById and bidsByAuctionId directly.
     */
    class HeroAuctionItemViewHolder {
        private final ConstraintLayout infoLayout;
        private final ImageView topLeftIcon;
        private final TextView topLeftText;
        private final ImageView topRightIcon;
        private final TextView topRightText;
        private final ImageView bottomLeftIcon;
        private final TextView bottomLeftText;
        private final ImageView bottomRightIcon;

        public HeroAuctionItemViewHolder(CellHeroAuctionBuyBinding binding) {
            infoLayout = binding.infoLayout;
            topLeftIcon = binding.topLeftIcon;
            topLeftText = binding.topLeftText;
            topRightIcon = binding.topRightIcon;
            topRightText = binding.topRightText;
            bottomLeftIcon = binding.bottomLeftIcon;
            bottomLeftText = binding.bottomLeftText;
            bottomRightIcon = binding.bottomRightIcon;
        }

        /**
         * A null auction makes the info layout INVISIBLE rather than GONE, so the cell keeps its
         * size. Cells are reused, so every branch below sets background, alpha and texts again.
         */
        public void bindAuction(Auction auction) {
            if (auction == null) {
                infoLayout.setVisibility(View.INVISIBLE);
                return;
            }
            infoLayout.setVisibility(View.VISIBLE);

            // This is null when setAuctionsById has no entry for this id; price and bidder then
            // fall back to the bound auction itself.
            Auction auctionFromList = (Auction) auctionsById.get(auction.getId());

            // This is the player's own bid on this auction, if setBids supplied one.
            Bid currentBid = (Bid) bidsByAuctionId.get(auction.getId());
            // An auction counts as ended only when timeEnd is strictly before now; an end time
            // equal to now still counts as running.
            if (auction.getTimeEnd().before(new Date())) {
                infoLayout.setEnabled(true);

                // Auction is already over
                if (auction.getHighestBidderPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                    // User is highest bidder, take it
                    infoLayout.setBackgroundResource(R.drawable.sel_btn_card_positive);
                } else if (currentBid != null) {
                    // User lost auction
                    infoLayout.setBackgroundResource(R.drawable.sel_btn_card_negative);
                } else {
                    infoLayout.setBackgroundResource(R.drawable.sel_btn_card_default);
                }

                // Ended auctions get icons at half opacity; the running branch resets alpha to 1
                // so a reused cell does not stay dimmed.
                topLeftIcon.setAlpha(0.5f);
                topRightIcon.setAlpha(0.5f);
                bottomLeftIcon.setAlpha(0.5f);
                bottomRightIcon.setAlpha(0.5f);
            } else {
                infoLayout.setEnabled(true);

                topLeftIcon.setAlpha(1f);
                topRightIcon.setAlpha(1f);
                bottomLeftIcon.setAlpha(1f);
                bottomRightIcon.setAlpha(1f);

                // In a running auction the card is positive when the player is the highest bidder.
                // Otherwise it is default, or negative when the player's max bid does not exceed
                // the current price. For example, maxBid 120 at price 120 gives negative, while
                // maxBid 150 at price 120 stays default.
                if (auction.getHighestBidderPlayerId() == PlayerHelper.getPlayer().getPlayerId()) {
                    infoLayout.setBackgroundResource(R.drawable.sel_btn_card_positive);
                } else {
                    infoLayout.setBackgroundResource(R.drawable.sel_btn_card_default);

                    if (currentBid != null && currentBid.getMaxBid() <= (auctionFromList != null ? auctionFromList.getPrice() : auction.getPrice())) {
                        infoLayout.setBackgroundResource(R.drawable.sel_btn_card_negative);
                    }
                }
            }

            // An item type missing from the config clears the icon, so a recycled cell cannot show
            // the previous auction's image.
            TravianConstants.HeroItemConfiguration.HeroItemData itemData = TravianConstants.heroItemConfig.items.get(auction.getItemTypeId());

            if (itemData != null) {
                topLeftIcon.setImageResource(itemData.getIconResId());
            } else {
                topLeftIcon.setImageDrawable(null);
            }

            // Item Name
            String itemNameStr = Loca.getHeroItemName(auction.getItemTypeId());

            // An amount above 1 wraps the name in a localized pattern filled with amount and
            // itemName; an amount of 1 or less keeps the plain name.
            if (auction.getAmount() > 1) {
                itemNameStr = Loca.getString(R.string.hero_resourcebox_item_multiple, "amount", auction.getAmount(), "itemName", itemNameStr);
            }

            topLeftText.setText(itemNameStr);

            // Price
            if (auctionFromList != null) {
                // The auctionsById entry's price wins over the bound item's, matching the price
                // used in the colour check above.
                topRightText.setText(String.valueOf(auctionFromList.getPrice()));
            } else {
                topRightText.setText(String.valueOf(auction.getPrice()));
            }

            // Highest bidder
            if (auctionFromList != null && auctionFromList.getBids() > 0) {
                bottomLeftText.setText(auctionFromList.getHighestBidderName());
            } else {
                // The auctionsById name is used only when that entry has at least one bid.
                // Otherwise a highest-bidder id above 0 on the bound auction counts as a bidder,
                // and anything else shows the "none" string.
                if (auction.getHighestBidderPlayerId() > 0) {
                    bottomLeftText.setText(auction.getHighestBidderName());
                } else {
                    bottomLeftText.setText(R.string.hero_auctions_highest_bidder_none);
                }
            }

            // Time left
            if (!auction.getTimeEnd().before(new Date())) {
                boolean isTravianActivity = infoLayout.getContext() instanceof AbstractTravianActivity;
            }
        }

        /**
         * The info layout, not the root cell, receives the click listener and the selected state.
         */
        View getView() {
            return infoLayout;
        }

        public void setSelected(boolean selected) {
            infoLayout.setSelected(selected);
        }

    }


    private String emptyMessage;
    /**
     * The unfiltered list from setAuctions is kept so that a new filter can be applied without
     * reloading.
     */
    private List auctions = new ArrayList();
    /**
     * The same instance is cleared and refilled by applyFilter; positions returned by
     * indexOfAuction refer to this list.
     */
    private final List filteredAuctions = new ArrayList();
    private Map auctionsById = new HashMap();
    /**
     * This holds one bid per auction id; when the list has several, the later bid wins.
     */
    private Map bidsByAuctionId = new HashMap();
    /**
     * The selection is matched by id in bindItem, not by object identity.
     */
    private Auction selectedAuction;
    private AuctionFilterOption filterOption = AuctionFilterOption.FILTER_NONE;

    public HeroAuctionsAdapter(Context context) {
        super(context);

        this.context = context;

        setGapSize(0);
    }

    /**
     * FILTER_NONE copies every auction in order. Any other option keeps an auction when its
     * configured slot matches an equipment filter or its item type id matches a consumable filter.
     * Auctions with no config entry are dropped under every option except FILTER_NONE, including
     * the consumable ones, because the null check comes before the type checks.
     */
    private void applyFilter() {
        filteredAuctions.clear();
        if (filterOption == AuctionFilterOption.FILTER_NONE) {
            filteredAuctions.addAll(auctions);
        } else {
            for(Auction auction : (List<Auction>)auctions) {
                final TravianConstants.HeroItemConfiguration.HeroItemData data = TravianConstants.heroItemConfig.items.get(auction.getItemTypeId());
                if (data == null) {
                    continue;
                }
                final HeroItemSlotType slotType = data.slot;

                if (slotType == HeroItemSlotType.HELMET && filterOption == AuctionFilterOption.FILTER_HEAD) {
                    filteredAuctions.add(auction);
                } else if (slotType == HeroItemSlotType.RIGHT_HAND && filterOption == AuctionFilterOption.FILTER_RIGHTHAND) {
                    filteredAuctions.add(auction);
                } else if (slotType == HeroItemSlotType.LEFT_HAND && filterOption == AuctionFilterOption.FILTER_LEFTHAND) {
                    filteredAuctions.add(auction);
                } else if (slotType == HeroItemSlotType.BODY && filterOption == AuctionFilterOption.FILTER_BODY) {
                    filteredAuctions.add(auction);
                } else if (slotType == HeroItemSlotType.SHOES && filterOption == AuctionFilterOption.FILTER_SHOES) {
                    filteredAuctions.add(auction);
                } else if (slotType == HeroItemSlotType.HORSE && filterOption == AuctionFilterOption.FILTER_HORSE) {
                    filteredAuctions.add(auction);
                } else if (auction.getItemTypeId() == HeroItemType.OINTMENT.getType() && filterOption == AuctionFilterOption.FILTER_OINTMENT) {
                    filteredAuctions.add(auction);
                } else if (auction.getItemTypeId() == HeroItemType.SCROLLS.getType() && filterOption == AuctionFilterOption.FILTER_SCROLLS) {
                    filteredAuctions.add(auction);
                } else if (auction.getItemTypeId() == HeroItemType.WATERBUCKET.getType() && filterOption == AuctionFilterOption.FILTER_WATERBUCKET) {
                    filteredAuctions.add(auction);
                } else if (auction.getItemTypeId() == HeroItemType.BOOK.getType() && filterOption == AuctionFilterOption.FILTER_BOOK) {
                    filteredAuctions.add(auction);
                } else if (auction.getItemTypeId() == HeroItemType.ARTWORK.getType() && filterOption == AuctionFilterOption.FILTER_ARTWORK) {
                    filteredAuctions.add(auction);
                } else if (auction.getItemTypeId() == HeroItemType.BANDAGE_25.getType() && filterOption == AuctionFilterOption.FILTER_SMALLBANDAGE) {
                    filteredAuctions.add(auction);
                } else if (auction.getItemTypeId() == HeroItemType.BANDAGE_33.getType() && filterOption == AuctionFilterOption.FILTER_BANDAGE) {
                    filteredAuctions.add(auction);
                } else if (auction.getItemTypeId() == HeroItemType.CAGES.getType() && filterOption == AuctionFilterOption.FILTER_CAGE) {
                    filteredAuctions.add(auction);
                }
            }
        }
    }

    /**
     * The index is passed as both the position and the id arguments of the listener.
     */
    private void onItemClicked(int index, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, index, index);
        }
    }

    /**
     * A new map is built and swapped in, so bids from earlier calls do not carry over.
     */
    public void setBids(List list) {
        Map result = new HashMap();

        for(Bid bid : (List<Bid>)list) {
            result.put(bid.getAuctionId(), bid);
        }

        this.bidsByAuctionId = result;
        notifyDataSetChanged();
    }

    /**
     * This only triggers a redraw; the highlight itself is applied in bindItem.
     */
    public void setSelectedAuction(Auction auction) {
        this.selectedAuction = auction;
        notifyDataSetChanged();
    }

    @Override
    protected ViewGroup createPlaceholder(ViewGroup parent) {
        // The message is read from emptyMessage when the placeholder is created, so it must be set
        // before then to appear.
        final ViewGroup emptyPlaceholderView = (ViewGroup) inflater.inflate(R.layout.cell_list_empty, parent, false);

        // Style for card
        emptyPlaceholderView.setBackgroundResource(R.drawable.bg_card_frame_left_right);

        TextView label = (TextView) emptyPlaceholderView.findViewById(R.id.cell_list_empty_message);
        label.setText(emptyMessage);

        return emptyPlaceholderView;
    }

    @Override
    protected ViewGroup createItemCell(ViewGroup parent) {
        CellHeroAuctionBuyBinding binding = CellHeroAuctionBuyBinding.inflate(inflater, parent, false);

        ConstraintLayout cell = binding.getRootView();
        cell.setTag(new HeroAuctionItemViewHolder(binding));

        return cell;
    }

    @Override
    protected ViewGroup createSpacerCell(ViewGroup parent) {
        return null;
    }

    @Override
    protected ViewGroup createLoadingCell(ViewGroup parent) {
        final ViewGroup loadingView = (ViewGroup) inflater.inflate(R.layout.cell_list_loading, parent, false);

        // Style for card
        loadingView.setBackgroundResource(R.drawable.bg_card_frame_left_right);

        return loadingView;
    }

    @Override
    protected void bindItem(final Auction item, ViewGroup cell, final int index, ViewGroup parent) {
        // This relies on the holder tag set in createItemCell.
        HeroAuctionItemViewHolder viewHolder = (HeroAuctionItemViewHolder) cell.getTag();
        viewHolder.bindAuction(item);

        // A cell is selected only when both auctions are non-null and their ids are equal.
        viewHolder.setSelected(item != null && selectedAuction != null && item.getId() == selectedAuction.getId());
        // The listener is set again on every bind so the captured index always matches the cell's
        // current position.
        viewHolder.getView().setOnClickListener(v -> {
            onItemClicked(index, v);
        });
    }

    /**
     * This is a linear search by id over the filtered list. For example, with filtered ids [7, 3,
     * 9], auction 3 gives 1, while an auction that was filtered out, or a null argument, gives -1.
     */
    public int indexOfAuction(Auction auction) {
        if (auction == null) {
            return -1;
        }

        int i = 0;
        for(Auction data : (List<Auction>)filteredAuctions) {
            if (auction.getId() == data.getId()) {
                return i;
            }
            i++;
        }

        return -1;
    }

    /**
     * The parameter shadows the field; the map built from it replaces the field entirely, and
     * duplicate ids keep the later auction.
     */
    public void setAuctionsById(List auctionsById) {
        Map map = new HashMap();

        for(Auction auction : (List<Auction>)auctionsById) {
            map.put(auction.getId(), auction);
        }

        this.auctionsById = map;
        notifyDataSetChanged();
    }

    public void setAuctions(List list) {
        hasData = true;
        this.auctions = list;

        // Filtering must run before setItems so the list handed over is already filled.
        applyFilter();
        setItems(filteredAuctions);

        notifyDataSetChanged();
    }

    /**
     * This refills filteredAuctions in place without calling setItems again, so it works on the
     * list instance passed earlier by setAuctions. Before any setAuctions call the filter runs
     * over an empty list.
     */
    public void setFilterOption(AuctionFilterOption filterOption) {
        this.filterOption = filterOption;
        applyFilter();
        notifyDataSetChanged();
    }

    /**
     * The message is only stored here; createPlaceholder reads it.
     */
    public void setEmptyMessage(String emptyMessage) {
        this.emptyMessage = emptyMessage;
    }
}
