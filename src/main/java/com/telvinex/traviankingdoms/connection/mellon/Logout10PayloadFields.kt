/*
 * Fills a logout request payload with the session id, platform and device id as string parameters
 * when invoked with a MellonPayloadBuilder.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class Logout10PayloadFields(private val sessionId:String,
                                    private val platform:String,
                                    private val deviceId:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyLogoutFields(p1)
    }

    /**
     * None of the three values is optional or checked, so empty strings are sent as they are.
     */
    internal fun applyLogoutFields(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", this.sessionId)
        builder.addStringParam("platform", this.platform)
        builder.addStringParam("deviceId", this.deviceId)
        return
    }
}
