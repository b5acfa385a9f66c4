/*
 * Builds requests for hero actions. Each method packs its arguments into a fresh JSONObject under
 * fixed key names, then hands an action name, those parameters and a result type to createRequest
 * from BaseController, and returns the Request it produces. No state is shared between calls, so
 * the methods can be called in any order, and each call only builds a request. Enum arguments are
 * sent as their getType() values. Nested structures, the face map and the useItem Params, are
 * first serialized by the object mapper from DatabaseUtils and then converted before being put
 * into the parameters.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType
import com.telvinex.traviankingdoms.model.enums.HeroItemType
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.responses.hero.DistributeFireworksResponse
import com.telvinex.traviankingdoms.model.responses.hero.GetDurationToClosestVillageWithInfluenceResponse
import com.telvinex.traviankingdoms.model.responses.hero.GetResourceForResourceChestResponse
import com.telvinex.traviankingdoms.model.responses.hero.GetValuePointsResponse
import com.telvinex.traviankingdoms.model.responses.hero.UseItemNoIsKingInRobberCampRewardResponse
import com.telvinex.traviankingdoms.model.responses.hero.UseItemNoKingdomSystemRemakeResponse
import com.telvinex.traviankingdoms.model.responses.hero.UseItemNoSupportRestrictionsResponse
import com.telvinex.traviankingdoms.model.responses.hero.UseItemNoVIPShopResponse
import com.telvinex.traviankingdoms.model.responses.hero.UseItemResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import org.json.JSONObject
import java.io.Serializable

/**
 * Passes "hero" to the BaseController constructor. The class and every method are open, so
 * subclasses can override any of them.
 */
open class HeroController : BaseController("hero") {

    open fun addAttributePoints(
        fightStrengthPoints: Int,
        attBonusPoints: Int,
        defBonusPoints: Int,
        resBonusPoints: Int,
        resBonusType: Int
    ): Request<Boolean> {
        // Four point counts and the bonus type are sent as plain ints under keys that match the
        // parameter names, and the result is decoded as a Boolean.
        val _params = JSONObject()
        _params.put("fightStrengthPoints", fightStrengthPoints)
        _params.put("attBonusPoints", attBonusPoints)
        _params.put("defBonusPoints", defBonusPoints)
        _params.put("resBonusPoints", resBonusPoints)
        _params.put("resBonusType", resBonusType)
        return createRequest("addAttributePoints", _params, Boolean::class.java)
    }

    open fun bandagesUpgrade(
        upgradedItemType: HeroItemType,
        amount: Int
    ): Request<Unit> {
        val _params = JSONObject()
        // The enum is sent as its getType() value rather than its name, so changing getType()
        // changes what goes into the request.
        _params.put("upgradedItemType", upgradedItemType.type)
        _params.put("amount", amount)
        return createRequest("bandagesUpgrade", _params, Unit::class.java)
    }

    /**
     * Methods with no arguments pass null as the parameter object instead of an empty JSONObject.
     */
    open fun confirmHeroLevelUp(): Request<Unit> {
        return createRequest("confirmHeroLevelUp", null, Unit::class.java)
    }

    @JvmOverloads
    open fun distributeFireworks(
        itemType: Int = 155
    ): Request<List<DistributeFireworksResponse>> {
        val _params = JSONObject()
        _params.put("itemType", itemType)
        // An anonymous TypeReference subclass keeps the full type
        // List<DistributeFireworksResponse> at runtime, which a plain Class token would lose to
        // generic erasure.
        return createRequest("distributeFireworks", _params, object : TypeReference<List<DistributeFireworksResponse>>() {})
    }

    open fun getDurationToClosestVillageWithInfluence(villageId: Int): Request<GetDurationToClosestVillageWithInfluenceResponse> {
        val _params = JSONObject()
        _params.put("villageId", villageId)
        return createRequest("getDurationToClosestVillageWithInfluence", _params, GetDurationToClosestVillageWithInfluenceResponse::class.java)
    }

    open fun getLastInventoryView(): Request<Int> {
        return createRequest("getLastInventoryView", null, Int::class.java)
    }

    open fun getResourceForResourceChest(
        percent: Int,
        type: HeroItemBonusType
    ): Request<GetResourceForResourceChestResponse> {
        val _params = JSONObject()
        _params.put("percent", percent)
        // percent is sent as given, with no range check here, and the bonus type goes out as its
        // getType() code.
        _params.put("type", type.type)
        return createRequest("getResourceForResourceChest", _params, GetResourceForResourceChestResponse::class.java)
    }

    open fun getTreasureSellPrice(): Request<Resources> {
        return createRequest("getTreasureSellPrice", null, Resources::class.java)
    }

    open fun getValuePoints(): Request<GetValuePointsResponse> {
        return createRequest("getValuePoints", null, GetValuePointsResponse::class.java)
    }

    open fun mergeItem(
        id: Int,
        amount: Int
    ): Request<Unit> {
        val _params = JSONObject()
        _params.put("id", id)
        _params.put("amount", amount)
        return createRequest("mergeItem", _params, Unit::class.java)
    }

    /**
     * All three keys are always present in the parameters, defaults included. For example,
     * revive(villageId) from Java still sends useWaterbucket false and the default reviveHash.
     */
    @JvmOverloads
    open fun revive(
        villageId: Int,
        useWaterbucket: Boolean = false,
        reviveHash: String = ""
    ): Request<Boolean> {
        val _params = JSONObject()
        _params.put("villageId", villageId)
        _params.put("useWaterbucket", useWaterbucket)
        _params.put("reviveHash", reviveHash)
        return createRequest("revive", _params, Boolean::class.java)
    }

