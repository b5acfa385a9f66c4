/*
 * Fills a login payload for a VKontakte access token with user id, platform, device id and email,
 * and adds the beta code only when one is supplied.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class LoginVkontaktePayloadFields(private val accessToken:String,
                                          private val userId:Long,
                                          private val platform:String,
                                          private val deviceId:String,
                                          private val email:String,
                                          private val betaCode:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyVkontakteLoginFields(p1)
    }

    internal fun applyVkontakteLoginFields(builder: MellonPayloadBuilder) {
        builder.addStringParam("accessToken", this.accessToken)
        // The Long user id goes through toInt() and addIntParam, so it is sent as an int parameter
        // rather than a string.
        builder.addIntParam("userId", this.userId.toInt())
        builder.addStringParam("platform", this.platform)
        builder.addStringParam("deviceId", this.deviceId)
        builder.addStringParam("email", this.email)
        // An empty beta code counts as none, and the betaCode parameter is then left out entirely.
        if (betaCode.length > 0)
            builder.addStringParam("betaCode", this.betaCode)
        return
    }
}
