/*
 * Hosts the chat menu composable inside an ordinary Android view hierarchy. Items and onClick are
 * backed by Compose state, so setting either from view code recomposes Content with the new
 * values.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

class ChatMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Starts empty, so the menu renders no entries until items is assigned.
     */
    private val itemsState = mutableStateOf<List<ChatMenuItems>>(emptyList())
    private val onClickState = mutableStateOf<(ChatMenuItems) -> Unit>({})

    var items: List<ChatMenuItems>
        get() = itemsState.value
        set(value) {
            itemsState.value = value
        }

    var onClick: (ChatMenuItems) -> Unit
        get() = onClickState.value
        set(value) {
            onClickState.value = value
        }

    @Composable
    override fun Content() {
        chatMenu(items, onClick = onClick)
    }
}
