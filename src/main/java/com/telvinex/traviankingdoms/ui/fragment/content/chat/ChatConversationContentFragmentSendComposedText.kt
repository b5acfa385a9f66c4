package com.telvinex.traviankingdoms.ui.fragment.content.chat

/**
 * Method used to forward the changed composition text to the view model of this
 * instance of {@link #ChatConversationContentFragment}.
 */
internal suspend fun ChatConversationContentFragment.sendComposedText(textAsString: String?) =
    viewModel.onCompositionInputChanged(textAsString.orEmpty())
