/*
 * Closed set of three answers: two fixed singletons and a data case carrying a message count.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

internal sealed interface MayScrollToBottom {
    object Yes : MayScrollToBottom
    object No : MayScrollToBottom
    data class YesIfCount(val messageCount: Int) : MayScrollToBottom
}
