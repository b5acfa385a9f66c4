/*
 * Typed wrapper that keeps player ids apart from other Int values.
 */
package com.telvinex.traviankingdoms.util

@JvmInline
value class PlayerId(val playerId: Int)
