// Stand-in for the VK API SDK (com.vk.api.sdk.auth, not served by any registry): the token of a
// successful VK sign-in, with the values the app passes on to the account server.
package com.vk.api.sdk.auth

import com.vk.dto.common.id.UserId

class VKAccessToken(val userId: UserId, val accessToken: String, val email: String?)
