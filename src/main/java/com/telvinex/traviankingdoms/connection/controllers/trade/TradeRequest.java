/*
 * Holds the parameters of one trade call and turns them into the JSON body for its action.
 * TradeController creates the request with an ActionMethod, calls the chaining setters that action
 * needs, and then executes it. buildParameters compares the inherited mMethod with each action and
 * writes only that action's keys. Two choices are made while building: the destination village
 * name is sent only when the destination id is 0, and the global
 * TravianConstants.kingdomAllianceMerge flag decides whether the group-only setting goes out as
 * kingdomOnly or allyOnly. A field left null is dropped from the body, because org.json's put
 * removes a key given a null value.
 */
package com.telvinex.traviankingdoms.connection.controllers.trade;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;
import com.telvinex.traviankingdoms.model.Collections;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeRequest extends BaseRequest {

    private Long mSourceVillageId;
    private Long mDestVillageId;
    /**
     * Read only when mDestVillageId is 0. For any other destination id the name is never sent.
     */
    private String mDestVillageName;
    private Long mVillageId;
    private Integer mSearch;
    private Integer mOffer;
    private Integer mRate;
    private Integer mStart;
    private Integer mCount;
    private Integer mOfferedResource;
    private Integer mOfferedAmount;
    private Integer mSearchedResource;
    private Integer mSearchedAmount;
    /**
     * Only one of these two fields reaches the JSON, chosen by kingdomAllianceMerge at build time.
     * TradeController fills the one matching the same flag.
     */
    private Boolean mAllyOnly;
    private Boolean mKingdomOnly;
    private Integer mMaximumDuration;
    private Long mOfferId;
    /**
     * Must be set before building for SEND_RESOURCES and CREATE_TRADE_ROUTE, since both branches
     * call a method on it and a null value throws NullPointerException.
     */
    private Resources mResources;
    private Integer mRecurrences;
    private Integer mTimes;
    /**
     * Stays null when a new route is created through the shorter createTradeRoute overload. The
     * editId key is then omitted from the body.
     */
    private Long mEditId;
    private Long mId;
    private Integer mStatus;

    public TradeRequest(BaseController baseController, TradeController.ActionMethod actionMethod) {

        super(baseController, actionMethod);

    }


    public TradeRequest setSourceVillageId(Long sourceVillageId) {

        this.mSourceVillageId = sourceVillageId;
        return this;

    }

    public TradeRequest setDestVillageId(Long destVillageId) {

        this.mDestVillageId = destVillageId;
        return this;

    }

    /**
     * Has an effect only when the destination id is 0. buildParameters ignores the name otherwise,
     * even if it was set.
     */
    public TradeRequest setDestVillageName(String destVillageName) {

        this.mDestVillageName = destVillageName;
        return this;

    }

    public TradeRequest setVillageId(Long villageId) {

        this.mVillageId = villageId;
        return this;

    }

    public TradeRequest setSearch(Integer search) {

        this.mSearch = search;
        return this;

    }

    public TradeRequest setOffer(Integer offer) {

        this.mOffer = offer;
        return this;

    }

    public TradeRequest setRate(Integer rate) {

        this.mRate = rate;
        return this;

    }

    public TradeRequest setStart(Integer start) {

        this.mStart = start;
        return this;

    }

    public TradeRequest setCount(Integer count) {

        this.mCount = count;
        return this;

    }

    public TradeRequest setOfferedResource(Integer offeredResource) {

        this.mOfferedResource = offeredResource;
        return this;

    }

    public TradeRequest setOfferedAmount(Integer offeredAmount) {

        this.mOfferedAmount = offeredAmount;
        return this;

    }

    public TradeRequest setSearchedResource(Integer searchedResource) {

        this.mSearchedResource = searchedResource;
        return this;

    }

    public TradeRequest setSearchedAmount(Integer searchedAmount) {

        this.mSearchedAmount = searchedAmount;
        return this;

    }

    public TradeRequest setAllyOnly(Boolean allyOnly) {

        this.mAllyOnly = allyOnly;
        return this;

    }

    /**
     * The value is sent only while kingdomAllianceMerge is true. When the flag is false,
     * setAllyOnly must be used instead.
     */
    public TradeRequest setKingdomOnly(Boolean kingdomOnly) {

        this.mKingdomOnly = kingdomOnly;
        return this;

    }

    public TradeRequest setMaximumDuration(Integer maximumDuration) {

        this.mMaximumDuration = maximumDuration;
        return this;

    }

    public TradeRequest setOfferId(Long offerId) {

        this.mOfferId = offerId;
        return this;

    }

    public TradeRequest setResources(Resources resources) {

        this.mResources = resources;
        return this;

    }

    public TradeRequest setRecurrences(Integer recurrences) {

        this.mRecurrences = recurrences;
        return this;

    }

    public TradeRequest setTimes(Integer times) {

        this.mTimes = times;
        return this;

    }

    /**
     * Pass the id of an existing trade route to edit it. Leave it null to create a new route.
     */
    public TradeRequest setEditId(Long editId) {

        this.mEditId = editId;
        return this;

    }

    public TradeRequest setId(Long id) {

        this.mId = id;
        return this;

    }

    public TradeRequest setStatus(Integer status) {

        this.mStatus = status;
        return this;

    }


    /**
     * Actions are matched in turn. Any field that does not belong to the matched action is ignored
     * even if it was set.
     */
    @Override
    public JSONObject buildParameters() throws JSONException {

        JSONObject json = new JSONObject();

        if (mMethod.equals(TradeController.ActionMethod.CHECK_TARGET)) {
            json.put("sourceVillageId", mSourceVillageId);
            json.put("destVillageId", mDestVillageId);
            // The comparison unboxes mDestVillageId, so a null id throws NullPointerException
            // here. An id of 0 sends the name, while an id of 42 yields null and the key is
            // dropped.
            json.put("destVillageName",
                    (mDestVillageId == 0) ? mDestVillageName : null);
        } else if (mMethod.equals(TradeController.ActionMethod.GET_OFFER_LIST)) {
            json.put("villageId", mVillageId);
            json.put("search", mSearch);
            json.put("offer", mOffer);
            json.put("rate", mRate);
            json.put("start", mStart);
            json.put("count", mCount);
        } else if (mMethod.equals(TradeController.ActionMethod.CREATE_OFFER)) {
            json.put("villageId", mVillageId);
            json.put("offeredResource", mOfferedResource);
            json.put("offeredAmount", mOfferedAmount);
            json.put("searchedResource", mSearchedResource);
            json.put("searchedAmount", mSearchedAmount);
            // The flag is read again at build time, so the same flag value decides both which
            // field TradeController filled and which key is written.
            if (TravianConstants.kingdomAllianceMerge)
                json.put("kingdomOnly", mKingdomOnly);
            else
                json.put("allyOnly", mAllyOnly);
            // maximumDuration is sent in both cases, whichever group-only key was chosen above.
            json.put("maximumDuration", mMaximumDuration);
        } else if (mMethod.equals(TradeController.ActionMethod.ACCEPT_OFFER)) {
            json.put("offerId", mOfferId);
            json.put("villageId", mVillageId);
        } else if (mMethod.equals(TradeController.ActionMethod.CANCEL_OFFER)) {
            json.put("offerId", mOfferId);
        } else if (mMethod.equals(TradeController.ActionMethod.SEND_RESOURCES)) {
            json.put("sourceVillageId", mSourceVillageId);
            // A one-time shipment serializes resources through toJsonArray, while a trade route
            // below uses toJson. The two actions therefore send the resources in different JSON
            // forms.
            json.put("resources", mResources.toJsonArray());
            json.put("destVillageId", mDestVillageId);
            json.put("recurrences", mRecurrences);
        } else if (mMethod.equals(TradeController.ActionMethod.CREATE_TRADE_ROUTE)) {
            json.put("sourceVillageId", mSourceVillageId);
            json.put("resources", mResources.toJson());
            json.put("destVillageId", mDestVillageId);
            json.put("recurrences", mRecurrences);
            json.put("times", mTimes);
            // A null edit id drops the key, so the same action creates a new route or edits one
            // depending only on this value.
            json.put("editId", mEditId);
        } else if (mMethod.equals(TradeController.ActionMethod.CHANGE_TRADE_ROUTE_STATUS)) {
            // Both route actions address the route through the generic id field, which is separate
            // from mOfferId and mEditId.
            json.put("id", mId);
            json.put("status", mStatus);
        } else if (mMethod.equals(TradeController.ActionMethod.DELETE_TRADE_ROUTE)) {
            json.put("id", mId);
        }

        return json;

    }

}
