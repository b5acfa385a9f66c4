/*
 * The two answers a dialog quest can send, each carrying its command string.
 */
package com.telvinex.traviankingdoms.modules.quests.card.adapter.viewholder

internal sealed class Answer(private val id: Long, val command: String) {
    object Accept: Answer(0, "accept")
    object Decline: Answer(1, "decline")
}
