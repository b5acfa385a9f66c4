/*
 * Fills a login request payload with email, password, platform and device id. Because it is a
 * function over MellonPayloadBuilder, an instance can be passed wherever a payload-filling lambda
 * is expected.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class LoginV14PayloadFields(private val email:String,
                                    private val password:String,
                                    private val platform:String,
                                    private val deviceId:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyLoginFields(p1)
    }

    /**
     * All four values are written as string parameters in a fixed order, with no check for empty
     * values.
     */
    internal fun applyLoginFields(builder: MellonPayloadBuilder) {
        builder.addStringParam("email", this.email)
        builder.addStringParam("password", this.password)
        builder.addStringParam("platform", this.platform)
        builder.addStringParam("deviceId", this.deviceId)
        return
    }
}
