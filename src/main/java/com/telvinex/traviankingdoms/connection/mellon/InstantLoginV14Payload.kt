/*
 * Fills a request builder for an instant login with the auth token, platform and device id, adding
 * the same three string parameters as InstantLoginV10Payload.
 */
package com.telvinex.traviankingdoms.connection.mellon

/** Instant login payload for API v14. */
internal class InstantLoginV14Payload(
    private val authToken: String,
    private val platform: String,
    private val deviceId: String
) : (MellonPayloadBuilder) -> Unit {

    override fun invoke(builder: MellonPayloadBuilder) {
        fillPayload(builder)
    }

    private fun fillPayload(builder: MellonPayloadBuilder) {
        builder.addStringParam("authToken", authToken)
        builder.addStringParam("platform", platform)
        builder.addStringParam("deviceId", deviceId)
    }
}
