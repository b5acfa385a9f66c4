package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroFace.Attribute
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory

/**
 * Face attribute value meaning that nothing is set for this attribute
 */
const val HERO_FACE_NONE = "none"

/**
 * Returns whether the HeroFace is male or not
 */
fun HeroFace.isMale(): Boolean {
    return gender == HeroFace.GenderType.MALE
}

/**
 * Returns whether or not this heroFace is deleted. Deleted means that one of these parameters are null:
 * gender, hairColor, face
 */
fun HeroFace.isDeleted(): Boolean {
    return gender == null || hairColor == null || face == null
}

/**
 * Returns the filenames of the preview cell images of this HeroFace's attribute
 */
fun HeroFace.getPreviewFileStrings(attribute: Attribute, type: String): List<String> {
    val files = mutableListOf<String>()

    when (attribute) {
        Attribute.COLOR -> {
            // Here type is a hair color index, and an unknown index falls back to black. A
            // non-numeric type makes toInt throw.
            val color = HeroImageFactory.hairColorNames[type.toInt()] ?: "black"
            // The beard preview is added only for males whose beard is set and is not
            // HERO_FACE_NONE.
            if (gender == HeroFace.GenderType.MALE && face?.get(Attribute.BEARD) != null && face?.get(Attribute.BEARD) != HERO_FACE_NONE) {
                files.add(getColorPreviewFileString(Attribute.BEARD, color))
            }
            files.add(getColorPreviewFileString(Attribute.HAIR, color))
        }
        Attribute.BEARD, Attribute.COSMETIC, Attribute.EAR, Attribute.EYE, Attribute.EYEBROW, Attribute.HAIR, Attribute.MOUTH, Attribute.NOSE -> {
            files.add(attribute.getPreviewFileString(gender, hairColor, type))
        }
        // Skin has no preview, so the result is an empty list.
        Attribute.SKIN -> {
        }
    }

    return files
}

/**
 * Returns an attribute filename just for color aware attributes
 */
private fun HeroFace.getColorPreviewFileString(attribute: Attribute, color: String): String {
    val suffix = if (isMale()) "male" else "female"

    // A missing face value becomes "0". The color suffix is appended only for hair and beard.
    return "hero_${suffix}_face_${attribute.attribute}${face?.get(attribute) ?: "0"}${if (attribute.isColorAware()) "_$color" else ""}_big"
}

/**
 * Returns whether the image of this HeroFace.Attribute depends on the hair color
 */
private fun Attribute.isColorAware(): Boolean {
    return when (this) {
        Attribute.HAIR,
        Attribute.BEARD -> true
        else -> false
    }
}

/**
 * Returns the filename of the ingame character image of this HeroFace's attribute
 * example "hero_female_face_mouth9_big"
 */
private fun Attribute.getPreviewFileString(genderType: HeroFace.GenderType, hairColor: Int?, type: String): String {
    val suffix = if (genderType == HeroFace.GenderType.MALE) "male" else "female"
    // A null hairColor uses index 0. If the index has no name, the color suffix is dropped.
    val colorName = HeroImageFactory.hairColorNames[hairColor ?: 0]

    return "hero_${suffix}_face_$attribute$type${if (this.isColorAware() && colorName != null) "_$colorName" else ""}_big"
}
