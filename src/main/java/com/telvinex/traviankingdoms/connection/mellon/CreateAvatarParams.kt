/*
 * Fills a MellonPayloadBuilder with the createAvatar request parameters passed on from
 * MellonController.createAvatar.
 */
package com.telvinex.traviankingdoms.connection.mellon

/**
 * Adds the parameters of the createAvatarV10 request; `invitation` only when it is not empty.
 */
internal class CreateAvatarParams(
    private val gameWorldInstanceId: String,
    private val data: MellonController.V10.Avatar,
    private val sessionId: String,
    private val name: String,
    private val invitation: String?
) : (MellonPayloadBuilder) -> Unit {
    override fun invoke(builder: MellonPayloadBuilder) {
        builder.addStringParam("gameWorldInstanceId", gameWorldInstanceId)
        // The avatar is sent as a struct built by Avatar.toJson, which holds only its betaCode.
        builder.addStructParam("data", data.toJson())
        builder.addStringParam("sessionId", sessionId)
        builder.addStringParam("name", name)
        // A null or empty invitation leaves the parameter out; createAvatar always passes a
        // non-null string, so there only the empty case matters.
        if (!invitation.isNullOrEmpty()) {
            builder.addStringParam("invitation", invitation)
        }
    }
}
