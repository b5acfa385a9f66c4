/*
 * Wraps champion assignment as typed requests. assign and unassign copy their arguments into a
 * JSONObject and pass an action name and a Unit result type to createRequest from BaseController,
 * which is constructed with "champion".
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.gen.Champion
import org.json.JSONObject

open class ChampionController : BaseController("champion") {

    open fun assign(championType: Champion.Type, villageId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("championType", championType.type)
        params.put("villageId", villageId)
        return  createRequest(
                "assign",
                params,
                Unit::class.java)
    }

    /**
     * unassign identifies the champion by village slot, sent as the enum's slot value, whereas
     * assign sends championType's type value.
     */
    open fun unassign(villageId: Int, villageSlot: Champion.VillageSlot): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("villageSlot", villageSlot.slot)
        return  createRequest(
                "unassign",
                params,
                Unit::class.java)
    }
}
