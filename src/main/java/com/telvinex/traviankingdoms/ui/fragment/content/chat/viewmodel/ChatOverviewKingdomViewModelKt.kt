package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

/**
 * A positive id gives one key, e.g. 12 gives "5.12"; null or non-positive gives none.
 */
fun Int?.kingdomChatKeys(): List<String> {
    return if (this != null && this > 0) {
        listOf("5.$this")
    } else emptyList()
}
