package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

/**
 * The kinds of link that can be inserted into a message.
 */
enum class LinkType {
    COORDINATES,
    KINGDOM,
    PLAYER,
    VILLAGE
}
