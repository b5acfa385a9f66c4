/*
 * Declares what a view model for writing a map field message offers: suspend calls change the
 * text, add players, pick a visibility option, set societies and create the message. state moves
 * from Loading to a Loaded variant, and eventFlow is a SharedFlow with a star-projected element
 * type.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.ui.compose.composables.VisibilityOption
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IMapCreateFieldMessageViewModel {
    val state: StateFlow<State>
    val eventFlow: SharedFlow<*>

    suspend fun dismissDialog()
    suspend fun updateText(text: String)
    suspend fun openPlayerSelection()
    suspend fun addPlayer(playerId: Int, playerName: String)
    suspend fun selectVisibility(newOption: VisibilityOption)
    /**
     * Takes a star-projected list, so any element type is accepted at this level.
     */
    suspend fun setSocieties(societies: List<*>)
    suspend fun createMessage()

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
