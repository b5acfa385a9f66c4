package com.telvinex.traviankingdoms.connection.mellon

/**
 * Adds the `sessionId` parameter of the getAccountDataV10 request.
 */
internal class GetAccountDataParams(
    private val sessionId: String
) : (MellonPayloadBuilder) -> Unit {
    /**
     * Only the session id is sent. The payload is the same as GetAccountDataParamsAlt's.
     */
    override fun invoke(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
    }
}
