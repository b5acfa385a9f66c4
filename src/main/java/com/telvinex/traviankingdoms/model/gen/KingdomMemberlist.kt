/*
 * Pairs an id with a list of member numbers kept as plain Ints, not as KingdomMember objects. Both
 * fields are WRITE_ONLY, so Jackson reads them but does not write them out.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class KingdomMemberlist(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "id")
    val id: Int,
    
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "members")
    val members: List<Int>
) : CacheModel(), Serializable
