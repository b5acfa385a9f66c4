/*
 * Deserializes the JSON object under villages into a map from Int keys to OasisTroopRanking
 * values; Jackson converts the object's keys to Int and skips the map on output.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking
import java.io.Serializable

data class GetAllUsedOasesResponse(
    @JsonProperty(
        value = "villages",
        access = JsonProperty.Access.WRITE_ONLY
    ) val villages: Map<Int, OasisTroopRanking>
) : Serializable
