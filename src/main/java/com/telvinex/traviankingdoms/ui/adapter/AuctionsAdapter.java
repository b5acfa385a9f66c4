/*
 * Backs a paged list of running hero auctions. The row count is the server's total of running
 * auctions for the current filter (mMaxCount), not the number loaded so far. Rows past the loaded
 * auctions show a spinner and request their page of 10. When the total is 0, one empty-message row
 * is shown instead. Maps of highest bidders and the player's own bids, both keyed by auction id,
 * pick each row's background and texts. setFilterOption clears all loaded state and the cached
 * collection before counting again.
 */
package com.telvinex.traviankingdoms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.telvinex.traviankingdoms.R;
import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.connection.controllers.auctions.AuctionController;
import com.telvinex.traviankingdoms.model.gen.Auction;
import com.telvinex.traviankingdoms.model.gen.Bid;
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType;
import com.telvinex.traviankingdoms.model.enums.HeroItemType;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.model.responses.PrimitiveIntegerResponse;
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity;
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable;
import com.telvinex.traviankingdoms.ui.custom.widget.textview.TableCellTextView;
import com.telvinex.traviankingdoms.util.CountdownUtil;
import com.telvinex.traviankingdoms.util.localization.Loca;
import com.telvinex.traviankingdoms.util.services.CacheService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AuctionsAdapter extends BaseAdapter
{
    protected Context mContext;
    /**
     * setAuctions replaces this reference with the caller's list, and reloadAuctions later clears
     * it in place, which empties that same list object.
     */
    private List<Auction> mAuctions = new ArrayList<>();
    /**
     * Keyed by auction id. It is rebuilt in full by setAuctionHighestBidders, and with duplicate
     * ids the last auction wins.
     */
    private Map<Integer, Auction> mHighestBidders = new HashMap<>();
    /**
     * Keyed by the auction id of each bid, so each auction holds at most one own bid, the last one
     * given.
     */
    private Map<Integer, Bid> mOwnBids = new HashMap<>();
    private Auction mSelectedAuction;
    private FilterOption mFilterOption = FilterOption.FILTER_NONE;
    /**
     * mFilterItemType and mFilterSlot are copied from mFilterOption by reloadAuctions, and both
     * are sent with every count and page request.
     */
    private int mFilterItemType;
    private int mFilterSlot;
    /**
     * The server's count of running auctions for the filter. getCount, getItem and getView all
     * treat 0 as the state with only the empty message.
     */
    private int mMaxCount;
    private String mNoAuctionsMessage;

    protected OnItemClickListener mOnItemClickListener;


    public AuctionsAdapter(Context context)
    {
        super();
        mContext = context;
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The list is shown at once. The total is then fetched again with the current filter, and a
     * null response leaves the old count in place.
     */
    public void setAuctions(List<Auction> auctions)
    {
        mAuctions = auctions;
        notifyDataSetChanged();

        new AuctionController().getRunningAuctionAmount(mFilterItemType, mFilterSlot, new SimpleRequestListener<PrimitiveIntegerResponse>() {
            @Override
            public void onResponse(BaseRequest request, PrimitiveIntegerResponse response) {
                if(response != null) {
                    mMaxCount = response.getValue();
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setFilterOption(FilterOption filterOption)
    {
        mFilterOption = filterOption;
        reloadAuctions();
    }

    /**
     * The filter values are copied first, so the count request below already uses the new filter.
     * Setting the count to 0 and notifying before the request makes the list show its single empty
     * row until the new total arrives.
     */
    private void reloadAuctions() {
        mFilterItemType = mFilterOption.itemType;
        mFilterSlot = mFilterOption.slot;

        mMaxCount = 0;
        mAuctions.clear();
        // The cached running-auction collection is dropped along with the in-memory list, so the
        // old filter's auctions go in both places.
        CacheService.getInstance().removeCollection("Collection:Auction:running");
        mSelectedAuction = null;
        notifyDataSetChanged();

        new AuctionController().getRunningAuctionAmount(mFilterItemType, mFilterSlot, new SimpleRequestListener<PrimitiveIntegerResponse>() {
            @Override
            public void onResponse(BaseRequest request, PrimitiveIntegerResponse response) {
                if(response != null) {
                    mMaxCount = response.getValue();
                    notifyDataSetChanged();
                }
            }
        });
    }

    public void setSelectedAuction(Auction auction)
    {
        mSelectedAuction = auction;
        notifyDataSetChanged();
    }

    /**
     * The new map is built apart and assigned in one step, then the rows are redrawn with the new
     * bidder data.
     */
    public void setAuctionHighestBidders(List<Auction> auctions)
    {
        Map<Integer, Auction> highestBidders = new HashMap<>();
        for (Auction a : auctions)
        {
            highestBidders.put(a.getId(), a);
        }

        mHighestBidders = highestBidders;
        notifyDataSetChanged();
    }

    public void setOwnBids(List<Bid> bids)
    {
        Map<Integer, Bid> ownBidsAuction = new HashMap<>();
        for (Bid b : bids)
        {
            ownBidsAuction.put(b.getAuctionId(), b);
        }
        mOwnBids = ownBidsAuction;
        notifyDataSetChanged();
    }

    public void setNoAuctionsMessage(String noAuctionsMessage)
    {
        mNoAuctionsMessage = noAuctionsMessage;
    }

    /**
     * At least one row is always reported. A count of 0 gives 1 row for the empty message, and a
     * count of 37 gives 37 rows even if only 10 auctions are loaded.
     */
    @Override
    public int getCount()
    {
        return mMaxCount == 0 ? 1 : mMaxCount;
    }

    /**
     * Returns null both in the empty state and for rows not loaded yet. With 10 auctions loaded, i
     * = 15 gives null, and that row then shows a spinner.
     */
    @Override
    public Auction getItem(int i)
    {
        if (mMaxCount == 0)
        {
            return null;
        }

        if (mAuctions.size() > i)
        {
            return mAuctions.get(i);
        }

        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return 0;
    }



    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        // The empty row is inflated fresh on each call and has no tag, so the tag check below will
        // not reuse it as an auction row.
        if (mMaxCount == 0) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View listEmptyView = inflater.inflate(R.layout.cell_list_empty, viewGroup, false);
            listEmptyView.setBackgroundResource(R.drawable.bg_card_frame_left_right);

            TextView messageView = (TextView) listEmptyView.findViewById(R.id.cell_list_empty_message);
            messageView.setText(mNoAuctionsMessage);
            return listEmptyView;
        }

        // A missing tag means the view is new or is the empty row, and either way a fresh auction
        // cell with its holder is inflated.
        if (view == null || view.getTag() == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.cell_hero_auction_buy, viewGroup, false);
            view.setBackgroundResource(R.drawable.bg_card_frame_left_right);
            view.setTag(new HeroAuctionItemViewHolder(view));
        }

        final Auction item = getItem(i);

        HeroAuctionItemViewHolder heroAuctionItemViewHolder = (HeroAuctionItemViewHolder) view.getTag();
        heroAuctionItemViewHolder.updateWithAuctionData(item);

        if (item != null && (mSelectedAuction != null && item.getId() == mSelectedAuction.getId())) {
            heroAuctionItemViewHolder.setSelected(true);
        } else {
            heroAuctionItemViewHolder.setSelected(false);
        }

        // A null item marks a row that has not loaded yet. Its page is the position divided by 10,
        // so row 23 asks for page 2.
        if (item == null) {
            // pages hold 10 auctions each
            int page = i / 10;
            // No listener is passed, so this adapter gets no result from this call. The request is
            // made each time an unloaded row is bound.
            new AuctionController().getRunningAuctionPage(page, mFilterItemType, mFilterSlot, null);
        }

        // The click is attached to the info table, not the row view, and reports the adapter
        // position i.
        heroAuctionItemViewHolder.getAuctionItemInfoTable().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked(view, i);
                }
            }
        });

        return view;
    }

    /**
     * The four index fields name the info table's cells: the item, the highest bid, the highest
     * bidder and the countdown.
     */
    class HeroAuctionItemViewHolder
    {
        View mView;
        ProgressBar mAuctionLoading;
        TravianInfoTable mAuctionItemInfoTable;
        private int mTableIndex_AuctionItem = 0;
        private int mTableIndex_HighestBid = 1;
        private int mTableIndex_HighestBidder = 2;
        private int mTableIndex_Countdown = 3;

        public HeroAuctionItemViewHolder(View view)
        {
            mView = view;
            mAuctionLoading = (ProgressBar) ButterKnife.findById(mView, R.id.cellHeroAuctionBuy_loading);
            mAuctionItemInfoTable = (TravianInfoTable) ButterKnife.findById(mView, R.id.cellHeroAuctionBuy_infoTable);
        }

        public void setSelected(boolean isSelected)
        {
            getAuctionItemInfoTable().setSelected(isSelected);
        }

        View getAuctionItemInfoTable()
        {
            return mAuctionItemInfoTable;
        }

        public void updateWithAuctionData(Auction auction)
        {
            // A null auction shows only the spinner. The table is made INVISIBLE, not GONE, so the
            // row keeps its height.
            if (auction == null)
            {
                mAuctionLoading.setVisibility(View.VISIBLE);
                mAuctionItemInfoTable.setVisibility(View.INVISIBLE);
            }
            else
            {
                mAuctionLoading.setVisibility(View.INVISIBLE);
                mAuctionItemInfoTable.setVisibility(View.VISIBLE);

                // update highest bidder
                Auction auctionWithHighestBidder = mHighestBidders.get(auction.getId());

                // Get our own bid
                Bid bid = mOwnBids.get(auction.getId());

                // check if auction is finished
                if (auction.getTimeEnd().before(new Date()))
                {
                    mAuctionItemInfoTable.setEnabled(false);
                    mAuctionItemInfoTable.setBackgroundResource(R.drawable.bg_btn_card_box_nonclickable);
                }
                else
                {
                    mAuctionItemInfoTable.setEnabled(true);

                    // The background is chosen in order. If the player is the highest bidder, it
                    // is positive. Otherwise it starts as default and, if the player has a bid, is
                    // changed by comparing that bid's maximum with the price.
                    if (auction.getHighestBidderPlayerId() == PlayerHelper.getPlayer().getPlayerId())
                    {
                        // We have the highest bid
                        mAuctionItemInfoTable.setBackgroundResource(R.drawable.sel_btn_card_positive);
                    }
                    else
                    {
                        mAuctionItemInfoTable.setBackgroundResource(R.drawable.sel_btn_card_default);

                        if (bid != null)
                        {
                            // We have been outbid
                            if (bid.getMaxBid() <= auction.getPrice())
                            {
                                mAuctionItemInfoTable.setBackgroundResource(R.drawable.sel_btn_card_negative);
                            }
                            else
                            {
                                mAuctionItemInfoTable.setBackgroundResource(R.drawable.sel_btn_card_positive);
                            }
                        }
                    }
                }

                // Apply some padding (-> "normalize" the item picture)
                int padding = mContext.getResources().getDimensionPixelOffset(R.dimen.margin_medium);
                mAuctionItemInfoTable.setPadding(padding, padding, padding, padding);

                // check if item data is available
                TravianConstants.HeroItemConfiguration.HeroItemData itemData = TravianConstants.heroItemConfig.items.get(auction.getItemTypeId());
                // The item's config is looked up by its type id. An unknown type sets icon 0,
                // which clears the image.
                if (itemData != null)
                {
                    mAuctionItemInfoTable.setCellIcon(mTableIndex_AuctionItem, itemData.getIconResId());
                }
                else
                {
                    // set no image
                    mAuctionItemInfoTable.setCellIcon(mTableIndex_AuctionItem, 0);
                }
                // The amount goes into the localized Multiply text through its "value"
                // placeholder.
                mAuctionItemInfoTable.setCellText(mTableIndex_AuctionItem, Loca.getString(R.string.Multiply, "value", String.valueOf(auction.getAmount())));
                // The price from the highest-bidders map wins over this list's own price when that
                // map has the auction.
                if (auctionWithHighestBidder != null)
                {
                    mAuctionItemInfoTable.setCellText(mTableIndex_HighestBid, String.valueOf(auctionWithHighestBidder.getPrice()));
                }
                else {
                    mAuctionItemInfoTable.setCellText(mTableIndex_HighestBid, String.valueOf(auction.getPrice()));
                }

                // The bidder name comes first from the map entry if it has bids. Failing that, it
                // comes from this auction if it has a bidder id above 0. Otherwise it shows the
                // Undefined text.
                if (auctionWithHighestBidder != null && auctionWithHighestBidder.getBids() > 0)
                {
                    mAuctionItemInfoTable.setCellText(mTableIndex_HighestBidder, auctionWithHighestBidder.getHighestBidderName());
                }
                else if (auction.getHighestBidderPlayerId() > 0)
                {
                    mAuctionItemInfoTable.setCellText(mTableIndex_HighestBidder, auction.getHighestBidderName());
                }
                else
                {
                    mAuctionItemInfoTable.setCellText(mTableIndex_HighestBidder, Loca.getString(R.string.Undefined));
                }

                if (auction.getTimeEnd().before(new Date()))
                {
                    ((TableCellTextView) mAuctionItemInfoTable.getCellText(mTableIndex_Countdown)).cancelCountdown();
                    mAuctionItemInfoTable.setCellTextRes(mTableIndex_Countdown, R.string.Auction_Finished);
                    mAuctionItemInfoTable.setEnabled(false);
                }
                else
                {
                    Context context = mAuctionItemInfoTable.getContext();
                    // A countdown starts only when the table's context is an
                    // AbstractTravianActivity, which supplies the global tick. In any other
                    // context, this cell is not set here.
                    if(context instanceof AbstractTravianActivity) {
                        mAuctionItemInfoTable.startCountdown(mTableIndex_Countdown, auction.getTimeEnd().getTime(), ((AbstractTravianActivity)context).getGlobalTick());
                        TableCellTextView countdownView = (TableCellTextView) mAuctionItemInfoTable.getCellText(mTableIndex_Countdown);
                        countdownView.setOnCountdownListener(new CountdownUtil.OnCountdownUtilListener() {
                            @Override
                            public void onCountdownFinished() {
                                // If time runs out while shown, the cell says so and clicks are
                                // blocked, but the background stays as it was.
                                mAuctionItemInfoTable.setCellTextRes(mTableIndex_Countdown, R.string.Auction_Finished);
                                mAuctionItemInfoTable.setEnabled(false);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * pos is the adapter position of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClicked(View view, int pos);
    }

    /**
     * Each option holds a dropdown index, an item type and a slot. Slot filters use item type 0,
     * item filters use slot -2, and FILTER_NONE has type -1, item type 0 and slot -2. Both values
     * are sent as given to the auction controller.
     */
    public enum FilterOption {
        FILTER_NONE         (-1, 0, -2),
        FILTER_HEAD         (0,  0, HeroItemSlotType.HELMET.getType()),
        FILTER_BODY         (1,  0, HeroItemSlotType.BODY.getType()),
        FILTER_LEFTHAND     (2,  0, HeroItemSlotType.LEFT_HAND.getType()),
        FILTER_RIGHTHAND    (3,  0, HeroItemSlotType.RIGHT_HAND.getType()),
        FILTER_SHOES        (4,  0, HeroItemSlotType.SHOES.getType()),
        FILTER_HORSE        (5,  0, HeroItemSlotType.HORSE.getType()),
        FILTER_OINTMENT     (6,  HeroItemType.OINTMENT.getType(),    -2),
        FILTER_SCROLLS      (7,  HeroItemType.SCROLLS.getType(),     -2),
        FILTER_WATERBUCKET  (8,  HeroItemType.WATERBUCKET.getType(), -2),
        FILTER_BOOK         (9,  HeroItemType.BOOK.getType(),        -2),
        FILTER_ARTWORK      (10, HeroItemType.ARTWORK.getType(),     -2),
        FILTER_SMALLBANDAGE (11, HeroItemType.BANDAGE_25.getType(),  -2),
        FILTER_BANDAGE      (12, HeroItemType.BANDAGE_33.getType(),  -2),
        FILTER_CAGE         (13, HeroItemType.CAGES.getType(),       -2);

        public int type;
        public int itemType;
        public int slot;

        FilterOption(int t, int it, int slot) {
            this.type = t;
            this.itemType = it;
            this.slot = slot;
        }

        /**
         * Finds the option by a linear search on type. Index 3 gives FILTER_RIGHTHAND, and an
         * index with no match, such as 20, gives FILTER_NONE. The Integer is unboxed for the
         * comparison, so a null argument throws NullPointerException.
         */
        public static FilterOption fromInt(Integer filterDropdownIndex) {
            for(FilterOption f : FilterOption.values()) {
                if(f.type == filterDropdownIndex) {
                    return f;
                }
            }
            return FILTER_NONE;
        }
    }
}
