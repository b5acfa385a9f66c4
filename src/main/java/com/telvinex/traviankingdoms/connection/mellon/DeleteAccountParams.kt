package com.telvinex.traviankingdoms.connection.mellon

/**
 * Adds the `sessionId` parameter of the deleteAccountV13 request.
 */
internal class DeleteAccountParams(
    private val sessionId: String
) : (MellonPayloadBuilder) -> Unit {
    /**
     * Only the session id is added. No password or confirmation parameter goes with it.
     */
    override fun invoke(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
    }
}
