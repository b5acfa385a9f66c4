/*
 * Models the token each social sign-in yields; VK alone also carries a user id and an email that
 * may be null.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model

sealed interface FinishRegistration {
    val token: String

    data class Google(override val token: String): FinishRegistration
    data class Facebook(override val token: String): FinishRegistration
    data class VK(
        override val token: String,
        val email: String?,
        val userId: Long
    ): FinishRegistration
}

/**
 * The network whose sign-in yielded this token.
 */
fun FinishRegistration.socialNetworkOf(): SocialNetwork = when (this) {
    is FinishRegistration.Google -> SocialNetwork.GOOGLE
    is FinishRegistration.Facebook -> SocialNetwork.FACEBOOK
    is FinishRegistration.VK -> SocialNetwork.VK
}
