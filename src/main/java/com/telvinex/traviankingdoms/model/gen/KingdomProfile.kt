/*
 * Carries a group id with optional public and internal description texts, read from JSON only.
 * Either description may be null, whereas groupId is a non-null Int.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class KingdomProfile(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "groupId")
    val groupId: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "publicDescription")
    val publicDescription: String?,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "internalDescription")
    val internalDescription: String?
) : CacheModel(), Serializable
