/*
 * Gives invitation Int ids their own type, usually inlined to a plain Int.
 */
package com.telvinex.traviankingdoms.util

@JvmInline
value class InvitationId(val invitationId: Int)
