/*
 * Holds alliance data read from JSON: Jackson fills the id, name and member list, and WRITE_ONLY
 * access keeps these three properties out of serialized output. GroupType turns the numeric type
 * into a constant when reading and back into its number when writing.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * 联盟数据
 */
data class Group(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "groupId")
    val groupId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "name")
    val name: String,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "members")
    val members: List<GroupMember>
) : CacheModel(), Serializable {
    /**
     * 联盟类型: 2为秘密联盟 3为王国联盟
     */
    enum class GroupType(@JsonValue val type: Int) {
        SECRET_SOCIETY(2),
        KINGDOM(3);

        companion object {
            @JvmStatic
            @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
            fun fromValue(type: Int): GroupType {
                // Scans every constant in order; an unmatched number such as 1 reaches the
                // exception below, so deserialization fails instead of yielding null.
                for (value in values()) {
                    if (value.type == type) {
                        return value
                    }
                }
                throw IllegalArgumentException("$type is not a valid value of GroupType")
            }
        }
    }
}
