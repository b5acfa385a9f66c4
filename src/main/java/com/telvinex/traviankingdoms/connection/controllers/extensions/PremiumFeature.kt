/*
 * Maps each premium feature to the string name held in its feature field, such as "finishNow". The
 * enum is private, so only code in this file can refer to it.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

internal enum class PremiumFeature(val feature: String) {
    FINISH_NOW("finishNow"),
    NPC_TRADER("NPCTrader"),
    EXCHANGE_OFFICE("exchangeOffice"),
    FETCH_TRIBUTES("tributeFetchInstantly"),
    TRADER_INSTANTLY("traderArriveInstantly"),
    TRADER_SLOT("traderSlot"),
    TREASURE_INSTANTLY("treasureResourcesInstant"),
    BUILDING_MASTER_SLOT("buildingMasterSlot"),
    CARDGAME_4OF5("cardgame4of5"),
    CARDGAME_SINGLE("cardgameSingle"),
    HERO_CUSTOMIZATION("heroCustomization"),
    VIP_SHOP_OFFER("vipShopOffer"),
    CHAMPION_SLOT("championSlot")
}
