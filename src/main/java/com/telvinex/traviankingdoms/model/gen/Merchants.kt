/*
 * Holds per-village merchant figures parsed from JSON. All six properties are WRITE_ONLY, so
 * Jackson reads them but writes none back out.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

data class Merchants @JvmOverloads constructor(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId")
    val villageId: Int,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "max")
    val max: Int? = null,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "inOffers")
    val inOffers: Int? = null,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "inTransport")
    val inTransport: Int? = null,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "carry")
    val carry: Int? = null,

    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speed")
    val speed: Int? = null
) : CacheModel(), Serializable
