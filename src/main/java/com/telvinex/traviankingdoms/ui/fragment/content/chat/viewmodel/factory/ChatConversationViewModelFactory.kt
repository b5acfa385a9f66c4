/*
 * Builds the conversation view model for a ViewModelProvider, passing it the conversation given to
 * the factory.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatConversation
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.ChatConversationViewModel

class ChatConversationViewModelFactory(
    private val chatConversation: ChatConversation
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Accepts only the view model class or a supertype of it, and throws for any other
        // requested class.
        if (modelClass.isAssignableFrom(ChatConversationViewModel::class.java)) {
            return ChatConversationViewModel(chatConversation) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
