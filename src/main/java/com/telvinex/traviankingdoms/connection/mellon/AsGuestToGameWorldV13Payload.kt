package com.telvinex.traviankingdoms.connection.mellon

/** Payload for logging into a game world as a guest in API v13. */
internal class AsGuestToGameWorldV13Payload(
    private val avatarId: String,
    private val sessionId: String
) : (MellonPayloadBuilder) -> Unit {

    override fun invoke(builder: MellonPayloadBuilder) {
        fillPayload(builder)
    }

    /**
     * Adds avatarId then sessionId; both are always sent, with no check for empty values.
     */
    private fun fillPayload(builder: MellonPayloadBuilder) {
        builder.addStringParam("avatarId", avatarId)
        builder.addStringParam("sessionId", sessionId)
    }
}
