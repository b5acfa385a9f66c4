package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Resources
import java.io.Serializable

/**
 * ## Format
 *
 *      {
 *          "radius": {radius}, // Radius to the oases
 *          "inReach": [
 *              "villageId": {villageId},
 *              "type": {type},
 *              "isWild": {isWild},
 *              "kingdomId": {kingdomId},
 *              "kingId": {kingId},
 *              "kingdomInfluence": {kingdomInfluence},
 *              "myRank": {myRank},
 *              "usedByVillage": {usedByVillage},
 *              "coordsX": {coordinates},
 *              "coordsY": {coordinates},
 *              "bonus": {bonus}
 *          ]
 *      }
 *
 * @param radius radius to oases
 * @param inReach reachable oases
 *
 */
data class GetOasisListResponse(
    @param:JsonProperty(value = "radius", access = JsonProperty.Access.WRITE_ONLY)
    val radius: Int,
    @param:JsonProperty(value = "inReach", access = JsonProperty.Access.WRITE_ONLY)
    val inReach: List<InReach>
) : Serializable {

    /**
     * Reachable oases
     *
     * @param villageId id of the oasis
     * @param type type of the oasis
     * @param isWild isWild
     * @param kingdomId owning kingdomId
     * @param kingId owning kingId
     * @param kingdomInfluence kingdomInfluence status
     * @param myRank my rank
     * @param usedByVillage village using the oasis
     * @param coordsX x coord
     * @param coordsY y coord
     * @param bonus the oases bonus
     *
     */
    data class InReach(
        @param:JsonProperty("villageId", access = JsonProperty.Access.WRITE_ONLY)
        val villageId: Int,
        @param:JsonProperty("type", access = JsonProperty.Access.WRITE_ONLY)
        val type: Int,
        @param:JsonProperty("isWild", access = JsonProperty.Access.WRITE_ONLY)
        val isWild: Boolean,
        @param:JsonProperty("kingdomId", access = JsonProperty.Access.WRITE_ONLY)
        val kingdomId: Int,
        @param:JsonProperty("kingId", access = JsonProperty.Access.WRITE_ONLY)
        val kingId: Int,
        @param:JsonProperty("kingdomInfluence", access = JsonProperty.Access.WRITE_ONLY)
        val kingdomInfluence: Int,
        @param:JsonProperty("myRank", access = JsonProperty.Access.WRITE_ONLY)
        val myRank: Int,
        @param:JsonProperty("usedByVillage", access = JsonProperty.Access.WRITE_ONLY)
        val usedByVillage: Int,
        @param:JsonProperty("coordsX", access = JsonProperty.Access.WRITE_ONLY)
        val coordsX: Int,
        @param:JsonProperty("coordsY", access = JsonProperty.Access.WRITE_ONLY)
        val coordsY: Int,
        @param:JsonProperty("bonus", access = JsonProperty.Access.WRITE_ONLY)
        val bonus: Resources
    ) : Serializable
}
