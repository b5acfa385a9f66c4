/*
 * Click callback for one dropdown entry: it reports the bound attribute first, then closes the
 * dropdown by setting the shared flag to false.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState

internal class AttributeOptionClickHandler(
        private val onAttributeChosen: (HeroFaceDisplayAttribute) -> Unit,
        private val attribute: HeroFaceDisplayAttribute,
        private val showDropdown: MutableState<Boolean>)
    : () -> Unit {
    override fun invoke() {
        onAttributeChosen(attribute).also { showDropdown.value = false }
    }
}
