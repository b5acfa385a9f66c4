/*
 * Marks a serializable chat item identified by its room id, with an optional name.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import java.io.Serializable

sealed interface ChatConversation : Serializable {
    val roomId: String
    val name: String?
}
