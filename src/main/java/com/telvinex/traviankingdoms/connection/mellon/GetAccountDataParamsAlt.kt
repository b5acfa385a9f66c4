package com.telvinex.traviankingdoms.connection.mellon

/**
 * Adds the `sessionId` parameter of the second getAccountDataV10 request.
 */
internal class GetAccountDataParamsAlt(
    private val sessionId: String
) : (MellonPayloadBuilder) -> Unit {
    /**
     * Builds the same single-key payload as GetAccountDataParams.
     */
    override fun invoke(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
    }
}
