package com.telvinex.traviankingdoms.connection.controllers.trade;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.model.responses.TradeCheckTarget;
import com.telvinex.traviankingdoms.model.responses.TradeOfferList;

/**
 * Each method fills only the fields that TradeRequest.buildParameters reads for its action. It
 * executes the request with the callback and returns it already executed.
 */
public class TradeController extends BaseController {

    public enum ActionMethod implements IRequestType {

        CHECK_TARGET("checkTarget"),
        GET_OFFER_LIST("getOfferList"),
        CREATE_OFFER("createOffer"),
        ACCEPT_OFFER("acceptOffer"),
        CANCEL_OFFER("cancelOffer"),
        SEND_RESOURCES("sendResources"),
        CREATE_TRADE_ROUTE("createTradeRoute"),
        CHANGE_TRADE_ROUTE_STATUS("changeTradeRouteStatus"),
        DELETE_TRADE_ROUTE("deleteTradeRoute");

        private final String action;

        ActionMethod(String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return this.action;
        }

    }

    @Override
    public String getControllerName() {

        return "trade";

    }

    /**
     * @param sourceVillageId The id of the sender's village
     * @param destVillageId   The id of the receiver's village
     * @param destVillageName The name of the destination village, only sent when destVillageId is 0
     * @param callback        The callback
     */
    public TradeRequest checkTarget(Long sourceVillageId, Long destVillageId, String destVillageName, RequestListenerBase<TradeCheckTarget> callback) {

        TradeRequest request = new TradeRequest(this, ActionMethod.CHECK_TARGET);
        request.setSourceVillageId(sourceVillageId);
        request.setDestVillageId(destVillageId);
        // An id of 0 means the target is given by name. The comparison unboxes destVillageId, so a
        // null id throws NullPointerException before anything is sent. buildParameters repeats
        // this check, so a name passed with a non-zero id is never sent.
        if (destVillageId == 0)
            request.setDestVillageName(destVillageName);
        request.execute(callback);

        return request;

    }

    /**
     * @param villageId     The id of the current village.
     * @param search        Extracts the offers which are searching this resource-type.
     * @param offer         Extracts the offers which are offering this resource-type.
     * @param rate          Extracts offers which have the selected rate.
     * @param startIndex    Set the start index of the returned traders.
     * @param requiredCount Number of traders.
     * @param callback      The Callback
     */
    public TradeRequest getOfferList(Long villageId, Integer search, Integer offer, Integer rate, Integer startIndex, Integer requiredCount, RequestListenerBase<TradeOfferList> callback) {

        // Filters are passed through as given. A null filter drops out of the parameters, since
        // JSONObject.put removes keys with null values.
        TradeRequest request = new TradeRequest(this, ActionMethod.GET_OFFER_LIST);
        request.setVillageId(villageId);
        request.setSearch(search);
        request.setOffer(offer);
        request.setRate(rate);
        request.setStart(startIndex);
        request.setCount(requiredCount);
        request.execute(callback);

        return request;

    }

    /**
     * @param villageId        The id of the current village.
     * @param offeredResource  The id of the resource the offer is offering.
     * @param offeredAmount    The amount of the resource the offer is offering.
     * @param searchedResource The id of the resource the offer is searching.
     * @param searchedAmount   The amount of the resource the offer is searching.
     * @param onlyGroup        If true the tradeoffer will only be shown to the ally. If "kingdomAllianceMerge" is true, will only be shown to the kingdom.
     * @param maximumDuration  The maximum duration of the offer.
     * @param callback         The callback
     */
    public TradeRequest createOffer(Long villageId, Integer offeredResource, Integer offeredAmount, Integer searchedResource, Integer searchedAmount, Boolean onlyGroup, Integer maximumDuration, RequestListener callback) {

        TradeRequest request = new TradeRequest(this, ActionMethod.CREATE_OFFER);
        request.setVillageId(villageId);
        request.setOfferedResource(offeredResource);
        request.setOfferedAmount(offeredAmount);
        request.setSearchedResource(searchedResource);
        request.setSearchedAmount(searchedAmount);

        // The flag decides whether onlyGroup limits the offer to the kingdom or to the alliance.
        // buildParameters reads the same flag to pick the key, so both reads must agree. If they
        // differ, the serialized field is the unset one, its key is dropped, and the restriction
        // is lost. Apart from that one setter, both branches are identical.
        if (TravianConstants.kingdomAllianceMerge) {

            request.setKingdomOnly(onlyGroup);
            request.setMaximumDuration(maximumDuration);
            request.execute(callback);

        } else {

            request.setAllyOnly(onlyGroup);
            request.setMaximumDuration(maximumDuration);
            request.execute(callback);

        }

        return request;

    }

