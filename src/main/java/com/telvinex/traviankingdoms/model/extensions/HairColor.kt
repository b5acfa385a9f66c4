/*
 * Maps each hero hair color to the numbered drawable that the hero customization screen shows for
 * that color.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.HairColor

/**
 * The when is an expression over the enum with no else branch, so it must stay exhaustive. A new
 * HairColor constant will not compile until it gets a drawable here. The result is an Int drawable
 * resource id, and each constant needs its own branch because nothing here derives the resource
 * from the constant.
 */
fun HairColor.getColorIcon() = when(this) {
    HairColor.BLACK -> R.drawable.hero_customization_color0
    HairColor.BROWN -> R.drawable.hero_customization_color1
    HairColor.GREY -> R.drawable.hero_customization_color2
    HairColor.RED -> R.drawable.hero_customization_color3
    HairColor.YELLOW -> R.drawable.hero_customization_color4
    HairColor.WHITEBLONDE -> R.drawable.hero_customization_color5
    HairColor.BRIGHTBROWN -> R.drawable.hero_customization_color6
    HairColor.BLUEBLACK -> R.drawable.hero_customization_color7
    HairColor.LIGHTGREY -> R.drawable.hero_customization_color8
    HairColor.PINK -> R.drawable.hero_customization_color9
    HairColor.OMBRE_PINK -> R.drawable.hero_customization_color10
    HairColor.BLUE -> R.drawable.hero_customization_color11
    HairColor.OMBRE_BLUE -> R.drawable.hero_customization_color12
    HairColor.OMBRE_WINE -> R.drawable.hero_customization_color13
    HairColor.PURPLE -> R.drawable.hero_customization_color14
    HairColor.OMBRE_PURPLE -> R.drawable.hero_customization_color15
}
