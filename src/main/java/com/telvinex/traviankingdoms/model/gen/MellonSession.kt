/*
 * Carries session data parsed from JSON. Jackson sets each field while deserializing, and
 * WRITE_ONLY leaves every field out when Jackson serializes an instance, so none of these values
 * is written back out.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * Only sessionId may be null. The other four properties are non-nullable, and type holds a
 * Session.SessionType value.
 */
data class MellonSession(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "sessionId")
    val sessionId: String?,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "avatarIdentifier")
    val avatarIdentifier: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "userAccountIdentifier")
    val userAccountIdentifier: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "type")
    val type: Session.SessionType,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "rights")
    val rights: Int
) : CacheModel(), Serializable
