/*
 * Carries one achievement notification decoded from JSON. Every property is WRITE_ONLY, so Jackson
 * fills it when reading but never writes it back out when the object is serialized.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * extraData is the only nullable field; every other property is a non-null Int or Boolean.
 */
data class GetAchievementNotificationsResponse(
    @JsonProperty(value = "key", access = JsonProperty.Access.WRITE_ONLY)
    val key: Int,

    @JsonProperty(value = "level", access = JsonProperty.Access.WRITE_ONLY)
    val level: Int,

    @JsonProperty(value = "special", access = JsonProperty.Access.WRITE_ONLY)
    val special: Boolean,

    @JsonProperty(value = "reward", access = JsonProperty.Access.WRITE_ONLY)
    val reward: Int,

    @JsonProperty(value = "accountId", access = JsonProperty.Access.WRITE_ONLY)
    val accountId: Int,

    @JsonProperty(value = "gameWorldId", access = JsonProperty.Access.WRITE_ONLY)
    val gameWorldId: Int,

    @JsonProperty(value = "extraData", access = JsonProperty.Access.WRITE_ONLY)
    val extraData: String?,

    @JsonProperty(value = "lastAchievedValue", access = JsonProperty.Access.WRITE_ONLY)
    val lastAchievedValue: Int
) : Serializable
