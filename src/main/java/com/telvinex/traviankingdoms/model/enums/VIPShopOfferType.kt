/*
 * Maps VIP shop offer kinds to lowercase string codes and back.
 */
package com.telvinex.traviankingdoms.model.enums

import kotlin.jvm.JvmStatic

enum class VIPShopOfferType(val type: String) {
    GOLD("gold"),
    SILVER("silver"),
    AD("ad"),
    FREE("free");

    /**
     * Yields the code, e.g. "gold", not the constant name.
     */
    override fun toString(): String {
        return type
    }

    companion object {
        /**
         * Exact, case-sensitive match; unknown codes throw rather than return null.
         */
        @JvmStatic
        fun fromValue(type: String) = values().firstOrNull { it.type == type }
            ?: throw IllegalArgumentException("$type is not a valid value of VIPShopOfferType")
    }
}
