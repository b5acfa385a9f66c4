/*
 * Holds one resource production bonus read from JSON, pairing resource type and category codes
 * with a value and level. The numeric "type" code is turned into an enum constant. WRITE_ONLY
 * means Jackson fills these fields when reading JSON but leaves them out when writing it.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class ResourceProductionFactor(
    @param:JsonProperty(value = "resourceType", access = JsonProperty.Access.WRITE_ONLY)
    val resourceType: Int,
    @param:JsonProperty(value = "category", access = JsonProperty.Access.WRITE_ONLY)
    val category: Int,
    @param:JsonProperty(value = "type", access = JsonProperty.Access.WRITE_ONLY)
    val type: ResourceProductionFactor.ResourceProductionCategory,
    @param:JsonProperty(value = "value", access = JsonProperty.Access.WRITE_ONLY)
    val value: Int,
    @param:JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY)
    val level: Int
) : CacheModel(), Serializable {

    /**
     * Available categories for a ResourceProductionFactor
     */
    enum class ResourceProductionCategory(@JsonValue val category: Int) {

        BUILDING(1),
        OASIS(2),
        HERO(3),
        /**
         * Codes jump from 3 to 5, so code 4 has no constant and is rejected by fromValue.
         */
        TREASURES(5),
        GOLD(6),
        OASIS_TROOPS(7);

        companion object {

            /**
             * Default Jackson factory method
             */
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @kotlin.jvm.JvmStatic fun fromValue(category: Int): ResourceProductionCategory =
                values().find { it.category == category } ?: throw IllegalArgumentException(
                    "$category is not a valid value of ResourceProductionCategory"
                )

        }

    }

}
