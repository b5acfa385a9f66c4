/*
 * Marks a serializable chat item identified by an optional room id.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import java.io.Serializable

interface ChatConversation : Serializable {
    val roomId: String?
}
