/*
 * Models the login server list reply: an outdated flag plus servers keyed by an Int that Jackson
 * converts from the JSON object's string keys, each server optionally carrying user and password
 * pairs. Every property is WRITE_ONLY, so it is filled on deserialization and left out on
 * serialization, and all three levels implement Serializable so the nested tree can pass through
 * Java serialization.
 */
package com.telvinex.traviankingdoms.model.lobby.responses.mobile

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GetLoginServersResponse(
    @JsonProperty(value = "outdated", access = JsonProperty.Access.WRITE_ONLY)
    val outdated: Boolean,
    @JsonProperty(value = "loginServers", access = JsonProperty.Access.WRITE_ONLY)
    val loginServers: Map<Int, LoginServers>
) : Serializable {
    data class LoginServers @JvmOverloads constructor(
        @JsonProperty(value = "name", access = JsonProperty.Access.WRITE_ONLY)
        val name: String,
        @JsonProperty(value = "protected", access = JsonProperty.Access.WRITE_ONLY)
        val protected: Boolean,
        @JsonProperty(value = "mellon", access = JsonProperty.Access.WRITE_ONLY)
        val mellon: String,
        @JsonProperty(value = "sai", access = JsonProperty.Access.WRITE_ONLY)
        val sai: String,
        @JsonProperty(value = "htaccess", access = JsonProperty.Access.WRITE_ONLY)
        val htaccess: Map<String, Htaccess>? = null
    ) : Serializable {
        /**
         * One user and password pair, stored under a string key in htaccess.
         */
        data class Htaccess(
            @JsonProperty(value = "user", access = JsonProperty.Access.WRITE_ONLY)
            val user: String,
            @JsonProperty(value = "password", access = JsonProperty.Access.WRITE_ONLY)
            val password: String
        ) : Serializable
    }
}
