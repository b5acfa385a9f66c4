package com.telvinex.traviankingdoms.connection.mellon

/**
 * Adds the `code` parameter of the activateAccountV10 request.
 */
internal class ActivationCodeParam(
    private val activationCode: String
) : (MellonPayloadBuilder) -> Unit {
    /**
     * Sent under the key "code", not under the property's name.
     */
    override fun invoke(builder: MellonPayloadBuilder) {
        builder.addStringParam("code", activationCode)
    }
}
