/*
 * Writes the four string parameters of the changeEmail request into a MellonPayloadBuilder, with
 * values taken unchanged from MellonController.changeEmail's arguments.
 */
package com.telvinex.traviankingdoms.connection.mellon

/**
 * Adds the parameters of the changeEmailV10 request.
 */
internal class ChangeEmailParams(
    private val sessionId: String,
    private val email: String,
    private val password: String,
    private val gameWorldInstanceId: String
) : (MellonPayloadBuilder) -> Unit {
    /**
     * Each value is added as a string parameter under its field's name, in this order.
     */
    override fun invoke(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
        builder.addStringParam("email", email)
        builder.addStringParam("password", password)
        builder.addStringParam("gameWorldInstanceId", gameWorldInstanceId)
    }
}
