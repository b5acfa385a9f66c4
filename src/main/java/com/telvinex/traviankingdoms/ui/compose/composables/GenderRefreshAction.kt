/*
 * Rerolls hair color and resets face features for the gender already held in state. Unlike
 * onGenderSelected, it leaves the gender itself unchanged.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

private fun refreshFromGender(
    genderState: MutableState<HeroFace.GenderType>,
    hairColorState: MutableState<Int>,
    faceMapState: MutableState<Map<HeroFace.Attribute, String>>,
) {
    val fattr = HeroFace.Attribute.COLOR
    val newColor = pickRandomOption(genderState.value, fattr).toInt()
    hairColorState.value = newColor
    faceMapState.value = buildDefaultCustomizations(genderState.value)
}
