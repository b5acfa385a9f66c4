/*
 * Collection kinds are exchanged in JSON as fixed lowercase strings, written via @JsonValue and
 * parsed back by fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class CollectionType(@JsonValue val type: String) {
    PERSONAL("own"),
    KINGDOM_LEADERS("king"),
    KINGDOM_MINIONS("king_minions"),
    FAVORITE("favorite"),
    SEARCH("search"),
    SOCIETY("society"),
    FARMLIST("farmlist");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Own" or an unlisted string throws
         * IllegalArgumentException.
         */
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic
        public fun fromValue(type: String): CollectionType = values().find { it.type == type }
            ?: throw IllegalArgumentException("$type is not a valid value of CollectionType")
    }
}
