package com.telvinex.traviankingdoms.connection.mellon

import java.util.Date

/**
 * Adds the `sessionId` and `termsDate` parameters of the acceptTermsV14 request.
 */
internal class AcceptTermsParams(
    private val sessionId: String,
    private val termsDate: Date
) : (MellonPayloadBuilder) -> Unit {
    /**
     * termsDate goes through addDateParam, so it is sent in the builder's date encoding rather
     * than as a string.
     */
    override fun invoke(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
        builder.addDateParam("termsDate", termsDate)
    }
}
