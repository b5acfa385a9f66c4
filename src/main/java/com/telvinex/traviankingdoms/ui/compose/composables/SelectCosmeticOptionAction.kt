/*
 * Reports a cosmetic choice through onCosmeticSelected, always tagging it with the COSMETIC
 * attribute and passing along the purchasable item.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.HeroFace

private fun selectCosmeticOption(
    onCosmeticSelected: (HeroFace.Attribute, String, TravianConstants.HeroCustomizationsConfiguration.Purchasable) -> Unit,
    cosmeticOption: String,
    item: TravianConstants.HeroCustomizationsConfiguration.Purchasable?,
) {
    // item is asserted non-null, so a null item throws before the callback runs.
    onCosmeticSelected(
        HeroFace.Attribute.COSMETIC,
        cosmeticOption,
        item!!
    )
}
