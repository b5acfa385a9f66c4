/*
 * Building categories are written to JSON as their integer code through @JsonValue and read back
 * through fromValue.
 */
package com.telvinex.traviankingdoms.model.enums

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

enum class BuildingCategory(@JsonValue val category: Int) {
    INFRASTRUCTURE(1),
    MILITARY(2),
    RESOURCES(3);

    companion object {
        /**
         * Codes other than 1 to 3 throw IllegalArgumentException, so an unknown category fails
         * deserialization instead of falling back.
         */
        @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
        @JvmStatic
        public fun fromValue(category: Int): BuildingCategory = values().find { it.category == category } ?: throw IllegalArgumentException("$category is not a valid value of BuildingCategory")
    }
}
