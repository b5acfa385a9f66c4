/*
 * Builds request objects for treaty actions between kingdoms. Accept, deny and cancel all send a
 * single treaty id; offer sends a target kingdom and a treaty type and expects an OfferResponse.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.gen.KingdomTreaty
import com.telvinex.traviankingdoms.model.responses.kingdomtreaty.OfferResponse
import org.json.JSONObject

open class KingdomTreatyController : BaseController("kingdomTreaty") {
    open fun accept(id: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        return createRequest("accept", params, Unit::class.java)
    }
    open fun deny(id: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        return createRequest("deny", params, Unit::class.java)
    }
    open fun offer(kingdomId: Int, type: KingdomTreaty.TreatyType): Request<OfferResponse> {
        val params = JSONObject()
        params.put("kingdomId", kingdomId)
        // The enum's type property is sent rather than the enum name, so the server receives
        // whatever value that property holds.
        params.put("type", type.type)
        return createRequest("offer", params, OfferResponse::class.java)
    }
    /**
     * This takes the same single "id" key as accept and deny, so all three refer to a treaty by
     * one id.
     */
    open fun cancel(id: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        return createRequest("cancel", params, Unit::class.java)
    }
}
