package com.telvinex.traviankingdoms.model.responses.village

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.ResourceProductionFactor
import com.telvinex.traviankingdoms.model.gen.Resources

import java.io.Serializable

/**
 * Used to transfer data from the server to the client
 */
data class GetProductionDetailsResponse(
    @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "production")
    val production: Map<Resources.ResourcesType, Production>

) : Serializable {

    /**
     * Model class - maps JSON to object
     */
    data class Production(
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "baseFactors")
        val baseFactors: ResourceProductionFactor,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "bonusFactors")
        val bonusFactors: ResourceProductionFactor,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalBase")
        val globalBase: ResourceProductionFactor,

        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "globalBonus")
        val globalBonus: ResourceProductionFactor

    ) : Serializable
}
