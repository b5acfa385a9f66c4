/*
 * Applies a picked option to the currently selected attribute. A color option becomes the hair
 * color integer, and any other option is written into or removed from the face map.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

private fun onOptionChosen(
    option: String,
    attributeState: MutableState<HeroFaceDisplayAttribute>,
    hairColorState: MutableState<Int>,
    faceMapState: MutableState<Map<HeroFace.Attribute, String>>,
) {
    if (attributeState.value.attribute == HeroFace.Attribute.COLOR) {
        // String.toInt throws NumberFormatException if the color option is not numeric.
        hairColorState.value = option.toInt()
    } else {
        // Works on a copy, and the whole map in state is replaced below.
        val newFaceMap = faceMapState.value.toMutableMap()
        // "None" clears the attribute instead of storing it
        if (option == "None") {
            newFaceMap.remove(attributeState.value.attribute)
        } else {
            newFaceMap[attributeState.value.attribute] = option
        }
        faceMapState.value = newFaceMap
    }
}
