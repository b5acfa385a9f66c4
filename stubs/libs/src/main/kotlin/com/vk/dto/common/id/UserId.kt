// Stand-in for the VK API SDK (com.vk.dto.common.id, not served by any registry): a VK user id.
package com.vk.dto.common.id

class UserId(val value: Long)
