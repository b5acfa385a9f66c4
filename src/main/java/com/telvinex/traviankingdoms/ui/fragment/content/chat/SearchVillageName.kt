/*
 * Wraps a village id, name and validity flag as a village name for the view model's onLoadedName.
 * Unlike the name callbacks, it makes no id check.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat

import com.telvinex.traviankingdoms.util.services.NameService

suspend fun ChatConversationContentFragment.searchVillageName(id: Int, name: String, isValid: Boolean) {
    viewModel.onLoadedName(
        NameService.Name.Village(id, name, isValid)
    )
}
