/*
 * Enum of purchase kinds, each tied to the string the server sends for it.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

enum class PurchaseType(val type: String) {
    GOLD("gold"),
    REAL_MONEY("realMoney")
    ;
    companion object {
        /**
         * Needs an exact, case-sensitive match on type; any other string throws
         * IllegalArgumentException that names the string.
         */
        fun fromString(string: String): PurchaseType { return requireNotNull(values().firstOrNull { it.type == string }) { "$string is not a valid ${PurchaseType::class.simpleName}" } }
    }
}
