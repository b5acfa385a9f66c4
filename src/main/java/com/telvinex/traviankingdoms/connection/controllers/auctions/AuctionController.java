/*
 * Turns auction actions into AuctionRequest objects. Each action method creates a request tagged
 * with its ActionMethod, fills the fields that AuctionRequest.buildParameters reads for that
 * action, hands the caller's listener to execute and returns the request. getSellerPayout and
 * getRunningAuctionAmount take a RequestListenerBase typed on their response model, such as
 * AuctionsSellerPayout. The other action methods take a plain RequestListener.
 */
package com.telvinex.traviankingdoms.connection.controllers.auctions;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.responses.AuctionsSellerPayout;
import com.telvinex.traviankingdoms.model.responses.PrimitiveIntegerResponse;

public class AuctionController extends BaseController {

    /*
     * Controller Actions
     */
    public enum ActionMethod implements IRequestType {
        PLACE_BID("placeBid"),
        DELETE_BIDS("deleteBids"),
        GET_SELLER_PAYOUT("getSellerPayout"),
        SELL_ITEM("sellItem"),
        GET_RUNNING_AUCTION_AMOUNT("getRunningAuctionAmount"),
        GET_RUNNING_AUCTION_PAGE("getRunningAuctionPage");

        private final String action;

        ActionMethod(String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return action;
        }
    }

    /**
     * Sets auctionId and bidAmount, the only two keys buildParameters emits for PLACE_BID. The
     * request is returned after execute so the caller keeps a handle on it.
     */
    public AuctionRequest placeBid(Long auctionId, Integer bidAmount, RequestListener listener) {
        AuctionRequest request = new AuctionRequest(this, ActionMethod.PLACE_BID);
        request.setAuctionId(auctionId);
        request.setBidAmount(bidAmount);

        request.execute(listener);
        return request;
    }

    /**
     * Fills itemId and amount exactly as sellItem does. Only the action and the listener's
     * response type differ between the two.
     */
    public AuctionRequest getSellerPayout(Long itemId, Integer amount, RequestListenerBase<AuctionsSellerPayout> listener) {
        AuctionRequest request = new AuctionRequest(this, ActionMethod.GET_SELLER_PAYOUT);
        request.setItemId(itemId);
        request.setAmount(amount);

        request.execute(listener);
        return request;
    }


    public AuctionRequest sellItem(Long itemId, Integer amount, RequestListener listener) {
        AuctionRequest request = new AuctionRequest(this, ActionMethod.SELL_ITEM);
        request.setItemId(itemId);
        request.setAmount(amount);

        request.execute(listener);
        return request;
    }

    /**
     * itemType and slot go out as filterItemType and filterSlot. getRunningAuctionPage sends the
     * same two filters plus page.
     */
    public AuctionRequest getRunningAuctionAmount(Integer itemType, Integer slot, RequestListenerBase<PrimitiveIntegerResponse> listener) {
        AuctionRequest request = new AuctionRequest(this, ActionMethod.GET_RUNNING_AUCTION_AMOUNT);
        request.setItemType(itemType);
        request.setSlot(slot);

        request.execute(listener);
        return request;
    }

    public AuctionRequest getRunningAuctionPage(Integer page, Integer itemType, Integer slot, RequestListener listener) {
        AuctionRequest request = new AuctionRequest(this, ActionMethod.GET_RUNNING_AUCTION_PAGE);
        request.setPage(page);
        request.setItemType(itemType);
        request.setSlot(slot);

        request.execute(listener);
        return request;
    }

    @Override
    public String getControllerName() {
        return "auctions";
    }
}
