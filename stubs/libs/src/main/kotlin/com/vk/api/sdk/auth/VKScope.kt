// Stand-in for the VK API SDK (com.vk.api.sdk.auth, not served by any registry): the permission
// scopes the app asks for at VK sign-in.
package com.vk.api.sdk.auth

enum class VKScope {
    EMAIL,
    OFFLINE
}
