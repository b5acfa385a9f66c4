/*
 * Holds the arguments of one auction action and turns them into its JSON parameters. A controller
 * stores values through the chaining setters, and buildParameters then picks only the keys that
 * belong to the ActionMethod given at construction, ignoring every other field.
 */
package com.telvinex.traviankingdoms.connection.controllers.auctions;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AuctionRequest extends BaseRequest {
    private Long mAuctionId;
    private Long mItemId;
    private Integer mAmount;
    private Integer mBidAmount;
    private List<Long> mAuctionIds;
    private Integer mItemType;
    private Integer mPage;
    private Integer mSlot;


    public AuctionRequest(BaseController owner, AuctionController.ActionMethod method) {
        super(owner, method);
    }

    /**
     * The setters are public and each returns this, so calls can be chained. They only store the
     * value and do no range or null checking.
     */
    public AuctionRequest setAmount(Integer amount) {
        mAmount = amount;
        return this;
    }

    public AuctionRequest setAuctionId(Long auctionId) {
        mAuctionId = auctionId;
        return this;
    }

    public AuctionRequest setBidAmount(Integer bidAmount) {
        mBidAmount = bidAmount;
        return this;
    }

    public AuctionRequest setItemId(Long itemId) {
        mItemId = itemId;
        return this;
    }

    public AuctionRequest setPage(Integer page) {
        mPage = page;
        return this;
    }

    public AuctionRequest setItemType(Integer itemType) {
        mItemType = itemType;
        return this;
    }

    public AuctionRequest setSlot(Integer slot) {
        mSlot = slot;
        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException {
        // org.json's put removes a key whose value is null, so a field that was never set is
        // absent from the result rather than sent as null.
        JSONObject params = new JSONObject();

        if (mMethod.equals(AuctionController.ActionMethod.PLACE_BID)) {
            params.put("auctionId", mAuctionId);
            params.put("bidAmount", mBidAmount);
        } else if (mMethod.equals(AuctionController.ActionMethod.DELETE_BIDS)) {
            params.put("auctionIds", new JSONArray(mAuctionIds));
        } else if (mMethod.equals(AuctionController.ActionMethod.GET_SELLER_PAYOUT)) {
            params.put("itemId", mItemId);
            params.put("amount",mAmount);
        } else if (mMethod.equals(AuctionController.ActionMethod.SELL_ITEM)) {
            params.put("itemId",mItemId);
            params.put("amount",mAmount);
        } else if (mMethod.equals(AuctionController.ActionMethod.GET_RUNNING_AUCTION_AMOUNT)) {
            // Two fields are renamed on the way out: mItemType becomes filterItemType and mSlot
            // becomes filterSlot.
            params.put("filterItemType", mItemType);
            params.put("filterSlot", mSlot);
        } else if (mMethod.equals(AuctionController.ActionMethod.GET_RUNNING_AUCTION_PAGE)) {
            params.put("page", mPage);
            params.put("filterItemType", mItemType);
            params.put("filterSlot", mSlot);
        }

        // A method matching none of the branches falls through and yields an empty object rather
        // than an error.
        return params;
    }
}
