/*
 * Fills a request builder for a Google login with the access token, platform and device id, always
 * in that order.
 */
package com.telvinex.traviankingdoms.connection.mellon

/** Google login payload for API v14. */
internal class GoogleLoginV14Payload(
    private val accessToken: String,
    private val platform: String,
    private val deviceId: String,
    private val betaCode: String
) : (MellonPayloadBuilder) -> Unit {

    override fun invoke(builder: MellonPayloadBuilder) {
        fillPayload(builder)
    }

    private fun fillPayload(builder: MellonPayloadBuilder) {
        builder.addStringParam("accessToken", accessToken)
        builder.addStringParam("platform", platform)
        builder.addStringParam("deviceId", deviceId)
        // The beta code is optional: an empty string skips the parameter, and anything else is
        // added after the device id.
        if (betaCode.isNotEmpty()) {
            builder.addStringParam("betaCode", betaCode)
        }
    }
}
