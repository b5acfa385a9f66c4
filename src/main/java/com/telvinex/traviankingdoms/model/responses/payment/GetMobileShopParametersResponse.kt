/*
 * Holds the mobile shop parameters read from a JSON response: a top-level promotion end value,
 * lists of gold packages, boosts and deals, and an optional warning. Every property is marked
 * WRITE_ONLY for Jackson, so values are taken in when JSON is deserialized but left out when an
 * instance is serialized back to JSON. Boosts and Deals each nest their own Features and
 * ConfirmationDialog types. All classes implement java.io.Serializable, so Java serialization of a
 * whole response also needs every nested value, TravianDate included, to be serializable.
 */
package com.telvinex.traviankingdoms.model.responses.payment

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class GetMobileShopParametersResponse @JvmOverloads constructor(

    @JsonProperty(value = "goldPromotionEndTimestamp", access = JsonProperty.Access.WRITE_ONLY)
    val goldPromotionEndTimestamp: Int,
    @JsonProperty(value = "goldPackages", access = JsonProperty.Access.WRITE_ONLY)
    val goldPackages: List<GoldPackages>,
    @JsonProperty(value = "boosts", access = JsonProperty.Access.WRITE_ONLY)
    val boosts: List<Boosts>,
    @JsonProperty(value = "deals", access = JsonProperty.Access.WRITE_ONLY)
    val deals: List<Deals>,
    @JsonProperty(value = "warning", access = JsonProperty.Access.WRITE_ONLY)
    val warning: String? = null
) : Serializable {

    /**
     * One purchasable gold package, with every field declared non-nullable. goldAmount,
     * goldAmountOld and additionalGoldAmount are three independent integers; none is computed from
     * the others in this class, so any relation between them comes only from the JSON.
     */
    data class GoldPackages(
        @JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
        val id: String,
        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
        val name: String,
        @JsonProperty(value = "goldAmount", access = JsonProperty.Access.WRITE_ONLY)
        val goldAmount: Int,
        @JsonProperty(value = "goldAmountOld", access = JsonProperty.Access.WRITE_ONLY)
        val goldAmountOld: Int,
        @JsonProperty(value = "goldPromotionEndTimestamp", access = JsonProperty.Access.WRITE_ONLY)
        val goldPromotionEndTimestamp: TravianDate,
        @JsonProperty(value = "additionalGoldAmount", access = JsonProperty.Access.WRITE_ONLY)
        val additionalGoldAmount: Int,
        @JsonProperty(value = "topSeller", access = JsonProperty.Access.WRITE_ONLY)
        val topSeller: Boolean,
        @JsonProperty(value = "bestValue", access = JsonProperty.Access.WRITE_ONLY)
        val bestValue: Boolean,
        @JsonProperty(value = "iconUrl", access = JsonProperty.Access.WRITE_ONLY)
        val iconUrl: String,
        @JsonProperty(value = "bgUrl", access = JsonProperty.Access.WRITE_ONLY)
        val bgUrl: String
    ) : Serializable

    /**
     * One boost entry. confirmationDialog is the only nullable field at this level, so callers
     * must check it before using it, and features may arrive as an empty list. duration is a Long
     * while durationLeftPaused is an Int, so a value above 2147483647 fits the first but would not
     * fit the second.
     */
    data class Boosts(
        @JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
        val id: String,
        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
        val name: String,
        @JsonProperty(value = "available", access = JsonProperty.Access.WRITE_ONLY)
        val available: Boolean,
        @JsonProperty(value = "price", access = JsonProperty.Access.WRITE_ONLY)
        val price: Int,
        @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY)
        val duration: Long,
        @JsonProperty(value = "startTimestamp", access = JsonProperty.Access.WRITE_ONLY)
        val startTimestamp: TravianDate,
        @JsonProperty(value = "expiryTimestamp", access = JsonProperty.Access.WRITE_ONLY)
        val expiryTimestamp: TravianDate,
        @JsonProperty(value = "isPaused", access = JsonProperty.Access.WRITE_ONLY)
        val isPaused: Boolean,
        @JsonProperty(value = "durationLeftPaused", access = JsonProperty.Access.WRITE_ONLY)
        val durationLeftPaused: Int,
        @JsonProperty(value = "autoExtendActive", access = JsonProperty.Access.WRITE_ONLY)
        val autoExtendActive: Boolean,
        @JsonProperty(value = "confirmationDialog", access = JsonProperty.Access.WRITE_ONLY)
        val confirmationDialog: ConfirmationDialog?,
        @JsonProperty(value = "iconUrl", access = JsonProperty.Access.WRITE_ONLY)
        val iconUrl: String,
        @JsonProperty(value = "bgUrl", access = JsonProperty.Access.WRITE_ONLY)
        val bgUrl: String,
        @JsonProperty(value = "features", access = JsonProperty.Access.WRITE_ONLY)
        val features: List<Features>
    ) : Serializable {

        // Kept apart from Deals.Features even though the fields match: the two are distinct types,
        // so a value of one cannot be passed where the other is expected and has to be copied
        // field by field. description is nullable while name and iconUrl are not.
        data class Features(
            @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY)
            val amount: Int,
            @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
            val name: String,
            @JsonProperty(value = "description", access = JsonProperty.Access.WRITE_ONLY)
            val description: String?,
            @JsonProperty(value = "iconUrl", access = JsonProperty.Access.WRITE_ONLY)
            val iconUrl: String
        ) : Serializable

        // Reached only through Boosts.confirmationDialog, which is nullable; every field inside is
        // non-null, so once a dialog exists its type, title, description and iconUrl can be read
        // without further null checks.
        data class ConfirmationDialog(
            @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
            val type: String,
            @JsonProperty(value = "title", access = JsonProperty.Access.WRITE_ONLY)
            val title: String,
            @JsonProperty(value = "description", access = JsonProperty.Access.WRITE_ONLY)
            val description: String,
            @JsonProperty(value = "iconUrl", access = JsonProperty.Access.WRITE_ONLY)
            val iconUrl: String
        ) : Serializable
    }

    /**
     * One deal entry, with the same timing, pause, ranking and image fields as Boosts plus type,
     * purchaseType, priceReduction, quantity and limitation. Deals and Boosts share no common
     * supertype here, so code that treats both alike has to read each class's fields separately.
     * confirmationDialog is again the only nullable field at this level.
     */
    data class Deals(
        @JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
        val id: String,
        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
        val name: String,
        @JsonProperty(value = "available", access = JsonProperty.Access.WRITE_ONLY)
        val available: Boolean,
        @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
        val type: String,
        @JsonProperty(value = "purchaseType", access = JsonProperty.Access.WRITE_ONLY)
        val purchaseType: String,
        @JsonProperty(value = "price", access = JsonProperty.Access.WRITE_ONLY)
        val price: Int,
        @JsonProperty(value = "priceReduction", access = JsonProperty.Access.WRITE_ONLY)
        val priceReduction: Int,
        @JsonProperty(value = "quantity", access = JsonProperty.Access.WRITE_ONLY)
        val quantity: Int,
        @JsonProperty(value = "limitation", access = JsonProperty.Access.WRITE_ONLY)
        val limitation: Int,
        @JsonProperty(value = "startTimestamp", access = JsonProperty.Access.WRITE_ONLY)
        val startTimestamp: TravianDate,
        @JsonProperty(value = "expiryTimestamp", access = JsonProperty.Access.WRITE_ONLY)
        val expiryTimestamp: TravianDate,
        @JsonProperty(value = "isPaused", access = JsonProperty.Access.WRITE_ONLY)
        val isPaused: Boolean,
        @JsonProperty(value = "topSeller", access = JsonProperty.Access.WRITE_ONLY)
        val topSeller: Boolean,
        @JsonProperty(value = "bestValue", access = JsonProperty.Access.WRITE_ONLY)
        val bestValue: Boolean,
        @JsonProperty(value = "confirmationDialog", access = JsonProperty.Access.WRITE_ONLY)
        val confirmationDialog: ConfirmationDialog?,
        @JsonProperty(value = "iconUrl", access = JsonProperty.Access.WRITE_ONLY)
        val iconUrl: String,
        @JsonProperty(value = "bgUrl", access = JsonProperty.Access.WRITE_ONLY)
        val bgUrl: String,
        @JsonProperty(value = "features", access = JsonProperty.Access.WRITE_ONLY)
        val features: List<Features>
    ) : Serializable {

        // Mirrors Boosts.Features field for field; editing one does not change the other, so any
        // shared change has to be made in both classes.
        data class Features(
            @JsonProperty(value = "amount", access = JsonProperty.Access.WRITE_ONLY)
            val amount: Int,
            @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
            val name: String,
            @JsonProperty(value = "description", access = JsonProperty.Access.WRITE_ONLY)
            val description: String?,
            @JsonProperty(value = "iconUrl", access = JsonProperty.Access.WRITE_ONLY)
            val iconUrl: String
        ) : Serializable

        // Mirrors Boosts.ConfirmationDialog; it is reached only through the nullable
        // Deals.confirmationDialog, and its four fields are non-null.
        data class ConfirmationDialog(
            @JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
            val type: String,
            @JsonProperty(value = "title", access = JsonProperty.Access.WRITE_ONLY)
            val title: String,
            @JsonProperty(value = "description", access = JsonProperty.Access.WRITE_ONLY)
            val description: String,
            @JsonProperty(value = "iconUrl", access = JsonProperty.Access.WRITE_ONLY)
            val iconUrl: String
        ) : Serializable
    }
}
