/*
 * Models one hero item as read from JSON. Every constructor field is WRITE_ONLY, so Jackson fills
 * it while reading but leaves it out when this object is written back to JSON. Beside these fields
 * sits a mutable local state that is not a constructor parameter. The class extends CacheModel and
 * is Java Serializable.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.HeroItemBonusType
import com.telvinex.traviankingdoms.model.enums.HeroItemSlotType
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class HeroItem @JvmOverloads constructor(

    @JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY) val id: Int,

    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,

    @JsonProperty(value = "tribeId", access = JsonProperty.Access.WRITE_ONLY) val tribeId: Int,

    @JsonProperty(value = "inSlot", access = JsonProperty.Access.WRITE_ONLY) val inSlot: HeroItemSlotType,

    @JsonProperty(value = "itemId", access = JsonProperty.Access.WRITE_ONLY) val itemId: Int,

    @JsonProperty(value = "itemType", access = JsonProperty.Access.WRITE_ONLY) val itemType: Int,

    @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY) val amount: Int,

    @JsonProperty(value = "strength", access = JsonProperty.Access.WRITE_ONLY) val strength: Int,

    @JsonProperty(value = "images", access = JsonProperty.Access.WRITE_ONLY) val images: List<String>,

    @JsonProperty(value = "bonuses", access = JsonProperty.Access.WRITE_ONLY) val bonuses: Map<HeroItemBonusType, DynamicVariable>,

    @JsonProperty(value = "stackable", access = JsonProperty.Access.WRITE_ONLY) val stackable: Boolean,

    @JsonProperty(value = "slot", access = JsonProperty.Access.WRITE_ONLY) val slot: HeroItemSlotType,

    @JsonProperty(value = "lastChange", access = JsonProperty.Access.WRITE_ONLY) val lastChange: TravianDate,

    @JsonProperty(value = "hasSpeedBonus", access = JsonProperty.Access.WRITE_ONLY) val hasSpeedBonus: Boolean,

    @JsonProperty(value = "inventorySlotNr", access = JsonProperty.Access.WRITE_ONLY) val inventorySlotNr: Int,

    @JsonProperty(value = "previousOwners", access = JsonProperty.Access.WRITE_ONLY) val previousOwners: Int,

    @JsonProperty(value = "upgradeLevel", access = JsonProperty.Access.WRITE_ONLY) val upgradeLevel: Int,

    @JsonProperty(value = "upgradableItemType", access = JsonProperty.Access.WRITE_ONLY) val upgradableItemType: BooleanOrInteger,

    @JsonProperty(value = "itemQuality", access = JsonProperty.Access.WRITE_ONLY) val itemQuality: Int,

    @JsonProperty(value = "itemTier", access = JsonProperty.Access.WRITE_ONLY) val itemTier: Int,

    @JsonProperty(value = "baseUpgradeBonus", access = JsonProperty.Access.WRITE_ONLY) val baseUpgradeBonus: Map<HeroItemBonusType, DynamicVariable>,

    @JsonProperty(value = "cardGameItem", access = JsonProperty.Access.WRITE_ONLY) val cardGameItem: Boolean,

    @JsonProperty(value = "premiumItem", access = JsonProperty.Access.WRITE_ONLY) val premiumItem: Boolean,

    @JsonProperty(value = "upgradedItem", access = JsonProperty.Access.WRITE_ONLY) val upgradedItem: Boolean,

    @JsonProperty(value = "modifier", access = JsonProperty.Access.WRITE_ONLY) val modifier: Int? = null

) : CacheModel(), Serializable {

    // localState is declared in the class body, so equals, hashCode, copy and toString ignore it.
    // Two items that differ only here compare equal. copy() builds a new instance whose state is
    // NONE, whatever the source held. Unlike the constructor fields, it has no WRITE_ONLY marking.
    var localState: LocalState = LocalState.NONE

    // @JsonValue makes Jackson write each constant as its integer state instead of its name. For
    // example, DELETED is written as 1 and NONE as 0.
    enum class LocalState(@JsonValue val state: Int) {
        NONE(0),
        DELETED(1),
    }

}
