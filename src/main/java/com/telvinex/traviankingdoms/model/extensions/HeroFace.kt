/*
 * Builds preview drawable names for hero face customization and decides which gender an attribute
 * choice needs. getPreviewFileStrings picks the builder by attribute. COLOR rebuilds the hair
 * preview, plus the beard preview for males with a beard, in the new color. Every other face part
 * gets a single name from the chosen type and the hero's hairColor. Names follow the pattern
 * hero_, then gender, then _face_, then the attribute string and type, an optional color suffix,
 * and finally _big. getGenderForAttribute reads the male and female type lists from the
 * customization config. It tells whether a type belongs to the current gender, the other gender or
 * neither.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory

val HeroFace.isMale: Boolean
    get() {
        return gender == HeroFace.GenderType.MALE
    }

val HeroFace.isDeleted: Boolean
    get() {
        // A face missing its gender, hair color or face parts counts as deleted.
        return gender == null || hairColor == null || face == null
    }

/**
 * Only hair and beard previews carry a color suffix in their file name.
 */
private val HeroFace.Attribute.isColorAware
    get() = when (this) {
        HeroFace.Attribute.HAIR,
        HeroFace.Attribute.BEARD -> true
        else -> false
    }

fun HeroFace.getPreviewFileStrings(attribute: HeroFace.Attribute, type: String): List<String> {
    val result = ArrayList<String>()
    when (attribute) {
        HeroFace.Attribute.COLOR -> {
            // For COLOR, type is the color index as text. toInt throws on non-numeric text, and a
            // null lookup falls back to black.
            val color = HeroImageFactory.HAIR_COLOR_NAMES[type.toInt()] ?: "black"
            // The beard comes first in the list and is added only for males whose beard is set and
            // not "none".
            if (gender == HeroFace.GenderType.MALE && face?.get(HeroFace.Attribute.BEARD) != null
                && face?.get(HeroFace.Attribute.BEARD) != HERO_FACE_NONE
            ) {
                result.add(getColorPreviewFileString(HeroFace.Attribute.BEARD, color))
            }

            result.add(getColorPreviewFileString(HeroFace.Attribute.HAIR, color))
        }
        HeroFace.Attribute.HAIR,
        HeroFace.Attribute.COSMETIC,
        HeroFace.Attribute.EYE,
        HeroFace.Attribute.BEARD,
        HeroFace.Attribute.EYEBROW,
        HeroFace.Attribute.MOUTH,
        HeroFace.Attribute.NOSE,
        HeroFace.Attribute.EAR -> {
            // For example, a male hero choosing HAIR type 3 gets hero_male_face_, then HAIR's
            // attribute string and 3, then an underscore with his hair color's name, then _big.
            result.add(attribute.getPreviewFileString(gender, hairColor, type))
        }
        else -> {}
    }
    return result
}

/**
 * Builds the name for a newly chosen type. A null gender counts as female, and a null color uses
 * index 0. The color suffix is added only for hair or beard, and only when the name lookup gives a
 * value.
 */
private fun HeroFace.Attribute.getPreviewFileString(genderType: HeroFace.GenderType?, color: Int?, type: String): String {

    var result = "hero_"
    result += if (genderType == HeroFace.GenderType.MALE) {
        "male"
    } else {
        "female"
    }
    val colorString = HeroImageFactory.HAIR_COLOR_NAMES[color ?: 0]
    result += "_face_" + attribute + type
    if (isColorAware && colorString != null) {
        result += "_$colorString"
    }
    return "${result}_big"
}

private fun HeroFace.getColorPreviewFileString(attribute: HeroFace.Attribute, color: String): String {
    var result = "hero_"
    result += if (this.isMale) {
        "male"
    } else {
        "female"
    }
    // Unlike the builder above, this keeps the face's current type for the attribute, using "0"
    // when it is unset. It takes the color name from the caller instead of hairColor.
    result += "_face_" + attribute.attribute + (face?.get(attribute) ?: "0")
    if (attribute.isColorAware) {
        result += "_$color"
    }
    return "${result}_big"
}

fun HeroFace.GenderType.getOtherGender() = when (this) {
    HeroFace.GenderType.MALE -> HeroFace.GenderType.FEMALE
    HeroFace.GenderType.FEMALE -> HeroFace.GenderType.MALE
}

const val HERO_FACE_NONE = "none"

/**
 * Returns null when no gender is known and MALE for any beard choice. Otherwise it returns the
 * current gender if its configured types for the attribute include type. It returns the opposite
 * gender if only that gender's types do, and null if neither does.
 */
fun getGenderForAttribute(currentGender: HeroFace.GenderType?, attribute: HeroFace.Attribute, type: String): HeroFace.GenderType? {

    if (currentGender == null) {
        return null
    }

    if (attribute == HeroFace.Attribute.BEARD) {
        return HeroFace.GenderType.MALE
    }

    val validTypes =  when (currentGender) {
        HeroFace.GenderType.MALE -> {
            TravianConstants.heroCustomizationsConfig.options.male
        }
        HeroFace.GenderType.FEMALE -> {
            TravianConstants.heroCustomizationsConfig.options.female
        }
    }

    val otherValidTypes =  when (currentGender) {
        HeroFace.GenderType.MALE -> {
            TravianConstants.heroCustomizationsConfig.options.female
        }
        HeroFace.GenderType.FEMALE -> {
            TravianConstants.heroCustomizationsConfig.options.male
        }
    }

    // The current gender is checked first, so a type listed for both genders keeps the current
    // gender.
    if (validTypes[attribute]?.contains(type) == true) {
        return currentGender
    }

    if (otherValidTypes[attribute]?.contains(type) == true) {
        return currentGender.getOtherGender()
    }

    return null
}
