/*
 * Fills a request builder with the single email parameter for an email validity check; the address
 * is not checked or changed before it is added.
 */
package com.telvinex.traviankingdoms.connection.mellon

/** Email validity check payload for API v11. */
internal class IsEmailValidV11Payload(
    private val email: String
) : (MellonPayloadBuilder) -> Unit {

    override fun invoke(builder: MellonPayloadBuilder) {
        fillPayload(builder)
    }

    private fun fillPayload(builder: MellonPayloadBuilder) {
        builder.addStringParam("email", email)
    }
}
