/*
 * Builds request objects for the "reports" controller. Each method copies its arguments into a new
 * JSONObject under fixed key names. It then passes that object, an action name and the expected
 * result class to the inherited createRequest, and returns the Request it gets back. The methods
 * share no state and can be called in any order. Enum arguments are sent as their type value, and
 * list arguments are serialized through the Jackson mapper from DatabaseUtils before being stored.
 */
package com.telvinex.traviankingdoms.connection.controllers

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.base.BaseController
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.responses.reports.GetFullReportResponse
import com.telvinex.traviankingdoms.model.responses.reports.GetLastReportsResponse
import com.telvinex.traviankingdoms.model.responses.reports.MarkAsFavoriteResponse
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.DynamicVariable
import org.json.JSONObject

open class ReportsController() : BaseController("reports") {

    /**
     * Gets the full report for a given id
     * @param id
     * @param collection
     * @param securityCode
     */
    @JvmOverloads
    open fun getFullReport(id: String, collection: CollectionType, securityCode: String = ""): Request<GetFullReportResponse> {
        val params = JSONObject()
        params.put("id", id)
        params.put("collection", collection.type)
        // securityCode is always put, so the key is present even when the caller relies on the
        // default.
        params.put("securityCode", securityCode)
        return createRequest("getFullReport", params, GetFullReportResponse::class.java)
    }

    /**
     * Gets the last X reports
     * @param collection
     * @param start
     * @param count
     * @param filters
     * @param alsoGetTotalNumber
     */
    @JvmOverloads
    open fun getLastReports(collection: CollectionType, start: Int, count: Int,
                       filters: List<DynamicVariable>, alsoGetTotalNumber: Boolean = false)
             : Request<GetLastReportsResponse> {

        val params = JSONObject()
        params.put("collection", collection.type)
        params.put("start", start)
        params.put("count", count)
        // The TypeReference keeps the List<DynamicVariable> element type for Jackson, which a
        // plain List class would lose to erasure. The JSON text is turned back into a JSONArray so
        // that filters nests as an array rather than a quoted string, and an empty list becomes an
        // empty array.
        params.put("filters", DatabaseUtils.convertToJSONArray(DatabaseUtils.getObjectMapper()
                .writerFor(object : TypeReference<List<DynamicVariable>>() {})
                .writeValueAsString(filters)))
        params.put("alsoGetTotalNumber", alsoGetTotalNumber)

        return createRequest("getLastReports", params, GetLastReportsResponse::class.java)
    }

    /**
     * Marks a report as favorite
     * @param id
     * @param collection
     * @param securityCode
     */
    @JvmOverloads
    open fun markAsFavorite(id: String, collection: CollectionType, securityCode: String = ""): Request<MarkAsFavoriteResponse> {
        val params = JSONObject()
        params.put("id", id)
        params.put("collection", collection.type)
        params.put("securityCode", securityCode)
        return createRequest("markAsFavorite", params, MarkAsFavoriteResponse::class.java)
    }

    /**
     * Removes a report as favorite
     * @param bodyId
     */
    open fun removeAsFavorite(bodyId: String): Request<Unit> {
        val params = JSONObject()
        // Unlike markAsFavorite, this sends only bodyId, with no collection or securityCode.
        params.put("bodyId", bodyId)
        return createRequest("removeAsFavorite", params, Unit::class.java)
    }

    /**
     * Shares a report with another player/alliance
     * @param id
     * @param shareWith
     * @param shareParam
     * @param shareMessage
     * @param collection
     */
    @JvmOverloads
    open fun shareReport(id: String, shareWith: String, shareParam: Int = 0, shareMessage: String = "", collection: CollectionType = CollectionType.fromValue("own")): Request<Unit> {
        val params = JSONObject()
        params.put("id", id)
        params.put("shareWith", shareWith)
        params.put("shareParam", shareParam)
        params.put("shareMessage", shareMessage)
        // When collection is omitted, CollectionType.fromValue("own") is evaluated on each call
        // and its type value is sent; shareParam and shareMessage are likewise always put, even
        // when left at their defaults.
        params.put("collection", collection.type)
        return createRequest("shareReport", params, Unit::class.java)
    }
}
