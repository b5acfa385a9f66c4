/*
 * Login methods usable as a tracking parameter value; getValue returns each constant's lowercase
 * name string.
 */
package com.telvinex.traviankingdoms.tracking

enum class LoginProvider(private val provider: String) : Value<String>{
    APPLE("apple"),
    EMAIL("email"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    VK("vk"),
    ;

    companion object

    override val value: String
        get() = provider
}
