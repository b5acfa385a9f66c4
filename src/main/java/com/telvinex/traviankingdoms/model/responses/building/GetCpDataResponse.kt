/*
 * Holds data read from a JSON payload with two objects, expansionSlots and cpProduction, each
 * mapped onto its own nested data class, with slots holding a list of Slots entries. Every
 * property is marked WRITE_ONLY, so Jackson sets it when reading JSON but leaves it out when
 * writing the object back to JSON. All four classes implement Serializable, so an instance and its
 * nested objects can be handed to Java serialization together.
 */
package com.telvinex.traviankingdoms.model.responses.building

import com.fasterxml.jackson.annotation.JsonProperty
import com.telvinex.traviankingdoms.util.TravianDate
import java.io.Serializable

data class GetCpDataResponse(
    @JsonProperty(value = "expansionSlots", access = JsonProperty.Access.WRITE_ONLY)
    val expansionSlots: ExpansionSlots,
    @JsonProperty(value = "cpProduction", access = JsonProperty.Access.WRITE_ONLY)
    val cpProduction: CpProduction) : Serializable {

    /**
     * timeNeeded is read as a TravianDate, so the accepted JSON form is whatever TravianDate
     * deserialization supports.
     */
    data class ExpansionSlots(
        @JsonProperty(value = "numberOfVillages", access = JsonProperty.Access.WRITE_ONLY) val numberOfVillages: Int,
        @JsonProperty(value = "numberOfTowns", access = JsonProperty.Access.WRITE_ONLY) val numberOfTowns: Int,
        @JsonProperty(value = "slots", access = JsonProperty.Access.WRITE_ONLY) val slots: List<Slots>,
        @JsonProperty(value = "producedCulturePoints", access = JsonProperty.Access.WRITE_ONLY) val producedCulturePoints: Int,
        @JsonProperty(value = "nextVillagePossible", access = JsonProperty.Access.WRITE_ONLY) val nextVillagePossible: Int,
        @JsonProperty(value = "timeNeeded", access = JsonProperty.Access.WRITE_ONLY) val timeNeeded: TravianDate): Serializable {
        /**
         * Each entry's slotNumber comes from the JSON itself, not from its position in the list.
         */
        data class Slots(
            @JsonProperty(value = "slotNumber", access = JsonProperty.Access.WRITE_ONLY) val slotNumber: Int,
            @JsonProperty(value = "culturePoints", access = JsonProperty.Access.WRITE_ONLY) val culturePoints: Int,
            @JsonProperty(value = "required", access = JsonProperty.Access.WRITE_ONLY) val required: Int): Serializable
    }

    /**
     * sum is taken as sent and is not computed here from the other three fields.
     */
    data class CpProduction(
        @JsonProperty(value = "activeVillage", access = JsonProperty.Access.WRITE_ONLY) val activeVillage: Int,
        @JsonProperty(value = "otherVillages", access = JsonProperty.Access.WRITE_ONLY) val otherVillages: Int,
        @JsonProperty(value = "hero", access = JsonProperty.Access.WRITE_ONLY) val hero: Int,
        @JsonProperty(value = "sum", access = JsonProperty.Access.WRITE_ONLY) val sum: Int): Serializable
}
