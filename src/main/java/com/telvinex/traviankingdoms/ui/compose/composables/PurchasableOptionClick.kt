/*
 * Function object for a locked purchasable cosmetic: invoking it reports the COSMETIC attribute,
 * the option and its purchase configuration to the callback.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.HeroFace

internal class PurchasableOptionClick(
    private val onPurchasableOptionClicked: (
        HeroFace.Attribute,
        String,
        TravianConstants.HeroCustomizationsConfiguration.Purchasable,
    ) -> Unit,
    private val option: String,
    private val purchasable: TravianConstants.HeroCustomizationsConfiguration.Purchasable?,
) : (() -> Unit) {
    override fun invoke() {
        // The !! throws if purchasable is null; OptionItemContent builds this only for options
        // that are purchasableCosmetics keys.
        onPurchasableOptionClicked(HeroFace.Attribute.COSMETIC, option, purchasable!!)
    }
}
