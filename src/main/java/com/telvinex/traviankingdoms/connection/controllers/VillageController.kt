/*
 * Builds Request objects for village actions without sending anything. Each method packs its
 * arguments into a JSONObject under the exact keys the server reads, then hands the action name,
 * those params and the expected result type to createRequest from BaseController. Methods with no
 * arguments pass null instead of an empty object. Plain results use a Class token, and list
 * results use a Jackson TypeReference so the element type is kept.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.responses.village.GetKingdomVillageAttacksResponse
import com.telvinex.traviankingdoms.model.responses.village.GetPreparedFireworksResponse
import com.telvinex.traviankingdoms.model.responses.village.GetProductionDetailsResponse
import com.telvinex.traviankingdoms.model.responses.village.GetVictoryPointsAndInfluenceBonusResponse
import com.telvinex.traviankingdoms.model.responses.village.GetVillagesWithInfluenceOnOasisForPlayerResponse
import org.json.JSONObject

/**
 * Every method here supplies only its action name, and the "village" string given to
 * BaseController is shared by all of them.
 */
class VillageController : BaseController("village") {
    fun checkUnitProduction(villageId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)

        // Passing Unit::class.java types the result as Request<Unit>, so the caller reads no
        // payload from it.
        return createRequest("checkUnitProduction", params, Unit::class.java)
    }

    fun clearOasis(villageId: Int, oasisId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("oasisId", oasisId)

        return createRequest("clearOasis", params, Unit::class.java)
    }

    fun clickSpecial(id: Int): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)

        return createRequest("clickSpecial", params, Unit::class.java)
    }

    fun getKingdomVillageAttacks(): Request<GetKingdomVillageAttacksResponse> {
        // Null params are used for actions that take no arguments, rather than an empty
        // JSONObject.
        return createRequest("getKingdomVillageAttacks", null, GetKingdomVillageAttacksResponse::class.java)
    }

    fun getPreparedFireworks(): Request<List<GetPreparedFireworksResponse>> {
        // An anonymous TypeReference subclass keeps List<GetPreparedFireworksResponse> at runtime;
        // List::class.java alone would lose the element type to erasure, and elements would not be
        // bound to the response class.
        return createRequest("getPreparedFireworks", null, object: TypeReference<List<GetPreparedFireworksResponse>>(){})
    }

    fun getProductionDetails(villageId: Int): Request<GetProductionDetailsResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)

        return createRequest("getProductionDetails", params, GetProductionDetailsResponse::class.java)
    }

    fun getTreasuriesCapacity(villageId: Int): Request<Int> {
        val params = JSONObject()
        params.put("villageId", villageId)

        // On the JVM, Int::class.java is the primitive int class, which is what types this request
        // as Request<Int>.
        return createRequest("getTreasuriesCapacity", params, Int::class.java)
    }

    fun getVictoryPointsAndInfluenceBonus(villageId: Int): Request<GetVictoryPointsAndInfluenceBonusResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)

        return createRequest("getVictoryPointsAndInfluenceBonus", params, GetVictoryPointsAndInfluenceBonusResponse::class.java)
    }

    fun getVillagesWithInfluenceOnOasisForPlayer(oasisId: Int, playerId: Int): Request<List<GetVillagesWithInfluenceOnOasisForPlayerResponse>> {
        val params = JSONObject()
        params.put("oasisId", oasisId)
        params.put("playerId", playerId)

        // The list result type is kept with a TypeReference for the same erasure reason as
        // getPreparedFireworks.
        return createRequest("getVillagesWithInfluenceOnOasisForPlayer", params, object: TypeReference<List<GetVillagesWithInfluenceOnOasisForPlayerResponse>>(){})
    }

    fun grantProtection(villageId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)

        return createRequest("grantProtection", params, Unit::class.java)
    }

    /**
     * Only the village id is sent and no target state, so the new value comes from the server
     * flipping its current one.
     */
    fun toggleAllowTributeCollection(villageId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)

        return createRequest("toggleAllowTributeCollection", params, Unit::class.java)
    }

    fun updateName(villageId: Int, villageName: String): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("villageName", villageName)

        return createRequest("updateName", params, Unit::class.java)
    }

    fun upgradeToTown(villageId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)

        return createRequest("upgradeToTown", params, Unit::class.java)
    }

    /**
     * This takes oasisId first, while clearOasis takes villageId first. Both are Int, so swapping
     * them at a call site still compiles and sends the wrong ids.
     */
    fun useOasis(oasisId: Int, villageId: Int): Request<Boolean> {
        val params = JSONObject()
        params.put("oasisId", oasisId)
        params.put("villageId", villageId)

        // The reply is read as a Boolean, unlike the other action calls, which expect Unit.
        return createRequest("useOasis", params, Boolean::class.java)
    }
}
