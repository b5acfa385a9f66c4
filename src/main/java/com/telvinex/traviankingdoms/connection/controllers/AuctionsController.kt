/*
 * Builds requests for the "auctions" controller: each open method packs its arguments into a new
 * JSONObject under fixed keys and hands it to BaseController.createRequest with an action name and
 * a response class, which binds the name given to the constructor.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.responses.auctions.GetSellerPayoutResponse
import com.telvinex.traviankingdoms.model.types.UnitOrNull
import org.json.JSONObject

/**
 * The name passed here matters because createRequest reads the constructor value directly, so
 * overriding getControllerName would not change these requests.
 */
open class AuctionsController : BaseController("auctions") {

    open fun getRunningAuctionAmount(
        filterItemType: Int,
        filterSlot: Int
    ): Request<Int> {
        val params = JSONObject()

        // JSONObject.put with an Int stores a JSON number, so values go out unquoted.
        params.put("filterItemType", filterItemType)
        params.put("filterSlot", filterSlot)

        // Passing a Class selects the responseClass overload of createRequest; generic response
        // types would need the TypeReference overload instead.
        return createRequest("getRunningAuctionAmount", params, Int::class.java)
    }

    open fun getRunningAuctionPage(
        page: Int,
        filterItemType: Int,
        filterSlot: Int
    ): Request<Unit> {
        val params = JSONObject()

        params.put("page", page)
        params.put("filterItemType", filterItemType)
        params.put("filterSlot", filterSlot)

        return createRequest("getRunningAuctionPage", params, Unit::class.java)
    }

    open fun getSellerPayout(
        itemId: Int,
        amount: Int
    ): Request<GetSellerPayoutResponse> {
        val params = JSONObject()

        params.put("itemId", itemId)
        params.put("amount", amount)

        return createRequest("getSellerPayout", params, GetSellerPayoutResponse::class.java)
    }

    open fun placeBid(
        auctionId: Int,
        bidAmount: Int
    ): Request<Unit> {
        val params = JSONObject()

        params.put("auctionId", auctionId)
        params.put("bidAmount", bidAmount)

        return createRequest("placeBid", params, Unit::class.java)
    }

    open fun sellItem(
        itemId: Int,
        amount: Int
    ): Request<UnitOrNull> {
        val params = JSONObject()

        params.put("itemId", itemId)
        params.put("amount", amount)

        return createRequest("sellItem", params, UnitOrNull::class.java)
    }

}
