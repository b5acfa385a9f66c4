/*
 * Holds the invitation candidates read from a JSON reply. Jackson fills one nested Candidates
 * entry from each object in the "candidates" array. Because every property is WRITE_ONLY, these
 * values are read in but left out when the object is serialized back to JSON.
 */
package com.telvinex.traviankingdoms.model.responses.kingdom

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GetPlayersForInvitationResponse(
    @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "candidates")
    val candidates: List<GetPlayersForInvitationResponse.Candidates>
) : Serializable {
    /**
     * There is one candidate per array element. All five keys bind to non-null constructor
     * parameters, so the ids are plain Int and the names are plain String.
     */
    data class Candidates(
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId")
        val playerId: Int,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerName")
        val playerName: String,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId")
        val villageId: Int,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomId")
        val kingdomId: Int,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdomName")
        val kingdomName: String
    ) : Serializable
}
