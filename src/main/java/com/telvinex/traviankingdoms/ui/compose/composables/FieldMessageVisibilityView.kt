/*
 * Lets classic View layouts and non-Compose code host the FieldMessageVisibility composable.
 * Callers configure the view by assigning its properties. Each property is backed by
 * mutableStateOf, so any assignment recomposes Content with the new values. Callbacks pass user
 * actions back out.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

class FieldMessageVisibilityView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    //region ================================ INTERNAL MUTABLES ================================

    var options by mutableStateOf(listOf(VisibilityOption.Me, VisibilityOption.Player(null)))
    /**
     * The default selection, Me, matches the first default option. The view itself never writes
     * this property, so the host must assign it, typically from onOptionChange, for a new choice
     * to show.
     */
    var selectedOption by mutableStateOf<VisibilityOption>(VisibilityOption.Me)
    /**
     * The default is a no-op. Assigning a new handler recomposes Content so that
     * FieldMessageVisibility receives the new handler.
     */
    var onOptionChange by mutableStateOf<(VisibilityOption) -> Unit> ({ })
    /**
     * The default does nothing until the host supplies a handler.
     */
    var onChoosePlayerButtonClick by mutableStateOf<() -> Unit> ({ })

    //endregion ============================= END INTERNAL MUTABLES ==============================


    //region ================================== COMPOSE CONTENT ==================================

    @Composable
    override fun Content() {
        // The composable always fills the view's width, whatever its other layout constraints.
        FieldMessageVisibility(
            options = options,
            selectedOption = selectedOption,
            onOptionChange = onOptionChange,
            onChoosePlayerButtonClick = onChoosePlayerButtonClick,
            modifier = Modifier.fillMaxWidth()
        )
    }

    //endregion ================================ END COMPOSE CONTENT ===============================

}
