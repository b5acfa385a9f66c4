/*
 * Defines the model for one troop record that Jackson builds from JSON and that can be cached and
 * Java-serialized. Every constructor property is WRITE_ONLY, so Jackson reads it when
 * deserializing and leaves it out when serializing. The nested enums turn JSON strings into typed
 * filter and status values through their fromValue factories, and write them back as their codes.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import com.telvinex.traviankingdoms.model.cache.CacheModel
import java.io.Serializable

/**
 * JvmOverloads also generates a constructor without movement, which then defaults to null.
 */
data class Troops @JvmOverloads constructor(@JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "troopId") val troopId: Int, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "tribeId") val tribeId: Int, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerId") val playerId: Int, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerName") val playerName: String?, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId") val villageId: Int, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageName") val villageName: String?, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageIdLocation") val villageIdLocation: Int, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageNameLocation") val villageNameLocation: String, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerIdLocation") val playerIdLocation: Int, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "playerNameLocation") val playerNameLocation: String, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "filter") val filter: TroopFilter?, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageIdSupply") val villageIdSupply: Int, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "status") val status: TroopStatus, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "units") val units: Map<Int, Int>, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "supplyTroops") val supplyTroops: Int, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "capacity") val capacity: Int, @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "movement") val movement: TroopsMovementInfo? = null) : CacheModel(), Serializable {
    // Declared in the body, not the constructor, so the generated equals, hashCode, toString and
    // copy ignore it, and copy resets it to NONE.
    var localState: LocalState = LocalState.NONE
  // @JsonValue makes Jackson write each constant as its int code, for example CANCELED as 1.
  enum class LocalState(@JsonValue val state: Int) {
    NONE(0),
    CANCELED(1);
  }

  enum class TroopFilter(@JsonValue val filter: String) {
    NONE(""),
    BASIC("basic"),
    MASK_AMOUNTS("mask"),
    HIDE_ALL("hide");

    companion object {
      /**
       * In DELEGATING mode Jackson passes the whole JSON string value to fromValue, which scans
       * the constants in order and throws IllegalArgumentException for an unknown string, so
       * deserialization fails.
       */
      @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
      @JvmStatic
      fun fromValue(filter: String): TroopFilter = values().find { it.filter == filter } ?: throw IllegalArgumentException("$filter is not a valid value of TroopFilter")
    }
  }

  enum class TroopStatus(@JsonValue val status: String) {
    HOME("home"),
    TRANSIT("transit"),
    SUPPORT("support"),
    TRAP("trap"),
    HOME_WOUNDED("wounded"),
    ANIMALS_TRANSIT("animals");

    companion object {
      /**
       * Matches on the wire code, not the constant name: "wounded" yields HOME_WOUNDED and
       * "animals" yields ANIMALS_TRANSIT.
       */
      @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
      @JvmStatic
      fun fromValue(status: String): TroopStatus = values().find { it.status == status } ?: throw IllegalArgumentException("$status is not a valid value of TroopStatus")
    }
  }

}
