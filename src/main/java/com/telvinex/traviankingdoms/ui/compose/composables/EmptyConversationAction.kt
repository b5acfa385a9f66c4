/*
 * A shared no-op callback, usable wherever a () -> Unit action is required.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

object EmptyConversationAction : () -> Unit {
    override fun invoke() {}
}
