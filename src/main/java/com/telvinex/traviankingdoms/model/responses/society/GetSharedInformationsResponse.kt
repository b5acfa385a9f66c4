/*
 * Holds shared information read from JSON: the nextAttack and attackCount numbers, a list of
 * stationed Troops and optional crop details. Every field is bound by name through the constructor
 * and is left out when the object is written back to JSON. Only cropDetails is declared nullable.
 * The nested CropDetails class groups three integers under current, max and production.
 */
package com.telvinex.traviankingdoms.model.responses.society

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.model.gen.Troops
import java.io.Serializable

data class GetSharedInformationsResponse(@field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextAttack")
                                         @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "nextAttack") val nextAttack : Int,
                                         @field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackCount")
                                         @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "attackCount") val attackCount : Int,
                                         @field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stationedTroops")
                                         @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "stationedTroops") val stationedTroops : List<Troops>,
                                         @field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropDetails")
                                         @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "cropDetails") val cropDetails: CropDetails?) : Serializable{

    /**
     * Kept as its own Serializable data class so the enclosing Serializable response can hold it
     * as a field. It is read from the nested "cropDetails" object.
     */
    data class CropDetails (@field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "current")
                       @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "current") val current : Int,
                       @field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "max")
                       @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "max") val max : Int,
                       @field:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "production")
                       @param:JsonProperty(access = JsonProperty.Access.WRITE_ONLY, value = "production") val production : Int) : Serializable
}
