/*
 * Carries what the server returns about a target village: ids, name, duration, route permission,
 * vacation date and an optional inactive flag; WRITE_ONLY access means Jackson sets these when
 * reading JSON but leaves them out when writing.
 */
package com.telvinex.traviankingdoms.model.responses.trade

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * inactive is the only property that may be null, and it defaults to null.
 */
data class CheckTargetResponse(

    @JsonProperty(value = "villageId", access = JsonProperty.Access.WRITE_ONLY) val villageId: Int,
    @JsonProperty(value = "villageName", access = JsonProperty.Access.WRITE_ONLY) val villageName: String,
    @JsonProperty(value = "playerId", access = JsonProperty.Access.WRITE_ONLY) val playerId: Int,
    @JsonProperty(value = "duration", access = JsonProperty.Access.WRITE_ONLY) val duration: Int,
    @JsonProperty(value = "mayCreateRoute", access = JsonProperty.Access.WRITE_ONLY) val mayCreateRoute: Boolean,
    @JsonProperty(value = "vacation", access = JsonProperty.Access.WRITE_ONLY) val vacation: TravianDate,
    @JsonProperty(value = "inactive", access = JsonProperty.Access.WRITE_ONLY) val inactive: Boolean? = null
) : Serializable
