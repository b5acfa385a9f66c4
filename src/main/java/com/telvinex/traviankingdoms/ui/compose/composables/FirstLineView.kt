/*
 * Hosts the FirstLine composable inside a classic View so that non-Compose code can show a list of
 * chat text tokens. Assigning textTokens recomposes Content with the new list.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

import com.telvinex.traviankingdoms.chat.TextToken

class FirstLineView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    //region ================================ INTERNAL MUTABLES ================================

    var textTokens by mutableStateOf(listOf<TextToken>())

    //endregion ============================= END INTERNAL MUTABLES ==============================


    //region ================================== COMPOSE CONTENT ==================================

    @Composable
    override fun Content() {
        // Only assigning a new list reference triggers recomposition, because the state holds a
        // read-only List. Replacing the whole list is the way to update it.
        FirstLine(textTokens = textTokens)
    }

    //endregion ================================ END COMPOSE CONTENT ===============================

}
