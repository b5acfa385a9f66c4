/*
 * Wraps the server's building actions as typed requests. Each method copies its arguments into a
 * JSONObject under fixed parameter names, then passes an action name, those parameters and the
 * expected result type to createRequest inherited from BaseController. Here that base class is
 * constructed with "building". Callers get back a Request typed by its result: Unit carries no
 * data, while a class literal or TypeReference sets how the reply is read. The class itself holds
 * no fields, so calls need no particular order, and every method is open, so a subclass can
 * override any single call.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.CelebrationType
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.ExpansionListEntry
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.responses.building.BuildTrapsResponse
import com.telvinex.traviankingdoms.model.responses.building.CountForTransformingToTreasuryFreeSlotsResponse
import com.telvinex.traviankingdoms.model.responses.building.GetBuildingListResponse
import com.telvinex.traviankingdoms.model.responses.building.GetCelebrationListResponse
import com.telvinex.traviankingdoms.model.responses.building.GetCpDataResponse
import com.telvinex.traviankingdoms.model.responses.building.GetCulturePointBalanceResponse
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse
import com.telvinex.traviankingdoms.model.responses.building.GetTrapperInfosResponse
import com.telvinex.traviankingdoms.model.responses.building.GetTreasuryTransformationsResponse
import com.telvinex.traviankingdoms.model.responses.building.GetWorldWonderRankByVillageIdResponse
import com.telvinex.traviankingdoms.model.types.Null
import com.telvinex.traviankingdoms.util.DatabaseUtils
import org.json.JSONObject

open class BuildingController : BaseController("building") {

    /**
     * Sends the enum's type value rather than the enum itself. Unlike upgrade, the building type
     * is required here, so the buildingType key is always present.
     */
    open fun build(villageId: Int, locationId: Int, buildingType: Building.BuildingType): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        params.put("buildingType", buildingType.type)
        return  createRequest(
                "build",
                params,
                Unit::class.java)
    }

    /**
     * No range check is made on amount before it is sent. The reply is read as BuildTrapsResponse.
     */
    open fun buildTraps(villageId: Int, locationId: Int, amount: Int): Request<BuildTrapsResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        params.put("amount", amount)
        return  createRequest(
                "buildTraps",
                params,
                BuildTrapsResponse::class.java)
    }

    /**
     * Identifies the job by eventId, not by locationId, so the caller must already hold the
     * event's id.
     */
    open fun cancel(villageId: Int, eventId: Int):Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("eventId", eventId)
        return  createRequest(
                "cancel",
                params,
                Unit::class.java)
    }

    /**
     * Takes only the village: no locationId is sent, unlike transformHiddenTreasury.
     */
    open fun cancelTransformHiddenTreasury(villageId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        return  createRequest(
                "cancelTransformHiddenTreasury",
                params,
                Unit::class.java)
    }

    /**
     * The result is read as a plain Boolean rather than a response object.
     */
    open fun claimHiddenTreasuryResources(villageId: Int, locationId: Int): Request<Boolean> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "claimHiddenTreasuryResources",
                params,
                Boolean::class.java)
    }

    open fun clearRubble(villageId: Int, locationId: Int) : Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "clearRubble",
                params,
                Unit::class.java)
    }

    /**
     * Sends the same villageId and locationId pair as transformTreasury, but reads the reply into
     * a dedicated response class.
     */
    open fun countForTransformingToTreasuryFreeSlots(villageId: Int, locationId: Int): Request<CountForTransformingToTreasuryFreeSlotsResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "countForTransformingToTreasuryFreeSlots",
                params,
                CountForTransformingToTreasuryFreeSlotsResponse::class.java)
    }

    open fun destroy(villageId: Int, locationId: Int) : Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "destroy",
                params,
                Unit::class.java)
    }

    open fun getBuildingList(villageId: Int, locationId: Int) : Request<GetBuildingListResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "getBuildingList",
                params,
                GetBuildingListResponse::class.java)
    }

    /**
     * Reads the reply straight into the shared Resources model instead of a dedicated response
     * class.
     */
    open fun getCancelResources(villageId: Int, locationId: Int) : Request<Resources> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "getCancelResources",
                params,
                Resources::class.java)
    }

    /**
     * A class literal would lose the Map's Int key and value types to erasure. The anonymous
     * TypeReference subclass keeps them, so the reply can be requested as a map keyed by Int.
     */
    open fun getCelebrationList(villageId: Int, locationId: Int) : Request<Map<Int, GetCelebrationListResponse>> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "getCelebrationList",
                params,
                object : TypeReference<Map<Int, GetCelebrationListResponse>>() {}
        )
    }

    /**
     * Village-wide queries such as this one and the next three send only villageId.
     */
    open fun getCpData(villageId: Int): Request<GetCpDataResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)
        return  createRequest(
                "getCpData",
                params,
                GetCpDataResponse::class.java)
    }

    open fun getCulturePointBalance(villageId: Int): Request<GetCulturePointBalanceResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)
        return  createRequest(
                "getCulturePointBalance",
                params,
                GetCulturePointBalanceResponse::class.java)
    }

    /**
     * Uses the same TypeReference approach as getCelebrationList, here for a list of
     * ExpansionListEntry.
     */
    open fun getExpansionList(villageId: Int) : Request<List<ExpansionListEntry>> {
        val params = JSONObject()
        params.put("villageId", villageId)
        return  createRequest(
                "getExpansionList",
                params,
                object : TypeReference<List<ExpansionListEntry>>() {}
        )
    }

    open fun getOasisList(villageId: Int) : Request<GetOasisListResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)
        return  createRequest(
                "getOasisList",
                params,
                GetOasisListResponse::class.java
        )
    }

    open fun getRecruitList(villageId: Int, locationId: Int): Request<GetRecruitListResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "getRecruitList",
                params,
                GetRecruitListResponse::class.java
        )
    }

    open fun getTrapperInfos(villageId: Int, locationId: Int): Request<GetTrapperInfosResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "getTrapperInfos",
                params,
                GetTrapperInfosResponse::class.java
        )
    }

    /**
     * This is the only action without parameters, so it leaves the JSONObject at its null default.
     */
    open fun getTreasuryTransformations(): Request<List<GetTreasuryTransformationsResponse>> {
        return createRequest("getTreasuryTransformations", typeReference = object : TypeReference<List<GetTreasuryTransformationsResponse>>() {})
    }

    open fun getWorldWonderRankByVillageId(villageId: Int): Request<GetWorldWonderRankByVillageIdResponse> {
        val params = JSONObject()
        params.put("villageId", villageId)
        return  createRequest(
                "getWorldWonderRankByVillageId",
                params,
                GetWorldWonderRankByVillageIdResponse::class.java)
    }

    /**
     * units maps an Int key to an Int count. Jackson writes map keys as JSON field names, so {1=5,
     * 3=2} becomes the text {"1":5,"3":2}. That text is handed to
     * DatabaseUtils.convertToJSONObject, and the result is put under units.
     */
    open fun healUnits(villageId: Int, locationId: Int, units: Map<Int, Int>): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        // writerFor with a TypeReference fixes the declared type as Map<Int, Int>, so
        // serialization does not depend on the runtime map class.
        params.put("units", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<Map<Int, Int>>() {}).writeValueAsString(units)))
        return createRequest(
                "healUnits",
                params,
                Unit::class.java)
    }

    open fun makeVillageCapital(villageId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        return  createRequest(
                "makeVillageCapital",
                params,
                Unit::class.java)
    }

    /**
     * Sends both the building type value and unitsType. The key here is spelled unitsType, while
     * researchUnit uses unitType, and each is sent exactly as written.
     */
    open fun produceFirst(villageId: Int, locationId: Int, buildingType: Building.BuildingType,unitsType: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        params.put("buildingType", buildingType.type)
        params.put("unitsType", unitsType)
        return createRequest(
                "produceFirst",
                params,
                Unit::class.java)
    }

    @JvmOverloads
    open fun recruitUnits(villageId: Int, locationId: Int, buildingType: Building.BuildingType = Building.BuildingType.fromValue(0), units: Map<Int,Int> = emptyMap()): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        params.put("buildingType", buildingType.type)
        params.put("units", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(
                object : TypeReference<Map<Int, Int>>() {}).writeValueAsString(units)))
        return  createRequest(
                "recruitUnits",
                params,
                Unit::class.java)
    }

    /**
     * unitType is a plain Int, not an enum, so it is sent with no conversion.
     */
    open fun researchUnit(villageId: Int, locationId: Int, buildingType: Building.BuildingType, unitType: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        params.put("buildingType", buildingType.type)
        params.put("unitType", unitType)
        return  createRequest(
                "researchUnit",
                params,
                Unit::class.java)
    }

    /**
     * Targets an entry by entryId rather than by locationId.
     */
    open fun reserveResources(villageId: Int, entryId: Int): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("entryId", entryId)
        return  createRequest(
                "reserveResources",
                params,
                Unit::class.java)
    }

    /**
     * from and to are sent as given. checkMasterBuilder defaults to true and is always sent, even
     * when left at its default. The result type is the project's Null type rather than Unit as in
     * the other commands.
     */
    @JvmOverloads
    open fun shiftMasterBuilder(villageId: Int, from: Int, to: Int, checkMasterBuilder: Boolean = true): Request<Null> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("from", from)
        params.put("to", to)
        params.put("checkMasterBuilder", checkMasterBuilder)
        return  createRequest(
                "shiftMasterBuilder",
                params,
                Null::class.java)
    }

    /**
     * Sends CelebrationType's type value under the key type. No locationId is needed.
     */
    open fun startCelebration(villageId: Int, type: CelebrationType): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("type", type.type)
        return  createRequest(
                "startCelebration",
                params,
                Unit::class.java)
    }

    /**
     * Takes the same parameters as claimHiddenTreasuryResources and likewise reads a Boolean
     * reply.
     */
    open fun transformHiddenTreasury(villageId: Int, locationId: Int): Request<Boolean> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "transformHiddenTreasury",
                params,
                Boolean::class.java)
    }

    /**
     * Mirrors transformHiddenTreasury in parameters and Boolean result; only the action name
     * differs.
     */
    open fun transformTreasury(villageId: Int, locationId: Int): Request<Boolean> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        return  createRequest(
                "transformTreasury",
                params,
                Boolean::class.java)
    }

    /**
     * In org.json, putting a null value removes the key. So when buildingType is null, which is
     * the default, the parameters hold only villageId and locationId; a given type adds its type
     * value.
     */
    @JvmOverloads
    open fun upgrade(villageId: Int, locationId: Int, buildingType: Building.BuildingType? = null): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        params.put("buildingType", buildingType?.type)
        return  createRequest(
                "upgrade",
                params,
                Unit::class.java)
    }

    /**
     * As in upgrade, buildingType is dropped from the parameters when null. reserveResources
     * (default false) and count (default 1) are always sent. For example, useMasterBuilder(7, 20)
     * sends villageId 7, locationId 20, reserveResources false and count 1.
     */
    @JvmOverloads
    open fun useMasterBuilder(villageId: Int, locationId: Int, buildingType: Building.BuildingType? = null, reserveResources: Boolean = false, count: Int = 1): Request<Unit> {
        val params = JSONObject()
        params.put("villageId", villageId)
        params.put("locationId", locationId)
        params.put("buildingType", buildingType?.type)
        params.put("reserveResources", reserveResources)
        params.put("count", count)
        return  createRequest(
                "useMasterBuilder",
                params,
                Unit::class.java)
    }
}
