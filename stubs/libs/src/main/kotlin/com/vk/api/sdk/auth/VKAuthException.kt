// Stand-in for the VK API SDK (com.vk.api.sdk.auth, not served by any registry): why a VK sign-in
// did not succeed.
package com.vk.api.sdk.auth

class VKAuthException(val isCanceled: Boolean, message: String) : Exception(message)
