/*
 * Maps sitter permission codes to enum values; fromValue turns any unlisted code, such as 5, into
 * UNKNOWN.
 */
package com.telvinex.traviankingdoms.model.extensions

enum class SitterPermission(val type: Int) {
    UNKNOWN(-1),
    RAID_PLAYERS(1),
    SEND_REINFORCEMENT(2),
    SEND_MERCHANTS(3),
    BUY_SPEND_GOLD(4),
    DISMISS_MEMBERS(6);


    companion object {
        fun fromValue(type: Int): SitterPermission {
            return values().firstOrNull { it.type == type } ?: SitterPermission.UNKNOWN
        }
    }
}
