/*
 * Reports the current selection through onSelect, turning the face map's enum keys into their
 * attribute strings.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

private fun notifySelection(
    onSelect: (HeroFace.GenderType, Int, Map<String, String>) -> Unit,
    genderState: MutableState<HeroFace.GenderType>,
    hairColorState: MutableState<Int>,
    faceMapState: MutableState<Map<HeroFace.Attribute, String>>,
) {
    // Keys are passed on as their attribute names
    val attributeFaceMap = faceMapState.value.mapKeys { it.key.attribute }

    // The state values are read once here, so onSelect receives the selection as it stands at this
    // moment.
    onSelect(genderState.value, hairColorState.value, attributeFaceMap)
}
