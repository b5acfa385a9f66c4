package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonProperty.Access
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.CelebrationType
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * @description Object containing celebration Queues sorted by building type.
 * @param queues Map of Queues sorted by building type.
 * @param lastFinished Time the latest celebration finished per building type.
 */
data class CelebrationQueue(
        @param:JsonProperty(access = Access.WRITE_ONLY,
                          value = "queues") val queues: Map<Building.BuildingType, List<Queues>>,
        @param:JsonProperty(access = Access.WRITE_ONLY,
                          value = "lastFinished") val lastFinished: Map<Building.BuildingType, TravianDate>
) : CacheModel(), Serializable {

    /**
     * @description A queued celebration.
     * @param type Type of celebration.
     * @param endTime Point in time this celebration will finish.
     * @param culturePoints Number of culture points this celebration will earn.
     */
    data class Queues(
            @param:JsonProperty(access = Access.WRITE_ONLY, value = "id") val id: Int,
            @param:JsonProperty(access = Access.WRITE_ONLY,
                              value = "type") val type: CelebrationType,
            @param:JsonProperty(access = Access.WRITE_ONLY, value = "endTime") val endTime: TravianDate,
            @param:JsonProperty(access = Access.WRITE_ONLY,
                              value = "culturePoints") val culturePoints: Int
    ) : Serializable
}
