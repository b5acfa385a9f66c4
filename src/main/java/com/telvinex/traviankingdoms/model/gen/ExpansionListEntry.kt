/*
 * Holds one village entry of an expansion list as an immutable value read from JSON; each property
 * is write-only, so Jackson sets it when deserializing but omits it when serializing.
 */
package com.telvinex.traviankingdoms.model.gen

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.util.TravianDate

import java.io.Serializable

/**
 * Generated equals and hashCode compare all six properties; Java serialization also needs
 * Coordinates and TravianDate to be serializable.
 */
data class ExpansionListEntry(

  @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageId")
  val villageId: Int,

  @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "villageName")
  val villageName: String,

  @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "ownerName")
  val ownerName: String,

  @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "population")
  val population: Int,

  @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "coordinates")
  val coordinates: Coordinates,

  @JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "foundingTime")
  val foundingTime: TravianDate

) : CacheModel(), Serializable
