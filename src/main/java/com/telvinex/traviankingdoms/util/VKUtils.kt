/*
 * Fixed list of VK SDK permission scopes: email and offline.
 */
package com.telvinex.traviankingdoms.util

import com.vk.api.sdk.auth.VKScope

val VK_SCOPES = listOf(VKScope.EMAIL, VKScope.OFFLINE)
