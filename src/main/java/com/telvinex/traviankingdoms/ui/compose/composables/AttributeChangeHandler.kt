/*
 * Stores the chosen display attribute, which onOptionChosen reads to decide what a picked option
 * edits.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState

private fun onAttributeChanged(
    attribute: HeroFaceDisplayAttribute,
    attributeState: MutableState<HeroFaceDisplayAttribute>,
) {
    attributeState.value = attribute
}
