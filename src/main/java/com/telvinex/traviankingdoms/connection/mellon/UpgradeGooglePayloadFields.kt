/*
 * Puts the session id and the access token into a Google upgrade payload, and adds betaCode only
 * when the code is not empty.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class UpgradeGooglePayloadFields(private val sessionId:String,
                                         private val accessToken:String,
                                         private val betaCode:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyUpgradeGoogleFields(p1)
    }

    internal fun applyUpgradeGoogleFields(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", this.sessionId)
        builder.addStringParam("accessToken", this.accessToken)
        // An empty code yields a two-parameter payload, just as in the Facebook variant.
        if (betaCode.length > 0)
            builder.addStringParam("betaCode", this.betaCode)
        return
    }
}
