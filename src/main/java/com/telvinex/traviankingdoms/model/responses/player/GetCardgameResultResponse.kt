/*
 * Decodes an optional map from Int keys to Result entries, each an Int reward type id and amount;
 * a missing or null result leaves the map null.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class GetCardgameResultResponse(
    @JsonProperty(
        value = "result",
        access = JsonProperty.Access.WRITE_ONLY
    )
    val result:Map<Int,Result>?
) : Serializable {

    /**
     * Each map value is decoded into this pair of non-null Ints.
     */
    data class Result(
        @JsonProperty(
            value = "rewardTypeId",
            access = JsonProperty.Access.WRITE_ONLY
        )
        val rewardTypeId:Int,
        @JsonProperty(
            value = "rewardAmount",
            access = JsonProperty.Access.WRITE_ONLY
        )
        val rewardAmount:Int
    ) : Serializable
}
