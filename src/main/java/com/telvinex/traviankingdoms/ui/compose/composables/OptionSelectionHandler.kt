/*
 * Applies a chosen option to whichever attribute is currently selected: the colour attribute
 * stores the option as an integer hair colour, while any other attribute is written into the face
 * map.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

internal class OptionSelectionHandler(
        private val attribute: MutableState<HeroFaceDisplayAttribute>,
        private val hairColor: MutableState<Int>,
        private val faceMap: MutableState<Map<HeroFace.Attribute, String>>)
    : (String) -> Unit {
    override fun invoke(option: String) {
        attribute.value.run {
            if (this.attribute == HeroFace.Attribute.COLOR) {
                hairColor.value = option.toInt()
            } else {
                // "None" clears the attribute from the face
                faceMap.value.toMutableMap().apply {
                    if (option == "None") remove(this@run.attribute)
                    else put(this@run.attribute, option)
                }.also { faceMap.value = it }
            }
        }
    }
}
