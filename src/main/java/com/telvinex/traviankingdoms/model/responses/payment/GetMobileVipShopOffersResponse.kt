/*
 * Models the VIP shop offer list that the server sends to mobile clients. The outer response wraps
 * a list of Offers, and each Offers entry holds one item's identity, currency, display text,
 * prestige gate, availability time, quantity, limit, price and image URLs. Every property is
 * WRITE_ONLY, so Jackson fills it from the JSON key named in its annotation but leaves it out
 * whenever the object is serialized back to JSON.
 */
package com.telvinex.traviankingdoms.model.responses.payment

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.enums.VIPShopCurrency
import com.telvinex.traviankingdoms.model.enums.VIPShopOffer
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Entries keep the order of the JSON offers array, and the list type is read-only, so callers
 * cannot add or drop offers after parsing.
 */
data class GetMobileVipShopOffersResponse(
        @JsonProperty(
                access = JsonProperty.Access.WRITE_ONLY,
                value = "offers"
        )
        val offers: List<Offers>
) : Serializable {


    /**
     * One offer, with id and type bound to the VIPShopOffer and VIPShopCurrency enums rather than
     * raw strings. As a data class, its equality compares all eleven fields, so two offers with
     * the same id but a different price or availableTime are not equal.
     */
    data class Offers(
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "id"
            )
            val id: VIPShopOffer,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "type"
            )
            val type: VIPShopCurrency,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "name"
            )
            val name: String,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "featured"
            )
            val featured: Boolean,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "requiredPrestigeLevel"
            )
            val requiredPrestigeLevel: Int,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "availableTime"
            )
            val availableTime: TravianDate,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "quantity"
            )
            val quantity: Int,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "limitation"
            )
            val limitation: Int,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "price"
            )
            val price: Int,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "iconUrl"
            )
            val iconUrl: String,
            @JsonProperty(
                    access = JsonProperty.Access.WRITE_ONLY,
                    value = "bgUrl"
            )
            val bgUrl: String
    ) : Serializable

}
