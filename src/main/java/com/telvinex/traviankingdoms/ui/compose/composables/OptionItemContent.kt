/*
 * Renders one cell of a lazy grid of hero-face options. renderOption looks up the option by index
 * and decides whether the player has access to it and whether it is the chosen one. It then picks
 * the option composable that matches the attribute. A click either reports the option through
 * onOptionChosen or, for a locked purchasable cosmetic, reports it through
 * onPurchasableOptionClicked via PurchasableOptionClick.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.HeroFace

/**
 * Holds one grid's data and callbacks: renderOption indexes into items, and chosenOption is
 * compared by string equality to mark the selected cell.
 */
class OptionItemContent(
    private val items: List<String>,
    private val unlockedCustomizations: Map<HeroFace.Attribute, List<String>>,
    private val attribute: HeroFaceDisplayAttribute,
    private val chosenOption: String,
    private val onOptionChosen: (String) -> Unit,
    private val purchasableCosmetics: Map<String, TravianConstants.HeroCustomizationsConfiguration.Purchasable>,
    private val gender: HeroFace.GenderType,
    private val hairColor: Int,
    private val heroCandyAmount: Int,
    private val onPurchasableOptionClicked: (
        HeroFace.Attribute,
        String,
        TravianConstants.HeroCustomizationsConfiguration.Purchasable,
    ) -> Unit,
) {
    /**
     * Composes the cell for items[index] as a 72 dp child centred inside a Box.
     */
    @Composable
    fun renderOption(
        scope: LazyGridItemScope,
        index: Int,
    ) {
        val option = items[index]
        // Access holds if the attribute's unlocked list contains the option, if the option is
        // "None", or if the attribute is legacy. A missing list yields null, which is not equal to
        // true, so only the other two cases can then grant access.
        val haveAccess = unlockedCustomizations[attribute.attribute]?.contains(option) == true ||
            option == "None" ||
            attribute.isLegacy
        Box(modifier = Modifier) {
            // Selection is plain equality with chosenOption, independent of access, so a locked
            // option can still render as selected.
            val isSelected = option == chosenOption
            when (attribute.attribute) {
                // Hair colours are always clickable and select the option, with no access or
                // purchase check.
                HeroFace.Attribute.COLOR -> {
                    HeroFaceHairColorOption(
                        option = option,
                        selected = isSelected,
                        modifier = Modifier
                            .size(72.dp)
                            .clickable(
                                onClick = remember(onOptionChosen, option) {
                                    // remember keyed on the callback and option returns the same
                                    // click object across recompositions until either key changes.
                                    ChosenOptionClick(
                                        onOptionChosen = onOptionChosen,
                                        option = option,
                                    )
                                },
                            )
                            .align(Alignment.Center),
                    )
                }

                HeroFace.Attribute.COSMETIC -> {
                    // Purchasable only when the option is not "None", is a key of
                    // purchasableCosmetics, and the attribute is not legacy. Because the map's
                    // values are non-null, this also means chosenPurchasable is non-null here.
                    val cosmeticIsPurchasable =
                        option != "None" &&
                            purchasableCosmetics.containsKey(option) &&
                            !attribute.isLegacy
                    val chosenPurchasable = purchasableCosmetics[option]
                    // The cast widens the type from Modifier's companion object to the Modifier
                    // interface, so the var can later hold a chained modifier.
                    var clickableModifier = Modifier as Modifier
                    when {
                        // Access is checked first, so a cosmetic that is both unlocked and
                        // purchasable selects rather than buys. One that is neither gets no click
                        // handler at all.
                        haveAccess -> {
                            clickableModifier = clickableModifier
                                .clickable(
                                    onClick = remember(onOptionChosen, option) {
                                        ChosenOptionClick(
                                            onOptionChosen = onOptionChosen,
                                            option = option,
                                        )
                                    },
                                )
                        }

                        // Reached only for locked purchasable cosmetics; unlike the select
                        // handler, this click object is not remembered and is rebuilt on each
                        // composition.
                        cosmeticIsPurchasable -> {
                            clickableModifier = clickableModifier
                                .clickable(
                                    onClick = PurchasableOptionClick(
                                        onPurchasableOptionClicked = onPurchasableOptionClicked,
                                        option = option,
                                        purchasable = chosenPurchasable,
                                    ),
                                )
                        }
                    }
                    // The click handler, if any, is chained after the 72 dp size and before
                    // centring.
                    val clickModifier = Modifier
                        .size(72.dp)
                        .then(clickableModifier)
                        .align(Alignment.Center)
                    // showPrice follows cosmeticIsPurchasable, not access, so an unlocked cosmetic
                    // that is listed in purchasableCosmetics still shows its price. isUnlocked
                    // carries haveAccess.
                    HeroFaceCosmeticOption(
                        option = option,
                        type = gender,
                        hairColor = hairColor,
                        selected = isSelected,
                        isUnlocked = haveAccess,
                        showPrice = cosmeticIsPurchasable,
                        purchasable = chosenPurchasable,
                        heroCandyAmount = heroCandyAmount,
                        modifier = clickModifier,
                    )
                }

                // Facial-feature attributes ignore haveAccess and hairColor, and every option in
                // this branch is clickable.
                HeroFace.Attribute.EAR,
                HeroFace.Attribute.EYE,
                HeroFace.Attribute.EYEBROW,
                HeroFace.Attribute.MOUTH,
                HeroFace.Attribute.NOSE,
                -> HeroFaceAttributeDetailOption(
                    attribute = attribute.attribute,
                    option = option,
                    type = gender,
                    attributeSelected = isSelected,
                    modifier = Modifier
                        .size(72.dp)
                        .clickable(
                            onClick = remember(onOptionChosen, option) {
                                ChosenOptionTap(
                                    onOptionChosen = onOptionChosen,
                                    option = option,
                                )
                            },
                        )
                        .align(Alignment.Center),
                )

                else -> DefaultHeroFaceAttributeOption(
                    attribute = attribute.attribute,
                    option = option,
                    type = gender,
                    hairColor = hairColor,
                    selected = isSelected,
                    modifier = Modifier
                        .size(72.dp)
                        .clickable(
                            onClick = remember(onOptionChosen, option) {
                                // Attributes not matched above use the default view, which also
                                // gets hairColor and is clickable without an access check.
                                ChosenOptionSelect(
                                    onOptionChosen = onOptionChosen,
                                    option = option,
                                )
                            },
                        )
                        .align(Alignment.Center),
                )
            }
        }
    }
}
