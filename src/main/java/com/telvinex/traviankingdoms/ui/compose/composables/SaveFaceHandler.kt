/*
 * Passes the current gender, hair colour and face to the save callback, converting the face map's
 * keys from attribute enum values into their attribute property.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

internal class SaveFaceHandler(
        private val onSaveFace: (HeroFace.GenderType, Int, Map<String, String>) -> Unit,
        private val gender: MutableState<HeroFace.GenderType>,
        private val hairColor: MutableState<Int>,
        private val faceMap: MutableState<Map<HeroFace.Attribute, String>>)
    : () -> Unit {
    override fun invoke() = onSaveFace(gender.value, hairColor.value, faceMap.value.mapKeys { it.key.attribute })
}
