/*
 * Supplies the session id and the old and new passwords of the suspending changePassword request
 * to a MellonPayloadBuilder.
 */
package com.telvinex.traviankingdoms.connection.mellon

/**
 * Adds the parameters of the changePasswordV10 request.
 */
internal class ChangePasswordParams(
    private val sessionId: String,
    private val oldPassword: String,
    private val newPassword: String
) : (MellonPayloadBuilder) -> Unit {
    /**
     * All three values go in as string parameters named after their fields.
     */
    override fun invoke(builder: MellonPayloadBuilder) {
        builder.addStringParam("sessionId", sessionId)
        builder.addStringParam("oldPassword", oldPassword)
        builder.addStringParam("newPassword", newPassword)
    }
}
