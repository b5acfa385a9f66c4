package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * The response of the GetWorldEndSummary request.
 */
data class GetWorldEndSummaryResponse @JvmOverloads constructor(

        @JsonProperty(value = "winnerKingdomId", access = JsonProperty.Access.WRITE_ONLY)
        val winnerKingdomId: Int,

        @JsonProperty(value = "endTime", access = JsonProperty.Access.WRITE_ONLY)
        val endTime: TravianDate,

        @JsonProperty(value = "winnerKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
        val winnerKingdomTag: String,

        @JsonProperty(value = "wwPlayerName", access = JsonProperty.Access.WRITE_ONLY)
        val wwPlayerName: String,

        @JsonProperty(value = "wwKingdomTag", access = JsonProperty.Access.WRITE_ONLY)
        val wwKingdomTag: String? = null,

        @JsonProperty(value = "winnerAllianceTag", access = JsonProperty.Access.WRITE_ONLY)
        val winnerAllianceTag: String? = null

) : Serializable
