/*
 * Pairs a quest reward type with a loosely typed value and exposes one accessor per reward kind.
 * Each accessor returns the parsed payload only when type matches and otherwise a neutral default
 * (0, null, an empty string, empty Resources or an empty map). For a GOLD entry with integer 50,
 * goldReward is 50 and silverReward is 0. The !! reads throw if the value lacks the form its type
 * implies.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.model.gen.Building.BuildingType
import com.telvinex.traviankingdoms.model.gen.Quest.QuestReward
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.IOException
import java.io.Serializable
import org.json.JSONObject

class QuestRewardEntry(val type : QuestReward, val value : DynamicVariable) : Serializable{
    val adventurePointsReward : Int get() = if(type == QuestReward.ADVENTURES_POINTS) value.integer!! else 0
    val buildingLevelReward : BundleBuildingReward? get() = if(type == QuestReward.BUILDING_LEVEL) BundleBuildingReward(value.jsonObject!!) else null
    val cropBonusReward : Int get() = if(type == QuestReward.CROP_BONUS) value.integer!! else 0
    val culturePointsReward : Int get() = if(type == QuestReward.CULTURE_POINTS) value.integer!! else 0
    val goldReward : Int get() = if(type == QuestReward.GOLD) value.integer!! else 0
    val itemReward : BundleItemReward? get() = if(type == QuestReward.ITEM) BundleItemReward(value.jsonObject!!) else null
    val onlyTextReward : String get() = if(type == QuestReward.ONLY_TEXT) value.string!! else ""
    val plusAccountReward : Int get() = if(type == QuestReward.PLUS_ACCOUNT) value.integer!! else 0
    val resourceBonusReward : Int get() = if(type == QuestReward.RESOURCE_BONUS) value.integer!! else 0
    /**
     * Unparseable resource JSON also falls back to an empty Resources object.
     */
    val resourcesReward : Resources get() = if(type == QuestReward.RESOURCES) Resources.createFromJSONObject(value.jsonObject)?: Resources() else Resources()
    val silverReward : Int get() = if(type == QuestReward.SILVER) value.integer!! else 0
    val treasuresReward : Int get() = if(type == QuestReward.TREASURES) value.integer!! else 0
    val XPReward : Int get() = if(type == QuestReward.XP) value.integer!! else 0
    val troopsReward : Map<Int, Int> get() {
        if(type == QuestReward.TROOPS){
            try {
                // The JSON object's text is read by Jackson as troop id to amount; an IOException
                // is swallowed, giving an empty map.
                return DatabaseUtils.getObjectMapper().readValue(value.jsonObject.toString(), object : TypeReference<HashMap<Int, Int>>() {})!!
            } catch (e: IOException) {
                // empty map
            }
        }
        return mapOf()
    }

    /**
     * optInt gives 0 for missing or non-numeric keys, so a partial JSON object still builds.
     */
    class BundleBuildingReward(json: JSONObject) {
        val buildingType : BuildingType = BuildingType.fromValue(json.optInt("buildingType"))
        val minLevel : Int = json.optInt("minLevel")
        val rewardedLevel : Int = json.optInt("rewardedLevel")
    }

    class BundleItemReward(json: JSONObject) {
        val amount : Int = json.optInt("amount")
        val itemId : Int = json.optInt("itemId")
        val quality : Int = json.optInt("quality")
        val itemType : Int = json.optInt("itemType")
    }
}
