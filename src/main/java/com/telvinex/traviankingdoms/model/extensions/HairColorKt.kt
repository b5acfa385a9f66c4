/*
 * Maps each HairColor to its hero customization drawable. The when has no else branch and is used
 * as a return value, so adding a HairColor value stops compilation until a branch is added here.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.enums.HairColor

/**
 * Returns the corresponding drawable resource for a HairColor
 */
fun HairColor.getColorIcon(): Int {
    // Drawable suffixes run from 0 to 12 in branch order, so PINK uses color9, for example. Each
    // index is written out by hand here and is not computed from the enum ordinal.
    return when (this) {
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
    }
}
