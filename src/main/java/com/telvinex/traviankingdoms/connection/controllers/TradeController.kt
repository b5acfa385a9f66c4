/*
 * Builds request objects for the "trade" controller, which covers marketplace offers, direct
 * resource sending, target checks and recurring trade routes. Each method copies its arguments
 * into a new JSONObject and hands it, with an action name and result type, to the inherited
 * createRequest. It returns that Request without sending it. Resources arguments are serialized
 * with the Jackson mapper from DatabaseUtils and converted back into a nested JSONObject, a step
 * shared by createTradeRoute and sendResources. Nullable arguments are put directly, so a null
 * value leaves its key out of the parameters.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.responses.trade.CheckTargetResponse
import com.telvinex.traviankingdoms.model.responses.trade.GetOfferListResponse
import com.telvinex.traviankingdoms.model.responses.trade.SendResourcesResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import org.json.JSONObject

open class TradeController() : BaseController("trade") {

    /**
     * Accepts an offer
     * @param offerId
     * @param villageId
     */
    open fun acceptOffer(offerId: Int, villageId: Int): Request<Boolean> {
        val params = JSONObject()
        params.put("offerId", offerId)
        params.put("villageId", villageId)
        // acceptOffer is the only action here whose result is typed Boolean.
        return createRequest("acceptOffer", params, Boolean::class.java)
    }

    /**
     * Cancels an offer
     * @param offerId
     */
    open fun cancelOffer(offerId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("offerId", offerId)
        return createRequest("cancelOffer", params, Unit::class.java)
    }

    /**
     * Changes the status of a trade route
     * @param id
     * @param status
     */
    open fun changeTradeRouteStatus(id: Int, status: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        // The route is addressed by its id, the same key that deleteTradeRoute uses.
        params.put("status", status)
        return createRequest("changeTradeRouteStatus", params, Unit::class.java)
    }

    /**
     * Checks the target of a send resources
     * @param sourceVillageId
     * @param destVillageId
     * @param destVillageName
     */
    @JvmOverloads
    open fun checkTarget(sourceVillageId: Int, destVillageId: Int = 0, destVillageName: String? = null): Request<CheckTargetResponse> {
        val params = JSONObject()
        params.put("sourceVillageId", sourceVillageId)
        // destVillageId is always put, as 0 when omitted. org.json's put removes the key for a
        // null value, so checkTarget(5) sends sourceVillageId 5 and destVillageId 0 with no
        // destVillageName key.
        params.put("destVillageId", destVillageId)
        params.put("destVillageName", destVillageName)
        return createRequest("checkTarget", params, CheckTargetResponse::class.java)
    }

    /**
     * Creates an offer
     * @param villageId
     * @param offeredResource
     * @param offeredAmount
     * @param searchedResource
     * @param searchedAmount
     * @param kingdomOnly
     * @param maximumDuration
     */
    @JvmOverloads
    open fun createOffer(villageId: Int, offeredResource: Int, offeredAmount: Int,
                    searchedResource: Int, searchedAmount: Int, kingdomOnly: Boolean = false,
                    maximumDuration: Int = -1): Request<Unit> {

        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("offeredResource", offeredResource)
        params.put("offeredAmount", offeredAmount)
        params.put("searchedResource", searchedResource)
        params.put("searchedAmount", searchedAmount)
        params.put("kingdomOnly", kingdomOnly)
        // kingdomOnly defaults to false and maximumDuration to -1, and both are always put. For
        // example, createOffer(1, 2, 100, 3, 50) sends kingdomOnly false and maximumDuration -1.
        params.put("maximumDuration", maximumDuration)

        return createRequest("createOffer", params, Unit::class.java)
    }

    /**
     * Creates or edits a trade route
     * @param sourceVillageId
     * @param resources
     * @param destVillageId
     * @param times
     * @param recurrences
     * @param editId
     * @param minutesOffset
     */
    @JvmOverloads
    open fun createTradeRoute(sourceVillageId: Int, resources: Resources, destVillageId: Int,
                         times: Int, recurrences: Int = 1, editId: Int? = null,
                         minutesOffset: Int = 0)
            : Request<Unit> {

        val params = JSONObject()
        params.put("sourceVillageId", sourceVillageId)
        // The Resources value is written to JSON text and parsed back with convertToJSONObject, so
        // it nests as an object rather than as a quoted string; sendResources repeats the same
        // step.
        params.put("resources", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper()
                .writerFor(Resources::class.java)
                .writeValueAsString(resources)))
        params.put("destVillageId", destVillageId)
        params.put("times", times)
        params.put("recurrences", recurrences)
        // With the default null editId the key is left out, because put with a null value removes
        // it, while a non-null id is sent as given. recurrences, defaulting to 1, and
        // minutesOffset, defaulting to 0, are always present.
        params.put("editId", editId)
        params.put("minutesOffset", minutesOffset)

        return createRequest("createTradeRoute", params, Unit::class.java)
    }

    /**
     * Deletes a trade route
     * @param id
     */
    open fun deleteTradeRoute(id: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        return createRequest("deleteTradeRoute", params, Unit::class.java)
    }

    /**
     * Gets the list of the current offers
     * @param villageId
     * @param search
     * @param offer
     * @param rate
     * @param start
     * @param count
     */
    open fun getOfferList(villageId: Int, search: Int, offer: Int, rate: Int,
                     start: Int, count: Int)
            : Request<GetOfferListResponse> {

        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("search", search)
        params.put("offer", offer)
        params.put("rate", rate)
        params.put("start", start)
        // getOfferList has no defaults, so all six keys, start and count included, are always sent
        // exactly as the caller passes them.
        params.put("count", count)

        return createRequest("getOfferList", params, GetOfferListResponse::class.java)
    }

    /**
     * Sends the given resources
     * @param sourceVillageId
     * @param resources
     * @param destVillageId
     * @param recurrences
     */
    @JvmOverloads
    open fun sendResources(sourceVillageId: Int, resources: Resources, destVillageId: Int, recurrences: Int = 1): Request<SendResourcesResponse> {
        val params = JSONObject()
        params.put("sourceVillageId", sourceVillageId)
        params.put("resources", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper()
                .writerFor(Resources::class.java)
                .writeValueAsString(resources)))
        params.put("destVillageId", destVillageId)
        // recurrences defaults to 1 and is always put, so sendResources(1, r, 2) sends recurrences
        // 1.
        params.put("recurrences", recurrences)
        return createRequest("sendResources", params, SendResourcesResponse::class.java)
    }
}
