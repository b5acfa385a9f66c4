/*
 * Fills a VKontakte account upgrade payload with session id, access token, user id and email, then
 * adds the beta code if a non-empty one is given.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class UpgradeVkontaktePayloadFields(private val sessionId:String,
                                            private val accessToken:String,
                                            private val userId:String,
                                            private val email:String,
                                            private val betaCode:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyUpgradeVkontakteFields(p1)
    }

    internal fun applyUpgradeVkontakteFields(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", this.sessionId)
        builder.addStringParam("accessToken", this.accessToken)
        // The VKontakte login payload sends a Long through addIntParam, but here the user id is a
        // String and is sent as a string parameter.
        builder.addStringParam("userId", this.userId)
        builder.addStringParam("email", this.email)
        if (betaCode.length > 0)
            builder.addStringParam("betaCode", this.betaCode)
        return
    }
}
