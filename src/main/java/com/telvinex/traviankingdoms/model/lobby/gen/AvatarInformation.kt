/*
 * Holds one avatar's lobby record as read from JSON. Jackson fills each field from its named key
 * through the constructor, and the object is a LobbyCacheModel that also implements Java's
 * Serializable. Every field is WRITE_ONLY, so Jackson reads these keys in but leaves them out when
 * writing the object back to JSON.
 */
package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class AvatarInformation @JvmOverloads constructor(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "avatarIdentifier") val avatarIdentifier: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "userAccountIdentifier") val userAccountIdentifier: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "signupTime") val signupTime: TravianDate,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ranking") val ranking: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population") val population: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villages") val villages: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastLogin") val lastLogin: TravianDate? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastClick") val lastClick: TravianDate? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "buildingQueue") val buildingQueue: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "buildingQueueMaster") val buildingQueueMaster: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "incomingAttacks") val incomingAttacks: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextIncomingAttack") val nextIncomingAttack: Int? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "spawnedOnMap") val spawnedOnMap: TravianDate? = null,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "deletionTime") val deletionTime: TravianDate? = null
) : LobbyCacheModel(), Serializable
