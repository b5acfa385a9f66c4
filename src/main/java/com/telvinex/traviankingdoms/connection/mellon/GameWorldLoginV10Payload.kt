package com.telvinex.traviankingdoms.connection.mellon

/** Payload for logging into a specific game world instance (API v10). */
internal class GameWorldLoginV10Payload(
    private val gameWorldInstanceId: String,
    private val sessionId: String
) : (MellonPayloadBuilder) -> Unit {

    override fun invoke(builder: MellonPayloadBuilder) {
        fillPayload(builder)
    }

    /**
     * Adds gameWorldInstanceId then sessionId as strings, and neither is checked for being empty
     * before it is added.
     */
    private fun fillPayload(builder: MellonPayloadBuilder) {
        builder.addStringParam("gameWorldInstanceId", gameWorldInstanceId)
        builder.addStringParam("sessionId", sessionId)
    }
}
