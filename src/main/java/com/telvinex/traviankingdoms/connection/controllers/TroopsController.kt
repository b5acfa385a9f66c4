/*
 * Builds request objects for troop-related server actions: sending, recalling, aborting,
 * disbanding and releasing troops, farm-list raids, battle simulation, target checks, markers and
 * tributes. Each method packs its arguments into a fresh org.json JSONObject keyed by the exact
 * parameter names the action expects, then hands an action name, that object and a response type
 * to createRequest inherited from BaseController. Collection arguments take a two-step path:
 * Jackson writes them to a JSON string, and DatabaseUtils turns that string back into an org.json
 * object or array before it is stored. The methods share no state beyond what BaseController
 * holds, so they can be called in any order and each call yields an independent Request.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.responses.troops.AbortTroopMovementResponse
import com.telvinex.traviankingdoms.model.responses.troops.CheckTargetResponse
import com.telvinex.traviankingdoms.model.responses.troops.FetchTributesForVillagesResponse
import com.telvinex.traviankingdoms.model.responses.troops.FightSimulateNoKingdomSystemRemakeResponse
import com.telvinex.traviankingdoms.model.responses.troops.FightSimulateResponse
import com.telvinex.traviankingdoms.model.responses.troops.GetMarkersResponse
import com.telvinex.traviankingdoms.model.responses.troops.MoveTroopsHomeResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import org.json.JSONObject

/**
 * The string "troops" given to BaseController is the only controller-wide value; every method
 * below supplies just an action name, its parameters and the type the reply is read into. The
 * class and all methods are open, so a subclass can replace any single call.
 */
open class TroopsController : BaseController("troops") {

    // ===============================================================================================
    // Methods
    // ===============================================================================================

    open fun abortTroopMovementNoIsKingInRobberCampReward(troopId: Int) : Request<Unit> {
        // A new JSONObject is built per call, so parameters never leak between requests; keys must
        // match the server's names exactly, because nothing here checks them.
        val params = JSONObject()
                    params.put("troopId", troopId)

        // Unit::class.java declares that the caller expects no usable reply body, unlike
        // abortTroopMovement further down, which targets the same action and reads an
        // AbortTroopMovementResponse.
        return createRequest("abortTroopMovement", params, Unit::class.java)
    }

    open fun abortTroopMovementNoKingdomSystemRemake(troopId: Int) : Request<Unit> {
        // Same body as the variant above: only troopId is sent, with no confirmed flag, to the
        // same abortTroopMovement action.
        val params = JSONObject()
                    params.put("troopId", troopId)

        return createRequest("abortTroopMovement", params, Unit::class.java)
    }

    /**
     * Another variant that differs only in its method name; the request it builds matches the two
     * above.
     */
    open fun abortTroopMovementNoSupportRestrictions(troopId: Int) : Request<Unit> {
        val params = JSONObject()
                    params.put("troopId", troopId)

        return createRequest("abortTroopMovement", params, Unit::class.java)
    }

    /**
     * The last of the four identical abort variants. A change to the abortTroopMovement parameters
     * has to be repeated in each of them and in the typed version below.
     */
    open fun abortTroopMovementNoVIPShop(troopId: Int) : Request<Unit> {
        val params = JSONObject()
                    params.put("troopId", troopId)

        return createRequest("abortTroopMovement", params, Unit::class.java)
    }

    open fun disband(troopId: Int) : Request<Unit> {
        // disband needs only the troop id; the reply is ignored through the Unit response type.
        val params = JSONObject()
                    params.put("troopId", troopId)

        return createRequest("disband", params, Unit::class.java)
    }

