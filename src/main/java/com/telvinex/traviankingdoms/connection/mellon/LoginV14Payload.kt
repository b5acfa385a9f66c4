/*
 * Fills a request builder for an email and password login with email, password, platform and
 * device id, all added unconditionally as string parameters.
 */
package com.telvinex.traviankingdoms.connection.mellon

/** Login payload for API v14. */
internal class LoginV14Payload(
    private val email: String,
    private val password: String,
    private val platform: String,
    private val deviceId: String
) : (MellonPayloadBuilder) -> Unit {

    override fun invoke(builder: MellonPayloadBuilder) {
        fillPayload(builder)
    }

    private fun fillPayload(builder: MellonPayloadBuilder) {
        builder.addStringParam("email", email)
        // No field here is optional: an empty string is still sent as a parameter.
        builder.addStringParam("password", password)
        builder.addStringParam("platform", platform)
        builder.addStringParam("deviceId", deviceId)
    }
}
