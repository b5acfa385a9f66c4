/*
 * Holds the server's answer to a troop target check as an immutable value: the sending village and
 * player, the target village and its owner, several target-type flags, a map of travel durations,
 * the distance and optional warnings. Every constructor parameter is marked WRITE_ONLY for
 * Jackson, so the fields are filled when JSON is read into the object but are left out when the
 * object is written back to JSON. Both classes implement Serializable so a whole reply, nested
 * warnings included, can be passed through Java serialization.
 */
package com.telvinex.traviankingdoms.model.responses.troops

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.types.BooleanOrInteger
import com.telvinex.traviankingdoms.model.types.LongOrString
import java.io.Serializable

data class CheckTargetResponse @JvmOverloads constructor(
    @param:JsonProperty(value = "srcVillageId", access = JsonProperty.Access.WRITE_ONLY)
    val srcVillageId: Int,
    @param:JsonProperty(value = "srcVillageName", access = JsonProperty.Access.WRITE_ONLY)
    val srcVillageName: String,
    @param:JsonProperty(value = "srcVillageTribe", access = JsonProperty.Access.WRITE_ONLY)
    val srcVillageTribe: Int,
    @param:JsonProperty(value = "srcVillageType", access = JsonProperty.Access.WRITE_ONLY)
    val srcVillageType: Int,
    @param:JsonProperty(value = "srcPlayerId", access = JsonProperty.Access.WRITE_ONLY)
    val srcPlayerId: Int,
    @param:JsonProperty(value = "srcPlayerName", access = JsonProperty.Access.WRITE_ONLY)
    val srcPlayerName: String,
    @param:JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY)
    val villageId: Int,
    @param:JsonProperty(value = "villageName", access = JsonProperty.Access.WRITE_ONLY)
    val villageName: String,
    @param:JsonProperty(value = "villageTribe", access = JsonProperty.Access.WRITE_ONLY)
    val villageTribe: Int,
    @param:JsonProperty(value = "villageType", access = JsonProperty.Access.WRITE_ONLY)
    val villageType: Int,
    @param:JsonProperty(value = "destPlayerId", access = JsonProperty.Access.WRITE_ONLY)
    val destPlayerId: Int,
    @param:JsonProperty(value = "destPlayerName", access = JsonProperty.Access.WRITE_ONLY)
    val destPlayerName: String?,
    @param:JsonProperty(value = "isOasis", access = JsonProperty.Access.WRITE_ONLY)
    val isOasis: BooleanOrInteger,
    @param:JsonProperty(value = "isGovernorNPCVillage", access = JsonProperty.Access.WRITE_ONLY)
    val isGovernorNPCVillage: Boolean,
    @param:JsonProperty(value = "isRobberVillage", access = JsonProperty.Access.WRITE_ONLY)
    val isRobberVillage: Boolean,
    @param:JsonProperty(value = "isWorldWonderVillage", access = JsonProperty.Access.WRITE_ONLY)
    val isWorldWonderVillage: Boolean,
    @param:JsonProperty(value = "durations", access = JsonProperty.Access.WRITE_ONLY)
    val durations: Map<Int, Int>,
    @param:JsonProperty(value = "distance", access = JsonProperty.Access.WRITE_ONLY)
    val distance: Float,
    @param:JsonProperty(value = "ownVillage", access = JsonProperty.Access.WRITE_ONLY)
    val ownVillage: Boolean,
    @param:JsonProperty(value = "warning", access = JsonProperty.Access.WRITE_ONLY)
    val warning: List<Warning>? = null,
    @param:JsonProperty(value = "villageKingdomId", access = JsonProperty.Access.WRITE_ONLY)
    val villageKingdomId: Int? = null,
    @param:JsonProperty(value = "destPlayerKingdomId", access = JsonProperty.Access.WRITE_ONLY)
    val destPlayerKingdomId: Int? = null,
    @param:JsonProperty(value = "isConfederacyPlayer", access = JsonProperty.Access.WRITE_ONLY)
    val isConfederacyPlayer: Boolean? = null,
    @param:JsonProperty(value = "isConfederacyVillage", access = JsonProperty.Access.WRITE_ONLY)
    val isConfederacyVillage: Boolean? = null
) : Serializable {
    // One warning entry, where text is required and param is optional. param is typed
    // LongOrString, so that type decides how its JSON value is read. Warning must stay
    // Serializable because the outer class holds a list of it and serializes it along with the
    // rest of the reply.
    data class Warning @JvmOverloads constructor(
        @param:JsonProperty(value = "text", access = JsonProperty.Access.WRITE_ONLY)
        val text: String,
        @param:JsonProperty(value = "param", access = JsonProperty.Access.WRITE_ONLY)
        val param: LongOrString? = null
    ) : Serializable

}
