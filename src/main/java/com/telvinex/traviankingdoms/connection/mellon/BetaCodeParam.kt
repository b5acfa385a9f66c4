package com.telvinex.traviankingdoms.connection.mellon

/**
 * Adds the `betaCode` parameter of the createInstantAccountV10 request.
 */
internal class BetaCodeParam(
    private val betaCode: String
) : (MellonPayloadBuilder) -> Unit {
    /**
     * Adds exactly this one parameter and nothing else to the payload.
     */
    override fun invoke(builder: MellonPayloadBuilder) {
        builder.addStringParam("betaCode", betaCode)
    }
}
