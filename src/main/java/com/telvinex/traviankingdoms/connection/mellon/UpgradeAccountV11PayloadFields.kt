/*
 * Fills an account upgrade payload with session id, password, platform, device id and email, plus
 * an optional beta code, when invoked with a MellonPayloadBuilder.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class UpgradeAccountV11PayloadFields(private val sessionId:String,
                                             private val password:String,
                                             private val platform:String,
                                             private val deviceId:String,
                                             private val email:String,
                                             private val betaCode:String?) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyUpgradeAccountFields(p1)
    }

    internal fun applyUpgradeAccountFields(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", this.sessionId)
        builder.addStringParam("password", this.password)
        builder.addStringParam("platform", this.platform)
        builder.addStringParam("deviceId", this.deviceId)
        builder.addStringParam("email", this.email)
        // The beta code is nullable here. Both null and "" leave the betaCode parameter out, so
        // only a non-empty code is ever sent.
        if (betaCode != null && betaCode.length > 0)
            builder.addStringParam("betaCode", this.betaCode)
        return
    }
}
