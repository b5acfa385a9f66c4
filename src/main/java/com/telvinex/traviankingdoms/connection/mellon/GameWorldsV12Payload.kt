/*
 * Fills a request builder for the game world list with session, country and language strings,
 * followed by an orders array.
 */
package com.telvinex.traviankingdoms.connection.mellon

import org.json.JSONArray

/** Game worlds list request payload for API v12. */
internal class GameWorldsV12Payload(
    private val sessionId: String,
    private val countryId: String,
    private val language: String,
    private val ordersArray: JSONArray
) : (MellonPayloadBuilder) -> Unit {

    override fun invoke(builder: MellonPayloadBuilder) {
        fillPayload(builder)
    }

    private fun fillPayload(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
        builder.addStringParam("countryId", countryId)
        builder.addStringParam("language", language)
        // Unlike the other fields, orders goes through addArrayParam, so the JSONArray is passed
        // as an array parameter rather than as a string.
        builder.addArrayParam("orders", ordersArray)
    }
}
