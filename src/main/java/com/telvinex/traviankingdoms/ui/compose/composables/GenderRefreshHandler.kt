/*
 * Rerolls the face while keeping the current gender: it picks a random hair colour option for that
 * gender and replaces the whole face map with the gender's default customizations.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

internal class GenderRefreshHandler(
        private val gender: MutableState<HeroFace.GenderType>,
        private val hairColor: MutableState<Int>,
        private val faceMap: MutableState<Map<HeroFace.Attribute, String>>)
    : () -> Unit {
    override fun invoke() {
        hairColor.value = pickRandomOption(gender.value, HeroFace.Attribute.COLOR).toInt()
        faceMap.value = buildDefaultCustomizations(gender.value)
    }
}
