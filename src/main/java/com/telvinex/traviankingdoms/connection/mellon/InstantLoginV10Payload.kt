/*
 * Fills a request builder for an instant login with the auth token, platform and device id, always
 * sending all three as string parameters, even when they are empty.
 */
package com.telvinex.traviankingdoms.connection.mellon

/** Instant-login payload for API v10. */
internal class InstantLoginV10Payload(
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
