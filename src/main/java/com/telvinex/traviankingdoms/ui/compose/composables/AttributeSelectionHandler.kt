/*
 * Callback that writes the newly chosen attribute into shared Compose state, so readers of that
 * state recompose.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState

internal class AttributeSelectionHandler(
        private val attribute: MutableState<HeroFaceDisplayAttribute>)
    : (HeroFaceDisplayAttribute) -> Unit {
    override fun invoke(newAttribute: HeroFaceDisplayAttribute) {
        attribute.value = newAttribute
    }
}
