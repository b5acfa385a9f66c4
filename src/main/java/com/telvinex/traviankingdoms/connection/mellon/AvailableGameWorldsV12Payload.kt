/*
 * Builds the request for listing available game worlds: invoking it adds the session id as its
 * only string parameter.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class AvailableGameWorldsV12Payload(
    private val sessionId: String
) : (MellonPayloadBuilder) -> Unit {

    override fun invoke(builder: MellonPayloadBuilder) {
        fillPayload(builder)
    }

    private fun fillPayload(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
    }
}
