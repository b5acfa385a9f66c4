// Stand-in for the VK API SDK (com.vk.api.sdk.auth, not served by any registry): the outcome of a
// VK sign-in as the app's callers read it.
package com.vk.api.sdk.auth

sealed class VKAuthenticationResult {
    class Success(val token: VKAccessToken) : VKAuthenticationResult()
    class Failed(val exception: VKAuthException) : VKAuthenticationResult()
}
