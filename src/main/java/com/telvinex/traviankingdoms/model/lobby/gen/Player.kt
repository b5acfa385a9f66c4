package com.telvinex.traviankingdoms.model.lobby.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable

/**
 * Every property is WRITE_ONLY, so it is read from JSON but never written back out. With no
 * defaults, all seven values must be given, and only avatarName may be null. isActivated and
 * isAccountBanned stay numeric codes, and signupTime is kept as an unparsed String.
 */
data class Player(
    /**
     * the global db identifier of the user
     */
    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId : Int,
    /**
     * The last known name of the avatar
     */
    @JsonProperty(value = "avatarName", access = JsonProperty.Access.WRITE_ONLY) val avatarName : String?,
    /**
     * primary key of the related user account
     */
    @JsonProperty(value = "userAccountIdentifier", access = JsonProperty.Access.WRITE_ONLY) val userAccountIdentifier : Int,
    /**
     * true if this is an guest account
     */
    @JsonProperty(value = "isInstantAccount", access = JsonProperty.Access.WRITE_ONLY) val isInstantAccount : DynamicVariable,
    /**
     * Activation state of the user account (ORM code=yesNo)
     */
    @JsonProperty(value = "isActivated", access = JsonProperty.Access.WRITE_ONLY) val isActivated : Int,
    /**
     * Banning state of the user account (ORM code=yesNo)
     */
    @JsonProperty(value = "isAccountBanned", access = JsonProperty.Access.WRITE_ONLY) val isAccountBanned : Int,
    /**
     * The creation Date, only for profile should be sent
     */
    @JsonProperty(value = "signupTime", access = JsonProperty.Access.WRITE_ONLY) val signupTime : String
) : LobbyCacheModel(), Serializable
