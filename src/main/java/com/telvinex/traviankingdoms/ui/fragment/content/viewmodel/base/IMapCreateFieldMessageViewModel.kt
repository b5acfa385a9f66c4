/*
 * Declares what a view model for writing a map field message offers: suspend calls change the
 * text, open and close the player selection, pick a player or a visibility option, set societies
 * and send the message. state moves from Loading to a Loaded variant, and events carries each
 * message to send.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.connection.controllers.MapController
import com.telvinex.traviankingdoms.model.gen.Society
import com.telvinex.traviankingdoms.ui.compose.composables.VisibilityOption
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IMapCreateFieldMessageViewModel {
    val state: StateFlow<State>
    val events: SharedFlow<MapController.FieldMessage>

    suspend fun updateMessageText(text: String)
    suspend fun refresh()
    suspend fun selectPlayer(playerId: Int, playerName: String)
    suspend fun selectVisibility(newOption: VisibilityOption)
    suspend fun loadSocieties(societies: List<Society>)
    suspend fun createMessage()
    suspend fun sendMessage()

    sealed interface State {
        object Loading : State
        // Every Loaded variant exposes options, selectedOption and the create button flag, so the
        // UI can read these three without checking which variant it holds.
        sealed interface Loaded : State {
            val isCreateMessageButtonEnabled: Boolean
            val options: List<VisibilityOption>
            val selectedOption: VisibilityOption

            data class Default(
                override val options: List<VisibilityOption>,
                override val selectedOption: VisibilityOption,
                override val isCreateMessageButtonEnabled: Boolean
            ) : Loaded

            /**
             * Moving from Default to this variant keeps options and selectedOption but drops the
             * button flag, which the class body sets to false.
             */
            data class ShowingPlayerSelectionDialog(
                override val options: List<VisibilityOption>,
                override val selectedOption: VisibilityOption
            ) : Loaded {
                // Not part of equals/toString; always disabled while the dialog is shown.
                override val isCreateMessageButtonEnabled: Boolean = false
            }
        }
    }
}
