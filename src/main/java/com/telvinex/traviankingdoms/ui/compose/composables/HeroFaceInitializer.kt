/*
 * Copies the gender, hair colour and face map of an existing HeroFace into shared state; each !!
 * throws if that field is null, so all three must be set.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

internal class HeroFaceInitializer(
        private val heroFace: HeroFace,
        private val gender: MutableState<HeroFace.GenderType>,
        private val hairColor: MutableState<Int>,
        private val faceMap: MutableState<Map<HeroFace.Attribute, String>>)
    : () -> Unit {
    override fun invoke() {
        gender.value = heroFace.gender!!
        hairColor.value = heroFace.hairColor!!
        faceMap.value = heroFace.face!!
    }
}
