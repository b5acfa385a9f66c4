/*
 * Applies a gender change by storing the new gender, then rerolling hair colour and rebuilding the
 * face map for it, so no choices from the previous gender remain.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

internal class GenderSelectionHandler(
        private val gender: MutableState<HeroFace.GenderType>,
        private val hairColor: MutableState<Int>,
        private val faceMap: MutableState<Map<HeroFace.Attribute, String>>)
    : (HeroFace.GenderType) -> Unit {
    /**
     * with makes newGender the receiver, so this in the two calls below is the new gender.
     */
    override fun invoke(newGender: HeroFace.GenderType) = with(newGender) {
        gender.value = newGender
        hairColor.value = pickRandomOption(this, HeroFace.Attribute.COLOR).toInt()
        faceMap.value = buildDefaultCustomizations(this)
    }
}
