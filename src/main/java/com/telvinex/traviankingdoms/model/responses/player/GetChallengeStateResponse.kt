/*
 * Decodes a nested JSON tree: a list of Challenges, each with a name and a list of Levels, where
 * every level carries an Int value and two TravianDate timestamps. All properties are WRITE_ONLY,
 * so Jackson reads them in but omits them from serialized output.
 */
package com.telvinex.traviankingdoms.model.responses.player

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class GetChallengeStateResponse(
    @JsonProperty(
        value = "challenges",
        access = JsonProperty.Access.WRITE_ONLY
    ) val challenges: List<Challenges>
) : Serializable {

    data class Challenges(
        @JsonProperty(
            value = "name",
            access = JsonProperty.Access.WRITE_ONLY
        ) val name: String,
        @JsonProperty(
            value = "levels",
            access = JsonProperty.Access.WRITE_ONLY
        ) val levels: List<Levels>
    ) : Serializable {
        /**
         * achieved and collected are declared non-null, so what they hold after decoding depends
         * on how Jackson builds a TravianDate from each JSON value.
         */
        data class Levels(
            @JsonProperty(
                value = "value",
                access = JsonProperty.Access.WRITE_ONLY
            ) val value: Int,
            @JsonProperty(
                value = "achieved",
                access = JsonProperty.Access.WRITE_ONLY
            ) val achieved: TravianDate,
            @JsonProperty(
                value = "collected",
                access = JsonProperty.Access.WRITE_ONLY
            ) val collected: TravianDate
        ) : Serializable
    }
}
