/*
 * Holds the result of a resource chest request: the resources received and deltaForNextUse as a
 * TravianDate. Both are bound from JSON keys of the same name and left out when the object is
 * serialized.
 */
package com.telvinex.traviankingdoms.model.responses.hero

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class GetResourceForResourceChestResponse(
    @JsonProperty(value = "resources", access = JsonProperty.Access.WRITE_ONLY) val resources: Resources,
    @JsonProperty(value = "deltaForNextUse", access = JsonProperty.Access.WRITE_ONLY) val deltaForNextUse: TravianDate
) : Serializable
