/*
 * Ranking scopes that Jackson writes as their type string through @JsonValue and reads back
 * through fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class RankingType(@JsonValue val type: String) {
    PLAYER("player"),
    VILLAGE("village"),
    KINGDOM("kingdom"),
    KINGDOM_INTERNAL("kingdomInternal"),
    HERO("hero"),
    WORLD_WONDER("worldWonder");

    companion object {
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic fun fromValue(type: String): RankingType {
            // Exact, case-sensitive match: "Player" or any unlisted string throws
            // IllegalArgumentException instead of returning a default.
            return values().firstOrNull { s -> s.type.equals(type) } ?: throw IllegalArgumentException("$type is not a valid value of RankingType")
        }
    }
}
