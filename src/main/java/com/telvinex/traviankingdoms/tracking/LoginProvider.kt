/*
 * Login methods usable as a tracking parameter value; value is each constant's lowercase
 * name string.
 */
package com.telvinex.traviankingdoms.tracking

enum class LoginProvider(override val value: String) : Value<String>{
    APPLE("apple"),
    EMAIL("email"),
    FACEBOOK("facebook"),
    GOOGLE("google"),
    VK("vk"),
    ;

    companion object
}
