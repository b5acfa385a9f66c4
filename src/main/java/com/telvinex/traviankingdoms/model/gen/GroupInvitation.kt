/*
 * Holds one group invitation read from JSON, covering the group, the invited player, the inviter
 * and the timing data. Every constructor field is marked WRITE_ONLY, so Jackson fills it when
 * reading JSON but leaves it out when writing the object back out. The class extends CacheModel
 * and is Serializable, so instances can go to cache and Java serialization code.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class GroupInvitation @JvmOverloads constructor(
        @param:JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY)
        val id: Int,

        @param:JsonProperty(value = "groupId", access = JsonProperty.Access.WRITE_ONLY)
        val groupId: Int,

        @param:JsonProperty(value = "groupName", access = JsonProperty.Access.WRITE_ONLY)
        val groupName: String,

        @param:JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY)
        val playerId: Int,

        @param:JsonProperty(value = "playerName", access = JsonProperty.Access.WRITE_ONLY)
        val playerName: String,

        @param:JsonProperty(value = "invitedBy", access = JsonProperty.Access.WRITE_ONLY)
        val invitedBy: Int,

        @param:JsonProperty(value = "invitedByName", access = JsonProperty.Access.WRITE_ONLY)
        val invitedByName: String,

        @param:JsonProperty(value = "invitedAs", access = JsonProperty.Access.WRITE_ONLY)
        val invitedAs: Int,

        @param:JsonProperty(value = "invitationTime", access = JsonProperty.Access.WRITE_ONLY)
        val invitationTime: TravianDate,

        @param:JsonProperty(value = "customText", access = JsonProperty.Access.WRITE_ONLY)
        val customText: String,

        @param:JsonProperty(value = "invitedByRole", access = JsonProperty.Access.WRITE_ONLY)
        val invitedByRole: Kingdom.KingdomRole? = null,

        @param:JsonProperty(value = "cellId", access = JsonProperty.Access.WRITE_ONLY)
        val cellId: Int? = null,

        @param:JsonProperty(value = "reservationTime", access = JsonProperty.Access.WRITE_ONLY)
        val reservationTime: TravianDate? = null,

        @param:JsonProperty(value = "relocationTime", access = JsonProperty.Access.WRITE_ONLY)
        val relocationTime: TravianDate? = null


) :CacheModel(), Serializable {

        // Declared in the body rather than the constructor, so it can be set after creation and is
        // left out of equals, hashCode, toString and copy.
        var resType: Int? = null
}
