/*
 * Carries three required Int counts and four optional badge values that Jackson reads from JSON;
 * WRITE_ONLY access keeps every property out of serialized output.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * JvmOverloads gives Java callers five constructors taking three to seven arguments; for example,
 * new Stars(1, 2, 3) leaves all four badge fields null.
 */
data class Stars @JvmOverloads constructor(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bronze")
    val bronze: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "silver")
    val silver: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "gold")
    val gold: Int,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bronzeBadge")
    val bronzeBadge: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "silverBadge")
    val silverBadge: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "goldBadge")
    val goldBadge: Int? = null,
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "diamondBadge")
    val diamondBadge: Int? = null
) : CacheModel(), Serializable {

}
