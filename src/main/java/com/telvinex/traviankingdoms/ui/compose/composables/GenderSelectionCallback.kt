/*
 * Applies a gender choice and resets hair color and face features so they match the new gender.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

private fun onGenderSelected(
    selectedGender: HeroFace.GenderType,
    genderState: MutableState<HeroFace.GenderType>,
    hairColorState: MutableState<Int>,
    faceMapState: MutableState<Map<HeroFace.Attribute, String>>,
) {
    genderState.value = selectedGender

    // Hair color is drawn from the new gender's color options, so a color from the previous gender
    // is never carried over.
    val fattr = HeroFace.Attribute.COLOR
    val newColor = pickRandomOption(selectedGender, fattr).toInt()

    hairColorState.value = newColor

    faceMapState.value = buildDefaultCustomizations(selectedGender)
}
