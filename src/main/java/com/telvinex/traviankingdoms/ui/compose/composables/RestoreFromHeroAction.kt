/*
 * Copies a saved hero's gender, hair color and face map back into the editor state.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.runtime.MutableState
import com.telvinex.traviankingdoms.model.gen.HeroFace

fun restoreFromHero(heroFace: HeroFace, genderState: MutableState<HeroFace.GenderType>, hairColorState: MutableState<Int>, faceMapState: MutableState<Map<HeroFace.Attribute, String>>) {
    // A null field throws NullPointerException and leaves any fields set before it already
    // written.
    genderState.value = heroFace.gender!!
    hairColorState.value = heroFace.hairColor!!
    faceMapState.value = heroFace.face!!
}
