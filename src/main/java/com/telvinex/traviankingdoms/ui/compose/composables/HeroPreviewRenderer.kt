package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.graphics.Point

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory

internal class HeroPreviewRenderer(
    private val context: Context,
    private val face: Map<HeroFace.Attribute, String>,
    private val gender: HeroFace.GenderType,
    private val hairColor: Int,
    private val size: Point,
    private val faceBitmap: MutableState<ImageBitmap?>,
) {
    /**
     * Draws the face at the given size in preview mode and passes the result, converted to
     * ImageBitmap, into the faceBitmap state.
     */
    fun render() {
        val bitmap = HeroImageFactory.createFaceBitmapSized(
            context,
            HeroImageFactory.HeroFaceImpl(face, gender, hairColor),
            size,
            true,
        )
        faceBitmap.value = bitmap.asImageBitmap()
    }
}
