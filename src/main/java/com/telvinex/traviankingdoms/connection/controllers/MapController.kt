/*
 * Builds map-related server requests. Each method packs its arguments into a JSONObject payload
 * and passes it to the inherited createRequest, along with an action name and the expected result
 * type, then returns the Request unsent. List and map arguments are first written to a JSON string
 * with the shared Jackson ObjectMapper from DatabaseUtils. That string is then turned back into an
 * org.json array or object, so it nests inside the payload. Markers and FieldMessage are the
 * Jackson-annotated shapes used for marker edits.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.gen.FieldMarker
import com.telvinex.traviankingdoms.model.gen.MapMarker
import com.telvinex.traviankingdoms.model.responses.map.GetKingdomInfluenceStatisticsResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import java.io.Serializable
import org.json.JSONObject

open class MapController : BaseController("map") {

    @JvmOverloads
    open fun editMapMarkers(markers: List<Markers>, fieldMessage: FieldMessage? = null): Request<Unit> {
        val payload = JSONObject()
        // The anonymous TypeReference keeps the List<Markers> element type at runtime, so the
        // writer serializes each Markers with its @JsonProperty names. The resulting string is
        // parsed back into a JSONArray.
        payload.put("markers", DatabaseUtils.convertToJSONArray(
                DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<List<Markers>>() {}).writeValueAsString(markers)
        ))
        // The message is written and re-parsed the same way, so it sits as a nested JSON object
        // under "fieldMessage".
        payload.put("fieldMessage", DatabaseUtils.convertToJSONObject(
                DatabaseUtils.getObjectMapper().writerFor(FieldMessage::class.java).writeValueAsString(fieldMessage)
        ))
        return createRequest("editMapMarkers", payload, Unit::class.java)
    }

    open fun fieldMarkerClose(id: Int, isGlobal: Boolean): Request<Unit> {
        val payload = JSONObject()
        payload.put("id", id)
        payload.put("isGlobal", isGlobal)
        return createRequest("fieldMarkerClose", payload, Unit::class.java)
    }

    open fun fieldMarkerDelete(id: Int, isGlobal: Boolean): Request<Unit> {
        val payload = JSONObject()
        payload.put("id", id)
        payload.put("isGlobal", isGlobal)
        return createRequest("fieldMarkerDelete", payload, Unit::class.java)
    }

    /**
     * Unlike close and delete, this action sends isGlobal as an integer and identifies the marker
     * by cellId rather than id.
     */
    open fun fieldMarkerMinimize(cellId: Int, isGlobal: Int, minimizeState: Int): Request<Unit> {
        val payload = JSONObject()
        payload.put("cellId", cellId)
        payload.put("isGlobal", isGlobal)
        payload.put("minimizeState", minimizeState)
        return createRequest("fieldMarkerMinimize", payload, Unit::class.java)
    }

    /**
     * The annotation exposes the checked JsonProcessingException from writeValueAsString to Java
     * callers.
     */
    @Throws(JsonProcessingException::class)
    open fun getByRegionIds(regionIdCollection: Map<Int, Int>): Request<Map<Int, DynamicVariable>> {
        val payload = JSONObject()
        // Jackson writes the Int keys as JSON field names, so mapOf(3 to 7) becomes {"3":7}.
        payload.put("regionIdCollection", DatabaseUtils.convertToJSONObject(
                DatabaseUtils.getObjectMapper().writerFor(object : TypeReference<Map<Int, Int>>() {}).writeValueAsString(regionIdCollection)
        ))
        // The values of the response map are left as DynamicVariable rather than a fixed type.
        return createRequest("getByRegionIds", payload, object : TypeReference<Map<Int, DynamicVariable>>() {})
    }

    open fun getConnectedVillages(kingId: Int, villageId: Int): Request<Map<Int, Boolean>> {
        val payload = JSONObject()
        payload.put("kingId", kingId)
        payload.put("villageId", villageId)
        return createRequest("getConnectedVillages", payload, object : TypeReference<Map<Int, Boolean>>() {})
    }

    open fun getHeatmapMaximums(): Request<Map<Int, Int>> {
        // This action takes no arguments, so a null payload is passed instead of an empty
        // JSONObject.
        return createRequest("getHeatmapMaximums", null, object : TypeReference<Map<Int, Int>>() {})
    }

    open fun getKingdomInfluenceStatistics(kingId: Int): Request<Map<Int, GetKingdomInfluenceStatisticsResponse>> {
        val payload = JSONObject()
        payload.put("kingId", kingId)
        return createRequest("getKingdomInfluenceStatistics", payload, object : TypeReference<Map<Int, GetKingdomInfluenceStatisticsResponse>>() {})
    }

    /**
     * One marker entry whose JSON names match the Kotlin names, with its enum fields taken from
     * MapMarker.
     */
    data class Markers(
            @JsonProperty("id")
            var id: Int,
            @JsonProperty("owner")
            var owner: MapMarker.OwnerType,
            @JsonProperty("ownerId")
            var ownerId: Int,
            @JsonProperty("type")
            var type: MapMarker.MapMarkerType,
            @JsonProperty("targetId")
            var targetId: Int,
            @JsonProperty("color")
            var color: MapMarker.ColorType,
            @JsonProperty("editType")
            var editType: MapMarker.EditType
    ) : Serializable

    /**
     * A text message attached to a map cell, serialized under the same field names, with its type
     * taken from FieldMarker.
     */
    data class FieldMessage(
            @JsonProperty("cellId")
            var cellId: Int,
            @JsonProperty("duration")
            var duration: Int,
            @JsonProperty("targetId")
            var targetId: Int,
            @JsonProperty("text")
            var text: String,
            @JsonProperty("type")
            var type: FieldMarker.FieldMarkerType
    ) : Serializable
}
