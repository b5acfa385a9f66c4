/*
 * Fills an account upgrade payload with session id, password and email, without platform or device
 * id, and adds the beta code only when it is non-empty.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class UpgradeAccountV13PayloadFields(private val sessionId:String,
                                             private val password:String,
                                             private val email:String,
                                             private val betaCode:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyUpgradeAccountV13Fields(p1)
    }

    internal fun applyUpgradeAccountV13Fields(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
        builder.addStringParam("password", password)
        builder.addStringParam("email", email)
        // The beta code cannot be null here, so passing an empty string is the only way to omit
        // it.
        if (betaCode.length > 0)
            builder.addStringParam("betaCode", betaCode)
        return
    }
}
