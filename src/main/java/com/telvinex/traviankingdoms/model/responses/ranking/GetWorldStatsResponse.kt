/*
 * Holds world-wide statistics read from a JSON response by Jackson. Each constructor parameter is
 * bound to the JSON key named in its JsonProperty, and the nested objects are built into the inner
 * Players, Kingdoms and World classes first. WRITE_ONLY access means these properties are read
 * from JSON but left out when the object is written back to JSON. Every class is Serializable, so
 * the nested types and the map contents must stay serializable too.
 */
package com.telvinex.traviankingdoms.model.responses.ranking

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * tribes and troops keep integer keys. Jackson converts JSON object keys made of digits, such as
 * "3", to Int 3, and a non-numeric key makes the read fail.
 */
data class GetWorldStatsResponse
constructor(
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "players") val players: Players,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kingdoms") val kingdoms: Kingdoms,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribes") val tribes: Map<Int, Int>,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "world") val world: World,
        @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troops") val troops: Map<Int, Map<Int, Int>>
) : Serializable {

    data class Players

    constructor(
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "registered") val registered: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "active") val active: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "online") val online: Int
    ) : Serializable

    // These are plain counts. A missing Int key arrives as 0 rather than failing, because Jackson
    // passes the primitive default to the constructor.
    data class Kingdoms

    constructor(
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "kings") val kings: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "vicekings") val vicekings: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "dukes") val dukes: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "governors") val governors: Int
    ) : Serializable

    data class World
    // JvmOverloads adds Java constructors that drop the trailing defaulted arguments. tier2Time,
    // tier3Time and wondersTime are null when a caller omits them, and also when the JSON has no
    // such key.
    @JvmOverloads
    constructor(
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "startTime") val startTime: TravianDate,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speed") val speed: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "speedTroops") val speedTroops: Int,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tier2Time") val tier2Time: TravianDate? = null,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tier3Time") val tier3Time: TravianDate? = null,
            @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "wondersTime") val wondersTime: TravianDate? = null
    ) : Serializable
}
