/*
 * Enum of deal kinds, each tied to the string the server sends for it.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

enum class DealType(val type: String) {
    BUNDLE("bundle"),
    WHOLE_ROUND_BOOST("wholeRoundBoost")
    ;
    companion object {
        /**
         * The match is exact and case-sensitive, so "WholeRoundBoost" fails requireNotNull with an
         * IllegalArgumentException.
         */
        fun fromString(string: String): DealType { return requireNotNull(values().firstOrNull { it.type == string }) { "$string is not a valid ${DealType::class.simpleName}" } }
    }
}
