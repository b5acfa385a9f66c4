/*
 * Wraps an auto-extend switch callback so the held state is written first, and then the outer
 * handler receives the same checked value.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.runtime.MutableState

private class ProductDetailAutoExtendToggle(
    private val onToggled: (Boolean) -> Unit,
    private val state: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        state.value = checked
        onToggled(checked)
    }
}
