/*
 * Fills a request builder with a session id, a country id and, when one is given, a track code,
 * for the channel list request.
 */
package com.telvinex.traviankingdoms.connection.mellon

/**
 * Channel selection request for the given [sessionId], [countryId] and optional [trackCode].
 */
internal class AvailableSubscriptionChannelsV10Payload(
    private val sessionId: String,
    private val countryId: String,
    private val trackCode: String?
) : (MellonPayloadBuilder) -> Unit {

    override fun invoke(builder: MellonPayloadBuilder) {
        fillPayload(builder)
    }

    private fun fillPayload(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
        builder.addStringParam("countryId", countryId)
        // A trackCode that is null or empty leaves the parameter out of the request instead of
        // sending a blank value.
        if (!trackCode.isNullOrEmpty()) builder.addStringParam("trackCode", trackCode)
    }
}
