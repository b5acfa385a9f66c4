/*
 * Currencies of the VIP shop; Jackson writes each constant as its lowercase string and reads it
 * back through fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue

enum class VIPShopCurrency(@field:JsonValue val currency: String) {

    FREE("free"),
    AD("ad"),
    SILVER("silver"),
    GOLD("gold"),
    CANDY("candy");

    companion object {
        /**
         * Jackson passes the raw JSON string here; an unknown string such as "coins" makes
         * requireNotNull throw IllegalArgumentException.
         */
        @JvmStatic
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        fun fromValue(currency: String): VIPShopCurrency = requireNotNull(values().firstOrNull { it.currency == currency }) { "$currency is not a valid value of ${VIPShopCurrency::class.java.simpleName}" }
    }
}
