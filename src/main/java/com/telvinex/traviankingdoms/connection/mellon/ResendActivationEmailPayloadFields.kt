/*
 * Fills a resend-activation payload with only the email, added as a string parameter, when invoked
 * with a MellonPayloadBuilder.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class ResendActivationEmailPayloadFields(private val email:String) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(p1: MellonPayloadBuilder) {
        return applyResendActivationFields(p1)
    }

    internal fun applyResendActivationFields(builder: MellonPayloadBuilder) {
        builder.addStringParam("email", this.email)
        return
    }
}
