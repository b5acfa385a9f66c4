/*
 * Immutable chat message that only code in this module can construct.
 */
package com.telvinex.traviankingdoms.chat

data class Message
internal constructor(
    val author: String,
    val playerId: Int,
    val body: List<TextToken>,
) {
}
