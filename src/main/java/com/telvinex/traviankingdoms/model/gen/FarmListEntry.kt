/*
 * Holds one farm-list target read from JSON: a village or oasis with its owner, population,
 * coordinates, a count for each of six unit slots and an optional last report. Every property is
 * marked WRITE_ONLY, so Jackson sets it while deserializing but leaves it out when these objects
 * are serialized back to JSON. The entry extends CacheModel, and the entry and its two nested
 * types implement Serializable, so Java serialization of an entry also covers Coordinates and
 * TravianDate.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

/**
 * Jackson binds each constructor argument by its JsonProperty name. lastReport is the only
 * nullable property, so it alone may hold null.
 */
data class FarmListEntry(@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "entryId") val entryId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId") val villageId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageName") val villageName: String,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "units") val units: Units,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "targetOwnerId") val targetOwnerId: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "belongsToKing") val belongsToKing: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population") val population: Int,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "coords") val coords: Coordinates,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "isOasis") val isOasis: Boolean,
        @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "lastReport") val lastReport: LastReport?) : CacheModel(), Serializable {
  /**
   * Holds six counts named by the JSON keys "1" to "6". The backtick names keep each Kotlin
   * property identical to its key, and none is nullable or has a default.
   */
  data class Units(
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "1") val `1`: Int,
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "2") val `2`: Int,
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "3") val `3`: Int,
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "4") val `4`: Int,
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "5") val `5`: Int,
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "6") val `6`: Int) : Serializable

  /**
   * time is bound to TravianDate, so Jackson must be able to build that type from the JSON value.
   * reportId stays a String while the other fields are Int.
   */
  data class LastReport(
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "time") val time: TravianDate,
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "notificationType") val notificationType: Int,
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "raidedResSum") val raidedResSum: Int,
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") val capacity: Int,
      @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "reportId") val reportId: String) : Serializable
}
