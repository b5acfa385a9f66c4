/*
 * Holds one society or group record read from JSON. Every constructor property is WRITE_ONLY, so
 * Jackson fills it when reading but leaves it out when writing. All properties are nullable and
 * default to null, and @JvmOverloads gives Java callers constructors that can omit trailing
 * arguments. Attitude and target type arrive as integers, and the two nested enums convert between
 * those integers and their constants in both directions.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Society

 * @param groupId ID of the group.
 * @param name Name of the group.
 * @param societyId A reference to the other society (respectively group) resource
 * @param attitude Attitude towards the group.
 * @param targetType Target type
 * @param targetId Target ID
 */

data class Society @JvmOverloads constructor(
           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "groupId")
           val groupId: Int? = null,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name")
           val name: String? = null,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "members")
           val members: List<GroupMember>? = null,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "societyId")
           val societyId: Int? = null,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attitude")
           val attitude: SocietyAttitude? = null,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetType")
           val targetType: SocietyTarget? = null,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetId")
           val targetId: Int? = null,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sharedInformations")
           val sharedInformations: Int? = null,

           @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "profile")
           val profile: SocietyProfile? = null

) : CacheModel(), Serializable {
    /**
            Attitude towards the group.
    */
    enum class SocietyAttitude(@field:JsonValue val attitude: Int) {
        WHITE (1),
        BLACK (2);

        companion object {
            /**
             * In DELEGATING mode Jackson passes the whole JSON value to fromValue, so an input of
             * 2 becomes BLACK.
             */
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic fun fromValue(attitude: Int): SocietyAttitude {
                // The lookup scans the constants in order. An integer with no match, such as 3,
                // throws IllegalArgumentException, so reading that JSON fails instead of producing
                // null.
                return values().firstOrNull{it.attitude == attitude}
                        ?: throw IllegalArgumentException("$attitude is not a valid value of SocietyAttitude")
            }
        }

    }

    /**
            Target type
    */
    enum class SocietyTarget(@field:JsonValue val target: Int) {
        VILLAGE (1),
        PLAYER (2),
        KINGDOM (3),
        /**
         * The codes skip 4. SOCIETY is 5, so an input of 4 matches no constant and is rejected.
         */
        SOCIETY (5);

        companion object {
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            @JvmStatic fun fromValue(target: Int): SocietyTarget {
                // This works like the attitude lookup, but it matches against the target codes 1,
                // 2, 3 and 5.
                return values().firstOrNull{it.target == target}
                        ?: throw IllegalArgumentException("$target is not a valid value of SocietyTarget")
            }
        }

    }
}
