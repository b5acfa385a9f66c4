package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import java.io.Serializable

/**
 * Jackson fills all five Int keys from JSON but omits them on output. As a data class, two entries
 * are equal only when every key and the amount match.
 */
data class Prestige(
    /**
     * key primary from database
     */
    @JsonProperty(value = "id", access = JsonProperty.Access.WRITE_ONLY) val id : Int,
    /**
     * Key of the user
     */
    @JsonProperty(value = "userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY) val userAccountIdentifier : Int,
    /**
     * Key of the avatar
     */
    @JsonProperty(value = "avatarIdentifier", access = JsonProperty.Access.WRITE_ONLY) val avatarIdentifier : Int,
    /**
     * Key of the external consumer
     */
    @JsonProperty(value = "consumersId", access = JsonProperty.Access.WRITE_ONLY) val consumersId : Int,
    /**
     * the prestige amount
     */
    @JsonProperty(value = "prestigeAmount", access = JsonProperty.Access.WRITE_ONLY) val prestigeAmount : Int
) : LobbyCacheModel(), Serializable