    open fun fetchTributesForVillages(villageId: Int, destVillageIds: List<Int>) : Request<FetchTributesForVillagesResponse> {
        val params = JSONObject()
                    // villageId goes in as a plain int, while the list of destination ids needs
                    // the conversion on the next line.
                    params.put("villageId", villageId)
                    // A List<Int> cannot be put directly as a JSON array value here, so Jackson
                    // first writes it as text and convertToJSONArray parses it. For example, [4,
                    // 7] becomes "[4,7]" and then a two-element JSONArray, and an empty list
                    // becomes an empty array. The anonymous TypeReference keeps the element type,
                    // which erasure would otherwise drop.
                    params.put("destVillageIds", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<List<Int>>() {}).writeValueAsString(destVillageIds)))

        return createRequest("fetchTributesForVillages", params, FetchTributesForVillagesResponse::class.java)
    }

    /**
     * writeValueAsString can throw JsonProcessingException. Kotlin has no checked exceptions, so
     * this annotation is what makes Java callers catch or declare it.
     */
    @Throws(JsonProcessingException::class)
    open fun fightSimulate(attackerTribe: Int, attackerUnits: Map<Int, Int>, attackerResearch: Map<Int, Int>, defenderTribe: Map<Int, Int>, defenderUnits: Map<Int, Int>, defenderResearch: Map<Int, Int>, attPopulation: Int, defPopulation: Int, catapultTargetLevel: Int, catapultTargetLevel2: Int, masonLevel: Int, wallLevel: Int, palaceLevel: Int, heroOffBonus: Map<Int, Int>, heroDefBonus: Map<Int, Int>, heroItemType: Map<Int, Int>, heroFightStrength: Map<Int, Int>, attackType: Int, moatLevel: Int, defBonus: Int, offBonus: Int, natarBonus: Int, heroMounted: Map<Int, Int>, attInMistyArea: Int, defInMistyArea: Int) : Request<FightSimulateResponse> {
        val params = JSONObject()
                    params.put("attackerTribe", attackerTribe)
                    // Each Map<Int, Int> goes through Jackson and then convertToJSONObject.
                    // Jackson writes integer map keys as JSON strings, so {1=5, 3=10} becomes
                    // {"1":5,"3":10}, and an empty map becomes {}.
                    params.put("attackerUnits", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(attackerUnits)))
                    params.put("attackerResearch", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(attackerResearch)))
                    // defenderTribe is a map, unlike the plain int attackerTribe, and it goes
                    // through the same map conversion as the unit maps.
                    params.put("defenderTribe", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(defenderTribe)))
                    params.put("defenderUnits", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(defenderUnits)))
                    params.put("defenderResearch", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(defenderResearch)))
                    // Scalar arguments such as populations and building levels are put directly as
                    // numbers, with no range check on the client side.
                    params.put("attPopulation", attPopulation)
                    params.put("defPopulation", defPopulation)
                    params.put("catapultTargetLevel", catapultTargetLevel)
                    params.put("catapultTargetLevel2", catapultTargetLevel2)
                    params.put("masonLevel", masonLevel)
                    params.put("wallLevel", wallLevel)
                    params.put("palaceLevel", palaceLevel)
                    params.put("heroOffBonus", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroOffBonus)))
                    params.put("heroDefBonus", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroDefBonus)))
                    params.put("heroItemType", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroItemType)))
                    params.put("heroFightStrength", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroFightStrength)))
                    // attackType, the bonuses and the misty-area values are forwarded exactly as
                    // given; any meaning or valid range is decided by the receiver.
                    params.put("attackType", attackType)
                    params.put("moatLevel", moatLevel)
                    params.put("defBonus", defBonus)
                    params.put("offBonus", offBonus)
                    params.put("natarBonus", natarBonus)
                    params.put("heroMounted", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroMounted)))
                    params.put("attInMistyArea", attInMistyArea)
                    params.put("defInMistyArea", defInMistyArea)

        // Every argument above is always sent; no key is skipped because its value is zero.
        return createRequest("fightSimulate", params, FightSimulateResponse::class.java)
    }

    @Throws(JsonProcessingException::class)
    open fun fightSimulateNoKingdomSystemRemake(attackerTribe: Int, attackerUnits: Map<Int, Int>, attackerResearch: Map<Int, Int>, defenderTribe: Map<Int, Int>, defenderUnits: Map<Int, Int>, defenderResearch: Map<Int, Int>, attPopulation: Int, defPopulation: Int, catapultTargetLevel: Int, catapultTargetLevel2: Int, masonLevel: Int, wallLevel: Int, palaceLevel: Int, heroOffBonus: Map<Int, Int>, heroDefBonus: Map<Int, Int>, heroItemType: Map<Int, Int>, heroFightStrength: Map<Int, Int>, attackType: Int, moatLevel: Int, natarBonus: Int, heroMounted: Map<Int, Int>, attInMistyArea: Int, defInMistyArea: Int) : Request<FightSimulateNoKingdomSystemRemakeResponse> {
        val params = JSONObject()
                    params.put("attackerTribe", attackerTribe)
                    params.put("attackerUnits", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(attackerUnits)))
                    params.put("attackerResearch", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(attackerResearch)))
                    params.put("defenderTribe", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(defenderTribe)))
                    params.put("defenderUnits", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(defenderUnits)))
                    params.put("defenderResearch", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(defenderResearch)))
                    params.put("attPopulation", attPopulation)
                    params.put("defPopulation", defPopulation)
                    params.put("catapultTargetLevel", catapultTargetLevel)
                    params.put("catapultTargetLevel2", catapultTargetLevel2)
                    params.put("masonLevel", masonLevel)
                    params.put("wallLevel", wallLevel)
                    params.put("palaceLevel", palaceLevel)
                    params.put("heroOffBonus", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroOffBonus)))
                    params.put("heroDefBonus", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroDefBonus)))
                    params.put("heroItemType", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroItemType)))
                    params.put("heroFightStrength", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroFightStrength)))
                    params.put("attackType", attackType)
                    params.put("moatLevel", moatLevel)
                    params.put("natarBonus", natarBonus)
                    params.put("heroMounted", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(heroMounted)))
                    params.put("attInMistyArea", attInMistyArea)
                    params.put("defInMistyArea", defInMistyArea)

        // The action name is the same as in fightSimulate; only the parameter set and the response
        // class tell the two calls apart.
        return createRequest("fightSimulate", params, FightSimulateNoKingdomSystemRemakeResponse::class.java)
    }

    open fun getMarkers() : Request<Map<Int, GetMarkersResponse>> {
        // No parameters are sent, hence null. A generic Map<Int, GetMarkersResponse> cannot be
        // named with a Class object, so a TypeReference carries the full key and value types for
        // reading the reply.
        return createRequest("getMarkers", null, object: TypeReference<Map<Int, GetMarkersResponse>>() {})
    }

    @Throws(JsonProcessingException::class)
    open fun moveTroopsHomeNoIsKingInRobberCampReward(troopId: Int, units: Map<Int, Int>) : Request<Unit> {
        // The four moveTroopsHome variants that follow are identical: they send troopId and units,
        // with no confirmed flag, and ignore the reply.
        val params = JSONObject()
                    params.put("troopId", troopId)
                    // units maps unit type to count, serialized as in fightSimulate. For example,
                    // {2=30} goes out as {"2":30}.
                    params.put("units", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(units)))

        return createRequest("moveTroopsHome", params, Unit::class.java)
    }

    @Throws(JsonProcessingException::class)
    open fun moveTroopsHomeNoKingdomSystemRemake(troopId: Int, units: Map<Int, Int>) : Request<Unit> {
        // Same request as the variant above, built under a different method name.
        val params = JSONObject()
                    params.put("troopId", troopId)
                    params.put("units", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(units)))

        return createRequest("moveTroopsHome", params, Unit::class.java)
    }

    @Throws(JsonProcessingException::class)
    open fun moveTroopsHomeNoSupportRestrictions(troopId: Int, units: Map<Int, Int>) : Request<Unit> {
        // Same request again. Any change to the moveTroopsHome parameters must also be made in the
        // sibling variants and in the typed moveTroopsHome below.
        val params = JSONObject()
                    params.put("troopId", troopId)
                    params.put("units", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(units)))

        return createRequest("moveTroopsHome", params, Unit::class.java)
    }

    @Throws(JsonProcessingException::class)
    open fun moveTroopsHomeNoVIPShop(troopId: Int, units: Map<Int, Int>) : Request<Unit> {
        // The final identical variant in this group.
        val params = JSONObject()
                    params.put("troopId", troopId)
                    params.put("units", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(units)))

        return createRequest("moveTroopsHome", params, Unit::class.java)
    }

    open fun release(troopId: Int) : Request<Unit> {
        // release sends only the troop id and reads no reply.
        val params = JSONObject()
                    params.put("troopId", troopId)

        return createRequest("release", params, Unit::class.java)
    }

    open fun sendBackAll(villageId: Int) : Request<Unit> {
        // sendBackAll is keyed by a village rather than a troop, so one call covers whatever the
        // server links to that village.
        val params = JSONObject()
                    params.put("villageId", villageId)

        return createRequest("sendBackAll", params, Unit::class.java)
    }

    open fun setMarker(troopId: Int, marker: Int) : Request<Unit> {
        // Both the troop id and the marker value go out as plain ints; getMarkers reads markers
        // back as a map keyed by int.
        val params = JSONObject()
                    params.put("troopId", troopId)
                    params.put("marker", marker)

        return createRequest("setMarker", params, Unit::class.java)
    }

    open fun startFarmListRaid(listIds: List<Int>, villageId: Int) : Request<Unit> {
        val params = JSONObject()
                    // listIds goes through the same List-to-JSONArray path as destVillageIds, so
                    // several farm lists go out in one request.
                    params.put("listIds", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<List<Int>>() {}).writeValueAsString(listIds)))
                    params.put("villageId", villageId)

        return createRequest("startFarmListRaid", params, Unit::class.java)
    }

    open fun startPartialFarmListRaid(listId: Int, entryIds: List<Int>, villageId: Int) : Request<Unit> {
        val params = JSONObject()
                    // A partial raid names one list and a subset of its entries, in contrast to
                    // the list of whole lists sent by startFarmListRaid.
                    params.put("listId", listId)
                    params.put("entryIds", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<List<Int>>() {}).writeValueAsString(entryIds)))
                    params.put("villageId", villageId)

        return createRequest("startPartialFarmListRaid", params, Unit::class.java)
    }


    @JvmOverloads
    open fun abortTroopMovement(troopId: Int, confirmed: Boolean = false) : Request<AbortTroopMovementResponse> {
        val params = JSONObject()
                    params.put("troopId", troopId)
                    // confirmed is always sent, false by default, and this is the only
                    // abortTroopMovement call whose reply is read, into
                    // AbortTroopMovementResponse.
                    params.put("confirmed", confirmed)

        return createRequest("abortTroopMovement", params, AbortTroopMovementResponse::class.java)
    }

    @JvmOverloads
    open fun moveTroopsHome(troopId: Int, units: Map<Int, Int>, confirmed: Boolean = false) : Request<MoveTroopsHomeResponse> {
        val params = JSONObject()
                    params.put("troopId", troopId)
                    params.put("units", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(units)))
                    // The flag is always present in the request, even when left at its default of
                    // false.
                    params.put("confirmed", confirmed)

        return createRequest("moveTroopsHome", params, MoveTroopsHomeResponse::class.java)
    }

    @JvmOverloads
    open fun send(villageId: Int, destVillageId: Int, units: Map<Int, Int>, movementType: MovementType, catapultTargets: List<Int> = emptyList(), spyMission: String = "", redeployHero: Boolean = false) : Request<Unit> {
        val params = JSONObject()
                    params.put("villageId", villageId)
                    params.put("destVillageId", destVillageId)
                    params.put("units", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(units)))
                    // Only the enum's type value is sent, not its name, so the enum's values must
                    // stay in line with what the server accepts.
                    params.put("movementType", movementType.type)
                    // catapultTargets is always sent. Its default empty list goes out as an empty
                    // JSON array rather than being left out.
                    params.put("catapultTargets", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<List<Int>>() {}).writeValueAsString(catapultTargets)))
                    // spyMission and redeployHero are always included, holding their defaults when
                    // the caller passes nothing.
                    params.put("spyMission", spyMission)
                    params.put("redeployHero", redeployHero)

        return createRequest("send", params, Unit::class.java)
    }

    @JvmOverloads
    open fun checkTarget(villageId: Int, movementType: MovementType, destVillageId: Int = 0, destVillageName: String? = null, redeployHero: Boolean = false, tribeId: Int = -1, selectedUnits: Map<Int, Int> = emptyMap()) : Request<CheckTargetResponse> {
        val params = JSONObject()
                    params.put("villageId", villageId)
                    params.put("movementType", movementType.type)
                    params.put("destVillageId", destVillageId)
                    // With org.json, putting a null value removes the key, so the default null
                    // destVillageName leaves destVillageName out of the request entirely rather
                    // than sending JSON null.
                    params.put("destVillageName", destVillageName)
                    params.put("redeployHero", redeployHero)
                    // tribeId and destVillageId are sent even when left at their defaults.
                    params.put("tribeId", tribeId)
                    // An empty selectedUnits map is converted to an empty JSONObject, so the key
                    // is always present.
                    params.put("selectedUnits", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object: TypeReference<Map<Int, Int>>() {}).writeValueAsString(selectedUnits)))

        // The reply is read into CheckTargetResponse; the request carries no confirmation flag.
        return createRequest("checkTarget", params, CheckTargetResponse::class.java)
    }

}
