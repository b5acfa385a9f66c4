package com.telvinex.traviankingdoms.connection.mellon

/**
 * Builds the request parameters for an email and password login from the captured values.
 */
internal class LoginV14PayloadFields(private val email:String,
                                    private val password:String,
                                    private val platform:String,
                                    private val deviceId:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyLoginFields(p1)
    }

    /**
     * Adds exactly four string params: email, password, platform and deviceId. None is ever
     * skipped.
     */
    internal fun applyLoginFields(p1: MellonPayloadBuilder) {
        p1.addStringParam("email", this.email)
        p1.addStringParam("password", this.password)
        p1.addStringParam("platform", this.platform)
        p1.addStringParam("deviceId", this.deviceId)
        return
    }
}
