package com.telvinex.traviankingdoms.connection.mellon

/**
 * Builds the parameters for logout. All three strings are always sent, even when empty.
 */
internal class Logout10PayloadFields(private val sessionId:String,
                                    private val platform:String,
                                    private val deviceId:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyLogoutFields(p1)
    }

    internal fun applyLogoutFields(p1: MellonPayloadBuilder) {
        p1.addStringParam("sessionId", this.sessionId)
        p1.addStringParam("platform", this.platform)
        p1.addStringParam("deviceId", this.deviceId)
        return
    }
}