    open fun saveFace(
        gender: HeroFace.GenderType,
        hairColor: Int,
        face: Map<String, String>
    ): Request<Unit> {
        val _params = JSONObject()
        _params.put("gender", gender.type)
        _params.put("hairColor", hairColor)
        // The face map is written to a JSON string by a writer typed for Map<String, String>. That
        // string is passed to DatabaseUtils.convertToJSONObject, and the result is put under the
        // face key.
        _params.put("face", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<Map<String, String>>() {}).writeValueAsString(face)))
        return createRequest("saveFace", _params, Unit::class.java)
    }

    open fun setLastInventoryView(): Request<Unit> {
        return createRequest("setLastInventoryView", null, Unit::class.java)
    }

    /**
     * The defaults newSlotNr 0 and equip false are still sent explicitly, so every switchItems
     * request carries all four keys.
     */
    @JvmOverloads
    open fun switchItems(
        id1: Int,
        id2: Int,
        newSlotNr: Int = 0,
        equip: Boolean = false
    ): Request<Unit> {
        val _params = JSONObject()
        _params.put("id1", id1)
        _params.put("id2", id2)
        _params.put("newSlotNr", newSlotNr)
        _params.put("equip", equip)
        return createRequest("switchItems", _params, Unit::class.java)
    }

    /**
     * Called with only an id, transformPiles sends amount 1 and merge true alongside it.
     */
    @JvmOverloads
    open fun transformPiles(
        id: Int,
        amount: Int = 1,
        merge: Boolean = true
    ): Request<Unit> {
        val _params = JSONObject()
        _params.put("id", id)
        _params.put("amount", amount)
        _params.put("merge", merge)
        return createRequest("transformPiles", _params, Unit::class.java)
    }

    /**
     * Unlike bandagesUpgrade, which sends an item type code under upgradedItemType to the
     * bandagesUpgrade action, this sends an item id under upgradedItemId to the upgradeBandages
     * action.
     */
    open fun upgradeBandages(
        upgradedItemId: Int,
        amount: Int
    ): Request<Unit> {
        val _params = JSONObject()
        _params.put("upgradedItemId", upgradedItemId)
        _params.put("amount", amount)
        return createRequest("upgradeBandages", _params, Unit::class.java)
    }

    open fun upgradeItem(
        upgradeItemId: Int,
        targetItemId: Int
    ): Request<Unit> {
        // The two ids go under different keys, so swapping the arguments swaps which item is
        // treated as the upgrade and which as the target.
        val _params = JSONObject()
        _params.put("upgradeItemId", upgradeItemId)
        _params.put("targetItemId", targetItemId)
        return createRequest("upgradeItem", _params, Unit::class.java)
    }

    @JvmOverloads
    open fun useItemNoIsKingInRobberCampReward(
        id: Int,
        amount: Int = 1,
        villageId: Int = 0
    ): Request<UseItemNoIsKingInRobberCampRewardResponse> {
        val _params = JSONObject()
        _params.put("id", id)
        _params.put("amount", amount)
        _params.put("villageId", villageId)
        // This method and the three variants below send the same useItem action with the same id,
        // amount and villageId keys as useItem, but with no params key. They differ only in the
        // response class the result is decoded into.
        return createRequest("useItem", _params, UseItemNoIsKingInRobberCampRewardResponse::class.java)
    }

    @JvmOverloads
    open fun useItemNoKingdomSystemRemake(
        id: Int,
        amount: Int = 1,
        villageId: Int = 0
    ): Request<UseItemNoKingdomSystemRemakeResponse> {
        val _params = JSONObject()
        _params.put("id", id)
        _params.put("amount", amount)
        _params.put("villageId", villageId)
        return createRequest("useItem", _params, UseItemNoKingdomSystemRemakeResponse::class.java)
    }

    @JvmOverloads
    open fun useItemNoSupportRestrictions(
        id: Int,
        amount: Int = 1,
        villageId: Int = 0
    ): Request<UseItemNoSupportRestrictionsResponse> {
        val _params = JSONObject()
        _params.put("id", id)
        _params.put("amount", amount)
        _params.put("villageId", villageId)
        return createRequest("useItem", _params, UseItemNoSupportRestrictionsResponse::class.java)
    }

    @JvmOverloads
    open fun useItemNoVIPShop(
        id: Int,
        amount: Int = 1,
        villageId: Int = 0
    ): Request<UseItemNoVIPShopResponse> {
        val _params = JSONObject()
        _params.put("id", id)
        _params.put("amount", amount)
        _params.put("villageId", villageId)
        return createRequest("useItem", _params, UseItemNoVIPShopResponse::class.java)
    }

    @JvmOverloads
    open fun useItem(
        id: Int,
        amount: Int = 1,
        villageId: Int = 0,
        params: Params? = null
    ): Request<UseItemResponse> {
        val _params = JSONObject()
        _params.put("id", id)
        _params.put("amount", amount)
        _params.put("villageId", villageId)
        // The Params object is serialized with a writer for the Params class, so championType goes
        // out under the name given in its @JsonProperty. When params is left null, the null is
        // still passed through the mapper and the converter rather than skipped.
        _params.put("params", DatabaseUtils.convertToJSONObject(DatabaseUtils.getObjectMapper().writerFor(Params::class.java).writeValueAsString(params)))
        return createRequest("useItem", _params, UseItemResponse::class.java)
    }


    /**
     * Holds the extra options for useItem. championType is mutable and defaults to null, and the
     * class implements java.io.Serializable.
     */
    data class Params(
        @JsonProperty("championType")
        var championType: Champion.Type? = null
    ) : Serializable


}