    /**
     * @param offerId   The id of the offer, which shall be accepted.
     * @param villageId The id of the current village.
     * @param callback  The callback
     */
    public TradeRequest acceptOffer(Long offerId, Long villageId, RequestListener callback) {

        TradeRequest request = new TradeRequest(this, ActionMethod.ACCEPT_OFFER);
        request.setOfferId(offerId);
        request.setVillageId(villageId);
        request.execute(callback);

        return request;

    }

    /**
     * @param offerId  The id of the offer, which shall be canceled.
     * @param callback The callback
     */
    public TradeRequest cancelOffer(Long offerId, RequestListener callback) {

        TradeRequest request = new TradeRequest(this, ActionMethod.CANCEL_OFFER);
        request.setOfferId(offerId);
        request.execute(callback);

        return request;

    }

    /**
     * @param sourceVillageId The id of the source village.
     * @param resources       The resources which shall be sent.
     * @param destVillageId   The id of the destination village.
     * @param recurrences     The number of recurrences.
     * @param callback        The callback
     */
    public TradeRequest sendResources(Long sourceVillageId, Resources resources, Long destVillageId, Integer recurrences, RequestListener callback) {

        // resources must not be null, because buildParameters calls toJsonArray on it.
        TradeRequest request = new TradeRequest(this, ActionMethod.SEND_RESOURCES);
        request.setSourceVillageId(sourceVillageId);
        request.setResources(resources);
        request.setDestVillageId(destVillageId);
        request.setRecurrences(recurrences);
        request.execute(callback);

        return request;

    }

    /**
     * @param sourceVillageId The id of the village where the traders start.
     * @param resources       The resources which shall be sent.
     * @param destVillageId   The id of the village where the traders go to.
     * @param recurrences     The number of recurrences.
     * @param times           The amount of times this trade route gets executed.
     * @param callback        The callback
     */
    public TradeRequest createTradeRoute(Long sourceVillageId, Resources resources, Long destVillageId, Integer recurrences, Integer times, RequestListener callback) {

        // Passes a null route id, so editId drops out of the parameters. The other overload takes
        // an id for editing an existing route.
        return createTradeRoute(sourceVillageId, resources, destVillageId, recurrences, times, null, callback);

    }


    /**
     * @param sourceVillageId The id of the village where the traders start.
     * @param resources       The resources which shall be sent.
     * @param destVillageId   The id of the village where the traders go to.
     * @param recurrences     The number of recurrences.
     * @param times           The amount of times this trade route gets executed.
     * @param tradeRouteId    The id of the trade route which shall be edited.
     * @param callback        The callback
     */
    public TradeRequest createTradeRoute(Long sourceVillageId, Resources resources, Long destVillageId, Integer recurrences, Integer times, Long tradeRouteId, RequestListener callback) {

        TradeRequest request = new TradeRequest(this, ActionMethod.CREATE_TRADE_ROUTE);
        request.setSourceVillageId(sourceVillageId);
        request.setResources(resources);
        request.setDestVillageId(destVillageId);
        request.setRecurrences(recurrences);
        request.setTimes(times);
        // tradeRouteId may be null. It is stored as is and left out of the parameters when null.
        request.setEditId(tradeRouteId);
        request.execute(callback);

        return request;

    }

    /**
     * @param id       The id of the trade route which shall be edited.
     * @param status   The new status.
     * @param callback The callback
     */
    public TradeRequest changeTradeRouteStatus(Long id, Integer status, RequestListener callback) {

        TradeRequest request = new TradeRequest(this, ActionMethod.CHANGE_TRADE_ROUTE_STATUS);
        // This id is the trade route id, sent as "id".
        request.setId(id);
        request.setStatus(status);
        request.execute(callback);

        return request;

    }

    /**
     * @param id       The id of the trade route which shall be deleted.
     * @param callback The callback
     */
    public TradeRequest deleteTradeRoute(Long id, RequestListener callback) {

        TradeRequest request = new TradeRequest(this, ActionMethod.DELETE_TRADE_ROUTE);
        request.setId(id);
        request.execute(callback);

        return request;

    }

}
