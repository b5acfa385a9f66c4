/*
 * Ranking categories whose JSON form is the type string: @JsonValue makes Jackson write that
 * string, and the delegating @JsonCreator reads it back through fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class RankingSubType(@JsonValue val type: String) {
    POPULATION("population"),
    OFF_POINTS("offPoints"),
    /**
     * The JSON string here is "deffPoints" with a double f, and lookups must use that exact
     * spelling.
     */
    DEF_POINTS("deffPoints"),
    SIZE("size"),
    TREASURES("treasures"),
    TOP10_ATTACKER("top10Attacker"),
    TOP10_CLIMBER("top10Climber"),
    TOP10_CLIMBER_REFERENCE("top10ClimberRef"),
    TOP10_DEFENDER("top10Defender"),
    TOP10_ROBBER("top10Robber"),
    VICTORY_POINTS("victoryPoints"),
    OFF_STRENGTH("offStrength"),
    DEF_STRENGTH("defStrength"),
    FIREWORKS("fireworks"),
    HEROES("heroes");

    companion object {
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic fun fromValue(type: String): RankingSubType {
            // Matching is exact and case-sensitive. An unknown string throws
            // IllegalArgumentException, so deserializing such a value fails instead of falling
            // back to a default.
            return values().firstOrNull { s -> s.type.equals(type) } ?: throw IllegalArgumentException("$type is not a valid value of RankingSubType")
        }
    }
}
