/*
 * Wraps the controller's generic feature-booking call in one typed extension per premium feature.
 * Each public function picks a PremiumFeature constant and, when the feature takes arguments,
 * passes a lambda that writes named fields into a fresh JSONObject. The private bookFeature builds
 * and wraps that object, then forwards it with the feature's underlying value. No state is shared,
 * so every call produces an independent request.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

import com.telvinex.traviankingdoms.connection.controllers.PremiumFeatureController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.VIPShopOffer
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.JSONHelper
import org.json.JSONObject

/**
 * The lambda is optional so that features without arguments can use the same path as those with
 * arguments.
 */
private fun PremiumFeatureController.bookFeature(feature: PremiumFeature, putParams: ((params: JSONObject) -> Unit)? = null): Request<BookFeatureResponse> {
    val dynParams = if (putParams != null) {
        val json = JSONObject()
        // The lambda runs once, synchronously, and fills the object before it is wrapped, so every
        // key it puts is present in the request.
        putParams(json)
        DynamicVariable(json)
    }
    else {
        // With no lambda, no params object is sent at all, rather than an empty JSON object.
        null
    }

    // Passes the feature's underlying value rather than the enum itself, which selects the
    // controller's own bookFeature overload.
    return bookFeature(feature.feature, dynParams)
}

fun PremiumFeatureController.buildingMasterSlot(): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.BUILDING_MASTER_SLOT)
}

fun PremiumFeatureController.cardgame4of5(): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.CARDGAME_4OF5)
}

fun PremiumFeatureController.cardgameSingle(cardNumber: Int): Request<BookFeatureResponse> {
    // The card number is sent unchanged and its range is not checked here.
    return bookFeature(PremiumFeature.CARDGAME_SINGLE) { json ->
        json.put("selectedCard", cardNumber)
    }
}

fun PremiumFeatureController.championSlot(): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.CHAMPION_SLOT)
}

fun PremiumFeatureController.exchangeMoney(amount: Int, type: ExchangeTypes): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.EXCHANGE_OFFICE) { json ->
        json.put("amount", amount)
        // The exchange type goes on the wire as its underlying type value, not as the enum name.
        json.put("type", type.type)
    }
}

fun PremiumFeatureController.fetchTributesInstant(myVillageId: Int?, otherVillageId: Int): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.FETCH_TRIBUTES) { json ->
        if (myVillageId != null) {
            json.put("villageId", myVillageId)
        }

        json.put("destinationVillageId", otherVillageId)
    }
}

/**
 * The three finishNow variants all book FINISH_NOW and differ only in their keys. This one sends
 * villageId alone, the building variant adds queueType and price, and the research variant adds
 * buildingType and price.
 */
fun PremiumFeatureController.finishNow(villageId: Int): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.FINISH_NOW) { json ->
        json.put("villageId", villageId)
    }
}

fun PremiumFeatureController.finishNowBuilding(villageId: Int, buildingQueueType: BuildingQueue.BuildingQueueType, price: Int): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.FINISH_NOW) { json ->
        json.put("villageId", villageId)
        json.put("queueType", buildingQueueType.type)
        json.put("price", price)
    }
}

fun PremiumFeatureController.finishNowResearch(villageId: Int, buildingType: Building.BuildingType, price: Int): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.FINISH_NOW) { json ->
        json.put("villageId", villageId)
        json.put("buildingType", buildingType.type)
        json.put("price", price)
    }
}

fun PremiumFeatureController.npcTrade(villageId: Int, distributeRes: Resources): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.NPC_TRADER) { json ->
        json.put("villageId", villageId)
        // The Resources object is converted through JSONHelper first, so it is nested as a JSON
        // value under distributeRes.
        json.put("distributeRes", JSONHelper._toJSON(distributeRes))
    }
}

fun PremiumFeatureController.purchaseCustomization(attribute: HeroFace.Attribute, option: String): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.HERO_CUSTOMIZATION) { json ->
        json.put("option", attribute.attribute)
        json.put("type", option)
    }
}

fun PremiumFeatureController.traderInstantly(troopId: Int): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.TRADER_INSTANTLY) { json ->
        json.put("troopId", troopId)
    }
}

fun PremiumFeatureController.traderSlot(): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.TRADER_SLOT)
}

fun PremiumFeatureController.treasureInstantly(troopId: Int): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.TREASURE_INSTANTLY) { json ->
        json.put("troopId", troopId)
    }
}

fun PremiumFeatureController.vipShopOffer(offerId: VIPShopOffer): Request<BookFeatureResponse> {
    return bookFeature(PremiumFeature.VIP_SHOP_OFFER) { json ->
        json.put("offerId", offerId.offer)
    }
}
