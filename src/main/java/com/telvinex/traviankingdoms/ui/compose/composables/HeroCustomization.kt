/*
 * Builds the hero face editor: an avatar preview with a gender switch and a randomize button, a
 * dropdown of face attributes, a grid of options for the chosen attribute, and reset and save
 * buttons. HeroCustomization keeps the edited gender, face map and hair color as local state tied
 * to the incoming HeroFace. It derives the option lists from the static customization
 * configuration through getAvailableOptions and writes each tapped option back into the face map.
 * Only onSaveFace and onPurchasableOptionClicked report anything to the caller. Option tiles build
 * drawable names at run time and look them up by name, and an id of 0 means there is no image for
 * that option.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.config.TravianConstants.HeroCustomizationsConfiguration.Availability
import com.telvinex.traviankingdoms.config.TravianConstants.HeroCustomizationsConfiguration.Purchasable
import com.telvinex.traviankingdoms.model.enums.HairColor
import com.telvinex.traviankingdoms.model.extensions.getColorIcon
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.compose.shapes.HeroCustomizationPurchaseBackgroundShape
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * accentColor is the outer ring of each gender button and the border of the gender chooser,
 * mutedColor is the wide middle ring, and highlightColor fills a selected, unpressed button.
 */
private val accentColor = Color(0xFF9A9389)
private val mutedColor = Color(0xFFDAD8D5)
private val highlightColor = Color(0xFFEDEAE7)

/**
 * The nested boxes draw concentric rings of 1, 3, 1 and 1 pixels around an AndroidView whose
 * background drawable reflects the selected and pressed state, with the gender icon on top. Clicks
 * use no indication, so the pressed look comes only from the drawables chosen by
 * setGenderBackground.
 */
@Composable
private fun GenderButtonImpl(
    isSelected: Boolean,
    type: HeroFace.GenderType,
    interactionSource: MutableInteractionSource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // A state list, so adding or removing a press recomposes the button. Each Release or Cancel
    // removes the press it belongs to, so two overlapping presses keep the button pressed until
    // both have ended.
    val interactions = remember { mutableStateListOf<Interaction>() }

    // Tracks the presses that are currently in progress
    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is PressInteraction.Press -> interactions.add(interaction)
                is PressInteraction.Release -> interactions.remove(interaction.press)
                is PressInteraction.Cancel -> interactions.remove(interaction.press)
            }
        }
    }

    val isIdle = interactions.isEmpty()
    val pressed = !isIdle
    // Ring widths are given in raw pixels and converted with the current density, so each ring is
    // a whole number of pixels on every screen.
    val density = LocalDensity.current

    // A selected button cannot be clicked again
    val clickable = if (isSelected) Modifier else Modifier.clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = onClick
    )

    // clickable is applied before the padding, so the outer ring is part of the touch area too.
    Box(
        modifier = modifier
            .then(Modifier.background(accentColor).then(clickable))
            .padding(with(density) { 1.toDp() })
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(mutedColor)
                .padding(with(density) { 3.toDp() })
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(Color.White)
                    .padding(with(density) { 1.toDp() })
            ) {
                // The highlight fill appears only while selected and idle. During a press, only
                // the pressed drawable shows through.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .then(if (isSelected && isIdle) Modifier.background(highlightColor) else Modifier)
                        .then(Modifier.padding(with(density) { 1.toDp() }))
                ) {
                    // factory sets the first background. update runs again when isSelected or
                    // pressed change, so the platform view follows every press and release.
                    AndroidView(
                        factory = { context ->
                            val view = View(context)
                            setGenderBackground(view, isSelected, pressed)
                            view
                        },
                        modifier = Modifier.fillMaxSize(),
                        update = { view -> setGenderBackground(view, isSelected, pressed) }
                    )
                    // Exhaustive over GenderType, so a new gender value will not compile until it
                    // has an icon here.
                    val icon = when (type) {
                        HeroFace.GenderType.MALE -> R.drawable.ic_gender_male
                        HeroFace.GenderType.FEMALE -> R.drawable.ic_gender_female
                    }
                    StableImage(icon, Modifier.align(Alignment.Center).scale(0.9f))
                }
            }
        }
    }
}

/**
 * Wraps GenderButtonImpl with its own remembered interaction source, so press tracking keeps the
 * same source for the whole life of the button.
 */
@Composable
private fun GenderButton(
    isSelected: Boolean,
    type: HeroFace.GenderType,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val defaultInteractionSource = remember { MutableInteractionSource() }

    GenderButtonImpl(isSelected, type, defaultInteractionSource, onClick, modifier = modifier)
}

/**
 * Stacks the male button above the female one with equal weight. The button matching type is
 * selected and therefore not clickable, so onSelect only fires with the other gender.
 */
@Composable
private fun GenderChooser(
    type: HeroFace.GenderType,
    onSelect: ((HeroFace.GenderType) -> Unit),
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.then(
            Modifier
                .border(.5.dp, accentColor)
                .padding(LayoutValues.tinySpacing)
        )
    ) {
        GenderButton(type == HeroFace.GenderType.MALE, HeroFace.GenderType.MALE, { onSelect.invoke(HeroFace.GenderType.MALE) }, modifier = Modifier.fillMaxWidth().weight(1f))
        Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
        GenderButton(type == HeroFace.GenderType.FEMALE, HeroFace.GenderType.FEMALE, { onSelect.invoke(HeroFace.GenderType.FEMALE) }, modifier = Modifier.fillMaxWidth().weight(1f))
    }
}

/**
 * heroFace is the saved face. heroCustomizations lists owned option numbers per attribute.
 * attribute, when not null, is the attribute shown first. legacyCustomizations holds the legacy
 * options per attribute. heroCandyAmount is used to flag candy prices the hero cannot pay.
 */
@Composable
fun HeroCustomization(
    heroFace: HeroFace,
    heroCustomizations: Map<HeroFace.Attribute, List<Int>>,
    attribute: HeroFaceDisplayAttribute?,
    legacyCustomizations: Map<HeroFace.Attribute, List<String>>,
    heroCandyAmount: Int,
    onSaveFace: (gender: HeroFace.GenderType, faceMap: Map<HeroFace.Attribute, String>, hairColor: Int) -> Unit,
    onPurchasableOptionClicked: (attribute: HeroFace.Attribute, option: String, purchasable: Purchasable) -> Unit,
    modifier: Modifier = Modifier
) {
    // All three edit states are keyed on heroFace, so passing a new HeroFace (for example after a
    // save) throws away the edits. The !! requires gender, face and hairColor to be set.
    var gender by remember(heroFace) { mutableStateOf(heroFace.gender!!) }
    var faceMap by remember(heroFace) { mutableStateOf(heroFace.face!!) }
    var hairColor by remember(heroFace) { mutableStateOf(heroFace.hairColor!!) }
    // Recomputed on every composition against the saved face. Randomizing twice can return to the
    // saved face, and then hasChanged is false again.
    val hasChanged = heroFace.gender != gender ||
        !areCustomizationsEqual(heroFace.face!!, faceMap) ||
        heroFace.hairColor != hairColor
    // Keyed on gender, so switching gender resets the chosen attribute. The attribute parameter
    // always wins when it is not null. Otherwise the default is BEARD for male and COLOR for
    // female, because BEARD is not offered to female heroes.
    var selectedAttribute: HeroFaceDisplayAttribute by remember(gender) {
        mutableStateOf(
            attribute ?: if (gender == HeroFace.GenderType.MALE) HeroFaceDisplayAttribute(HeroFace.Attribute.BEARD)
            else HeroFaceDisplayAttribute(HeroFace.Attribute.COLOR)
        )
    }
    // Legacy options the hero does not already own as regular customizations
    val filteredLegacyCustomizations by remember(legacyCustomizations, heroCustomizations) {
        derivedStateOf {
            // Option strings are compared to owned numbers through toInt, so legacy options must
            // be numeric. Example: legacy COSMETIC ["5","7"] with owned [7] leaves ["5"]. An
            // attribute whose list empties keeps its key with an empty list.
            legacyCustomizations.map { (legacyAttribute, options) ->
                legacyAttribute to options.filter { option ->
                    heroCustomizations[legacyAttribute]?.contains(option.toInt()) != true
                }
            }.toMap()
        }
    }
    val legacyAttributes by remember(filteredLegacyCustomizations) {
        derivedStateOf {
            // Produces one entry marked as legacy for every attribute with a non-empty list in
            // filteredLegacyCustomizations, and these entries are appended after the regular attributes.
            filteredLegacyCustomizations.filter { it.value.isNotEmpty() }.keys.map { HeroFaceDisplayAttribute(it, true) }
        }
    }
    // Not remembered, so the configuration is filtered again on every recomposition of this
    // screen.
    val options = getAvailableOptions(gender, heroCustomizations, filteredLegacyCustomizations)
    // Null when the configuration is missing or has no order for the attribute, and then the grid
    // keeps the order of the option list.
    val sortOrder by remember(selectedAttribute) {
        derivedStateOf {
            TravianConstants.heroCustomizationsConfig?.sortOrder?.get(selectedAttribute.attribute)
        }
    }
    val attributes by remember(filteredLegacyCustomizations, gender) {
        derivedStateOf {
            // Regular attributes in enum declaration order, minus GENDER and, for female heroes,
            // BEARD.
            HeroFace.Attribute.values()
                .filter { (gender != HeroFace.GenderType.FEMALE || it != HeroFace.Attribute.BEARD) && it != HeroFace.Attribute.GENDER }
                .map { HeroFaceDisplayAttribute(it) } + legacyAttributes
        }
    }
    // True when the equipped cosmetic is a legacy one the hero does not own
    val legacyCosmeticEquipped by remember(faceMap, heroCustomizations, filteredLegacyCustomizations) {
        derivedStateOf {
            val cosmetic = faceMap[HeroFace.Attribute.COSMETIC]
            // "None" stands for no cosmetic. Only a numeric cosmetic that is not owned and is
            // listed in the filtered legacy map counts, so toInt must succeed for any other value.
            cosmetic != null &&
                cosmetic != "None" &&
                heroCustomizations[HeroFace.Attribute.COSMETIC]?.contains(cosmetic.toInt()) != true &&
                filteredLegacyCustomizations[HeroFace.Attribute.COSMETIC]?.contains(cosmetic) == true
        }
    }
    // Saving needs at least one change and no unowned legacy cosmetic. Reset stays available, so
    // the user can always return to the saved face.
    val saveChangesButtonEnabled by remember(hasChanged, legacyCosmeticEquipped) {
        derivedStateOf { hasChanged && !legacyCosmeticEquipped }
    }

    ConstraintLayout(modifier = modifier) {
        // The avatar row sits at the top and the buttons are pinned to the bottom. The options
        // grid is stretched between the attribute chooser and the buttons, so it takes the
        // remaining height.
        val (avatarRow, attributeChooser, optionsList, buttons) = createRefs()

        Row(
            modifier = Modifier
                .height(150.dp)
                .constrainAs(avatarRow) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
        ) {
            // IntrinsicSize.Min sizes the box to the avatar, so the warning banner below is
            // exactly as wide as the preview.
            Box(modifier = Modifier.width(IntrinsicSize.Min)) {
                HeroAvatar(faceMap, gender, hairColor)
                if (legacyCosmeticEquipped) {
                    Text(
                        text = stringResource(2131953875),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.5.dp, end = 0.5.dp, bottom = 0.5.dp)
                            .background(Color(0xDDF0EFEB))
                            .padding(LayoutValues.tinySpacing)
                            .align(Alignment.BottomCenter),
                        textAlign = TextAlign.Center
                    )
                }
            }
            Spacer(modifier = Modifier.width(LayoutValues.defaultSpacing))
            Column {
                GenderChooser(
                    gender,
                    { newGender ->
                        gender = newGender
                        // A gender switch throws the old face away for a random one. COLOR is
                        // added back from the current hairColor because buildDefaultCustomizations
                        // skips COLOR and COSMETIC, so any cosmetic is dropped.
                        faceMap = buildDefaultCustomizations(newGender) + (HeroFace.Attribute.COLOR to hairColor.toString())
                    },
                    modifier = Modifier.fillMaxWidth().weight(2f / 3)
                )
                Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))
                // Randomizes the face for the current gender
                TravianButton(
                    stringResource(2131954230),
                    true,
                    {
                        // Same rebuild as a gender switch, but it keeps the current gender. The
                        // cosmetic is dropped here as well.
                        faceMap = buildDefaultCustomizations(gender) + (HeroFace.Attribute.COLOR to hairColor.toString())
                    },
                    Modifier.fillMaxWidth().weight(1f / 3)
                )
            }
        }

        // Picking an entry in the dropdown replaces selectedAttribute, which also updates
        // sortOrder and the grid contents.
        HeroFaceAttributeChooser(
            selectedAttribute,
            attributes,
            Modifier.constrainAs(attributeChooser) {
                top.linkTo(avatarRow.bottom)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            }
        ) { selectedAttribute = it }
        Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))

        // Owned numbers become strings so they can be compared with option strings. Legacy entries
        // read from the filtered legacy map and regular ones from getAvailableOptions, and the !!
        // requires the attribute to be a key there. The tile matching the current faceMap value,
        // or "None", is shown as selected.
        HeroFaceAttributeOptionsList(
            heroCustomizations.mapValues { (_, values) -> values.map { it.toString() } },
            TravianConstants.heroCustomizationsConfig.purchasable[HeroFace.Attribute.COSMETIC] ?: emptyMap(),
            sortOrder,
            heroCandyAmount,
            selectedAttribute,
            (if (selectedAttribute.isLegacy) filteredLegacyCustomizations else options)[selectedAttribute.attribute]!!,
            faceMap[selectedAttribute.attribute] ?: "None",
            gender,
            hairColor,
            { option ->
                if (selectedAttribute.attribute == HeroFace.Attribute.COLOR) {
                    // A color tile also changes hairColor, so hair, beard and cosmetic tiles and
                    // the avatar redraw in the new color. Color options must be numeric.
                    hairColor = option.toInt()
                }
                // Adding to the map builds a new map, which changes the state and recomposes. A
                // legacy entry writes under its underlying attribute key.
                faceMap = faceMap + (selectedAttribute.attribute to option)
            },
            onPurchasableOptionClicked,
            Modifier.constrainAs(optionsList) {
                top.linkTo(attributeChooser.bottom)
                bottom.linkTo(buttons.top)
                start.linkTo(parent.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        )

        Column(
            modifier = Modifier
                .wrapContentHeight()
                .constrainAs(buttons) {
                    bottom.linkTo(parent.bottom)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                }
        ) {
            Spacer(modifier = Modifier.height(LayoutValues.defaultSpacing))
            // Reverts all changes to the original face
            TravianButton(
                stringResource(2131954231),
                hasChanged,
                {
                    // Restores the saved objects themselves, so hasChanged becomes false and both
                    // buttons disable.
                    gender = heroFace.gender!!
                    faceMap = heroFace.face!!
                    hairColor = heroFace.hairColor!!
                },
                Modifier.height(50.dp).fillMaxWidth(),
                TravianButtonType.CANCEL
            )
            Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
            // Sends the current edits to the caller. Once a new heroFace arrives, the remember
            // keys reset the local state to it.
            TravianButton(
                stringResource(2131953844),
                saveChangesButtonEnabled,
                { onSaveFace(gender, faceMap, hairColor) },
                Modifier.height(50.dp).fillMaxWidth()
            )
        }
    }
}

/**
 * Shows the localized name of the current attribute on a dropdown-style button. Tapping opens a
 * menu with every entry in attributes, and picking one reports it through onSelect and closes the
 * menu. A new Loca instance is created on each composition.
 */
@Composable
private fun HeroFaceAttributeChooser(
    attribute: HeroFaceDisplayAttribute,
    attributes: List<HeroFaceDisplayAttribute>,
    modifier: Modifier = Modifier,
    onSelect: (HeroFaceDisplayAttribute) -> Unit
) {
    val loca = Loca.createLocaInstance(LocalContext.current)

    // Keep track if the context menu should be visible or hidden
    var isContextMenuVisible by remember { mutableStateOf(false) }

    Box(modifier = modifier) {
        TravianSelectionButton(
            attribute.getDisplayName(loca),
            { isContextMenuVisible = true },
            Modifier.fillMaxWidth(),
            showDropdownIndicator = true
        )
        DropdownMenu(
            expanded = isContextMenuVisible,
            onDismissRequest = {
                isContextMenuVisible = false
            }, modifier = Modifier.fillMaxWidth()
        ) {
            attributes.forEach { item ->
                DropdownMenuItem(onClick = {
                    onSelect.invoke(item)
                    isContextMenuVisible = false
                }) {
                    Text(text = item.getDisplayName(loca))
                }
            }
        }
    }
}

/**
 * Tile for feature-only attributes: it draws just the option image, with no silhouette and no hair
 * color. When the drawable lookup returns 0, only the background and border show.
 */
@Composable
internal fun HeroFaceAttributeDetailOption(
    attribute: HeroFace.Attribute,
    option: String,
    type: HeroFace.GenderType,
    attributeSelected: Boolean,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Box(
        modifier = modifier.then(
            Modifier
                .background(Color(if (attributeSelected) 0xFFF1FFC1 else 0xFFFFFFFF))
                .border(1.5.dp, Color(if (attributeSelected) 0xFF9A9389 else 0xFFDAD8D5))
        )
    ) {
        val drawable = getOptionDrawableId(context, attribute, option, type)
        if (drawable != 0) {
            StableImage(drawable, Modifier.fillMaxSize())
        }
    }
}

@Composable
private fun HeroFaceAttributeOptionsList(
    heroCustomizations: Map<HeroFace.Attribute, List<String>>,
    purchasableCosmetics: Map<String, Purchasable>,
    sortOrder: List<String>?,
    heroCandyAmount: Int,
    attribute: HeroFaceDisplayAttribute,
    updatedOptions: List<String>,
    originalOption: String,
    type: HeroFace.GenderType,
    hairColor: Int,
    onSelect: (String) -> Unit,
    onPurchasableOptionClicked: (attribute: HeroFace.Attribute, option: String, purchasable: Purchasable) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each sortOrder entry is replaced by the matching option. Options that sortOrder does not
    // name are left out, and a repeated name repeats the tile. Example: sortOrder ["3","1","9"]
    // with options ["1","2","3"] gives ["3","1"].
    val options = sortOrder?.mapNotNull { it -> updatedOptions.firstOrNull { option -> option == it } } ?: updatedOptions
    // Adaptive columns fit as many columns of at least 72dp as the width allows. Every tile is
    // made square with aspectRatio.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(72.dp),
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // A tile is selected when it equals the option currently in the edited face, not the saved
        // one.
        items(options) { option ->
            val selected = originalOption == option
            when (attribute.attribute) {
                HeroFace.Attribute.COLOR -> HeroFaceHairColorOption(
                    option,
                    selected,
                    Modifier.aspectRatio(1f).clickable { onSelect.invoke(option) }
                )
                HeroFace.Attribute.COSMETIC -> {
                    val purchasable = purchasableCosmetics[option]
                    // A cosmetic with no purchase entry is always unlocked. A purchasable one is
                    // unlocked only if its number is in the owned list.
                    val isUnlocked = purchasable == null || heroCustomizations[attribute.attribute]?.contains(option) == true
                    HeroFaceCosmeticOption(
                        option,
                        type,
                        hairColor,
                        selected,
                        isUnlocked,
                        !isUnlocked,
                        purchasable,
                        heroCandyAmount,
                        Modifier.aspectRatio(1f).clickable {
                            // Tapping a locked cosmetic never changes the face. It reports the
                            // purchase request instead, and the caller decides what happens.
                            if (isUnlocked) {
                                onSelect.invoke(option)
                            } else if (purchasable != null) {
                                onPurchasableOptionClicked.invoke(attribute.attribute, option, purchasable)
                            }
                        }
                    )
                }
                // Every attribute not listed here, HAIR and BEARD included, falls through to the
                // default tile, which draws a silhouette and uses the hair color.
                HeroFace.Attribute.EAR,
                HeroFace.Attribute.EYE,
                HeroFace.Attribute.EYEBROW,
                HeroFace.Attribute.MOUTH,
                HeroFace.Attribute.NOSE -> HeroFaceAttributeDetailOption(
                    attribute.attribute,
                    option,
                    type,
                    selected,
                    Modifier.aspectRatio(1f).clickable { onSelect.invoke(option) }
                )
                else -> DefaultHeroFaceAttributeOption(
                    attribute.attribute,
                    option,
                    type,
                    hairColor,
                    selected,
                    Modifier.aspectRatio(1f).clickable { onSelect.invoke(option) }
                )
            }
        }
    }
}

/**
 * Layers a gender silhouette, the cosmetic image, and for locked options a lock icon and a price
 * label. Locked layers are desaturated and drawn at 40% opacity.
 */
@Composable
internal fun HeroFaceCosmeticOption(
    option: String,
    type: HeroFace.GenderType,
    hairColor: Int,
    selected: Boolean,
    isUnlocked: Boolean,
    showPrice: Boolean,
    purchasable: Purchasable?,
    heroCandyAmount: Int,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Box(
        modifier = modifier.then(
            Modifier
                .background(Color(if (selected) 0xFFF1FFC1 else 0xFFFFFFFF))
                .border(1.5.dp, Color(if (selected) 0xFF9A9389 else 0xFFDAD8D5))
        )
    ) {
        val silhouette = when (type) {
            HeroFace.GenderType.MALE -> R.drawable.hero_male_face_silhouette
            HeroFace.GenderType.FEMALE -> R.drawable.hero_female_face_silhouette
        }
        // Locked cosmetics are shown greyed out and faded
        val colorFilter = if (isUnlocked) null else ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
        StableImage(
            silhouette,
            Modifier.fillMaxSize().then(if (isUnlocked) Modifier else Modifier.alpha(0.4f)),
            colorFilter = colorFilter
        )
        // The "None" tile shows only the silhouette and never a lock or price.
        if (option != "None") {
            val drawable = getOptionDrawableIdForHair(context, HeroFace.Attribute.COSMETIC, option, type, hairColor)
            if (drawable != 0) {
                val cosmeticColorFilter = if (isUnlocked) null else ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })
                StableImage(
                    drawable,
                    Modifier.fillMaxSize().then(if (isUnlocked) Modifier else Modifier.alpha(0.4f)),
                    colorFilter = cosmeticColorFilter
                )
            }
            if (!isUnlocked) {
                StableImage(
                    R.drawable.ic_cosmetic_locked,
                    Modifier.fillMaxSize().padding(LayoutValues.smallSpacing)
                )
                if (showPrice) {
                    // The caller sets showPrice only when the option is locked. Locked implies a
                    // purchase entry exists, so purchasable is never null at this point.
                    purchasable!!
                    // The key is the currency identifier, so the annotated price string can embed
                    // the currency icon inline.
                    val inlineContent = mapOf(purchasable.currency.currency to currencyInlineContent(purchasable))
                    val price = purchasableAnnotatedString(purchasable)
                    val horizontalPadding = when (purchasable.currency) {
                        Purchasable.Currency.GOLD -> LayoutValues.smallSpacing
                        Purchasable.Currency.CANDY -> LayoutValues.tinySpacing
                    }
                    // Candy prices turn red when they exceed the hero's candy. Example: a price of
                    // 30 with 25 candy is red, and a price of 25 is black. Gold prices are always
                    // black.
                    Text(
                        text = price,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .fillMaxWidth()
                            .padding(horizontal = horizontalPadding)
                            .padding(top = 23.dp)
                            .background(Color(0xFFFFFFFF), HeroCustomizationPurchaseBackgroundShape)
                            .border(1.dp, Color(0xFF9A9389), HeroCustomizationPurchaseBackgroundShape),
                        color = if (purchasable.currency == Purchasable.Currency.CANDY && purchasable.price > heroCandyAmount) Color.Red else Color.Black,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        inlineContent = inlineContent
                    )
                }
            }
        }
    }
}

/**
 * Shows the color swatch for a numeric hair color option, with a thicker-looking border when
 * selected.
 */
@Composable
internal fun HeroFaceHairColorOption(
    option: String,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = modifier.then(
            Modifier.border(1.5.dp, Color(if (selected) 0xFF9A9389 else 0xFFDAD8D5))
        )
    ) {
        // A non-numeric option makes toInt throw NumberFormatException, which is a subclass of
        // IllegalArgumentException. It is caught here as well and leaves the tile empty.
        val iconColor = try {
            HairColor.fromValue(option.toInt()).getColorIcon()
        } catch (e: IllegalArgumentException) {
            null
        }
        // A resource id of 0 is treated as no icon.
        if (iconColor != null && iconColor != 0) {
            StableImage(iconColor, Modifier.fillMaxSize())
        }
    }
}

/**
 * Tile for every other attribute: a gender silhouette with the option drawn on top, using the hair
 * color variant where one exists.
 */
@Composable
internal fun DefaultHeroFaceAttributeOption(
    attribute: HeroFace.Attribute,
    option: String,
    type: HeroFace.GenderType,
    hairColor: Int,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    Box(
        modifier = modifier.then(
            Modifier
                .background(Color(if (selected) 0xFFF1FFC1 else 0xFFFFFFFF))
                .border(1.5.dp, Color(if (selected) 0xFF9A9389 else 0xFFDAD8D5))
        )
    ) {
        val silhouette = when (type) {
            HeroFace.GenderType.MALE -> R.drawable.hero_male_face_silhouette
            HeroFace.GenderType.FEMALE -> R.drawable.hero_female_face_silhouette
        }
        StableImage(silhouette, Modifier.fillMaxSize())
        if (option != "None") {
            val drawable = getOptionDrawableIdForHair(context, attribute, option, type, hairColor)
            if (drawable != 0) {
                StableImage(drawable, Modifier.fillMaxSize())
            }
        }
    }
}

/**
 * The localization key is "Hero_Face_" or "Hero_Face_Legacy_" followed by the attribute's
 * attribute value, so each legacy entry needs its own key.
 */
internal fun HeroFaceDisplayAttribute.getDisplayName(loca: Loca.LocaInstance): String =
    if (isLegacy) loca.getString("Hero_Face_Legacy_" + attribute.attribute)
    else loca.getString("Hero_Face_" + attribute.attribute)

/**
 * Converts the base face part filename into a customization name. Example: a base of
 * hero_male_face becomes hero_customization_male_ followed by attribute.attribute and the option.
 * getIdentifier returns 0 when no drawable has that name.
 */
private fun getOptionDrawableId(context: Context, attribute: HeroFace.Attribute, option: String, gender: HeroFace.GenderType): Int {
    // Treated as inactive when no special rule configuration is loaded.
    val isDynastyActive = TravianConstants.specialRuleConfig?.isDynastyActive() ?: false
    val baseName: String = HeroImageFactory.getAttributePrefix(gender == HeroFace.GenderType.MALE, isDynastyActive, attribute)
    val name = baseName.replace("_face", "").replace("hero_", "hero_customization_") + "_" + attribute.attribute + option
    return context.resources.getIdentifier(name, "drawable", context.packageName)
}

private fun getOptionDrawableIdForHair(context: Context, attribute: HeroFace.Attribute, option: String, gender: HeroFace.GenderType, haircolorInt: Int): Int {
    val isDynastyActive = TravianConstants.specialRuleConfig?.isDynastyActive() ?: false
    // Unlike getOptionDrawableId, this keeps the base filename as it is and just appends the
    // attribute and the option.
    val baseName = HeroImageFactory.getAttributePrefix(gender == HeroFace.GenderType.MALE, isDynastyActive, attribute) + "_" + attribute.attribute + option
    // Hair and beard images exist once per hair color
    val name = if (option != "None" && (attribute == HeroFace.Attribute.HAIR || attribute == HeroFace.Attribute.BEARD)) {
        // hairColor is used directly as an index into HAIR_COLOR_NAMES, so it must be within that
        // array's range.
        baseName + "_" + HeroImageFactory.HAIR_COLOR_NAMES[haircolorInt]
    } else {
        baseName
    }
    return context.resources.getIdentifier(name, "drawable", context.packageName)
}

/**
 * Selects one of four backgrounds, one for each combination of selected and pressed.
 */
private fun setGenderBackground(whichButton: View, isSelected: Boolean, isPressed: Boolean) {
    if (isSelected && !isPressed) {
        whichButton.setBackgroundResource(R.drawable.gender_button_background_selected)
    } else if (isSelected && isPressed) {
        whichButton.setBackgroundResource(R.drawable.gender_button_background_selected_pressed)
    } else if (!isSelected && isPressed) {
        whichButton.setBackgroundResource(R.drawable.top_tier_tab_unselected_pressed)
    } else {
        whichButton.setBackgroundResource(R.drawable.top_tier_tab_unselected)
    }
}

/**
 * Gives a random option to every attribute except COSMETIC, COLOR and GENDER, and except BEARD for
 * female heroes. Identity comparison of enum constants behaves like equality.
 */
internal fun buildDefaultCustomizations(value: HeroFace.GenderType): Map<HeroFace.Attribute, String> {
    val result = mutableMapOf<HeroFace.Attribute, String>()
    for (attribute in HeroFace.Attribute.values()) {
        if ((attribute !== HeroFace.Attribute.COSMETIC) && (attribute !== HeroFace.Attribute.COLOR) && (attribute !== HeroFace.Attribute.GENDER) && (value !== HeroFace.GenderType.FEMALE || attribute !== HeroFace.Attribute.BEARD)) {
            result[attribute] = pickRandomOption(value, attribute)
        }
    }
    return result
}

/**
 * Chooses a random option from the gender's configured list, re-rolling when the pick is in the
 * externs list.
 */
internal fun pickRandomOption(value: HeroFace.GenderType, attribute: HeroFace.Attribute): String {
    val options: Map<HeroFace.Attribute, List<String>> = when (value) {
        HeroFace.GenderType.MALE -> TravianConstants.heroCustomizationsConfig.options.male
        HeroFace.GenderType.FEMALE -> TravianConstants.heroCustomizationsConfig.options.female
    }
    val privileged: Map<HeroFace.Attribute, List<String>> = TravianConstants.heroCustomizationsConfig.externs
    val max = Math.random()
    // Math.random is in [0, 1), so the index runs from 0 to size - 1. Example: size 5 and 0.73
    // give 3. A missing attribute gives size 0, and the !! below then throws.
    val rand = Math.floor(max * (options[attribute]?.size ?: 0)).toInt()
    if (privileged.containsKey(attribute)) {
        // Re-rolls only when externs for the attribute are fewer than the options. Otherwise an
        // extern pick is returned as it is.
        if (privileged[attribute]!!.size < options[attribute]!!.size) {
            for (cosmeticName in privileged[attribute]!!) {
                if (cosmeticName == options[attribute]!![rand]) {
                    // try again
                    return pickRandomOption(value, attribute)
                }
            }
        }
    }
    return options[attribute]!![rand]
}

/**
 * Returns true as soon as an availability rule that names the option blocks it. A DATE rule blocks
 * until its date has passed, and it requires a date. A PRIVILEGE rule blocks options that are
 * neither purchasable nor owned. Purchasable options stay unlocked here so they can be shown with
 * a price.
 */
private fun isOptionLocked(
    availabilities: List<Availability>,
    purchasable: Map<String, Purchasable>,
    attribute: HeroFace.Attribute,
    option: String,
    customizationsJson: Map<HeroFace.Attribute, List<Int>>
): Boolean {
    // The current time is read once, so every DATE rule in one call is checked against the same
    // moment.
    val now = TravianDate()
    for (avail in availabilities) {
        if (avail.types[attribute]?.contains(option) == true) {
            when (avail.requirement) {
                Availability.Requirement.DATE -> {
                    if (avail.from!!.after(now)) {
                        return true
                    }
                }
                Availability.Requirement.PRIVILEGE -> {
                    // continue moves on to the next rule, so a later rule can still lock an owned
                    // option.
                    if (!purchasable.containsKey(option)) {
                        // Options the hero already owns are not locked
                        if (customizationsJson.containsKey(attribute) &&
                            customizationsJson[attribute]!!.any { it.toString() == option }
                        ) {
                            continue
                        }
                        return true
                    }
                }
            }
        }
    }
    return false
}

/**
 * For each attribute of the gender's configuration, keeps the options that are not externs, not
 * locked by availability rules, and not in the filtered legacy list, because those appear under
 * their legacy entry instead. Owned numbers are matched as strings inside isOptionLocked.
 */
fun getAvailableOptions(
    gender: HeroFace.GenderType,
    heroCustomizations: Map<HeroFace.Attribute, List<Int>>,
    filteredLegacyCosmetics: Map<HeroFace.Attribute, List<String>>
): Map<HeroFace.Attribute, List<String>> {
    val externs: Map<HeroFace.Attribute, List<String>> = TravianConstants.heroCustomizationsConfig.externs
    val availability: List<Availability> = TravianConstants.heroCustomizationsConfig.availability
    val purchasable: Map<HeroFace.Attribute, Map<String, Purchasable>> = TravianConstants.heroCustomizationsConfig.purchasable
    val genderOptions = when (gender) {
        HeroFace.GenderType.MALE -> TravianConstants.heroCustomizationsConfig.options.male
        HeroFace.GenderType.FEMALE -> TravianConstants.heroCustomizationsConfig.options.female
    }!!
    // Filtering works on a copy, so the shared configuration map is never modified. The result has
    // the same keys as the gender options.
    val result = genderOptions.toMutableMap()
    for ((attribute, options) in genderOptions) {
        result[attribute] = options!!.filter { option ->
            !(externs[attribute] ?: emptyList()).contains(option) &&
                !isOptionLocked(availability, purchasable[attribute] ?: emptyMap(), attribute, option, heroCustomizations) &&
                filteredLegacyCosmetics[attribute]?.contains(option) != true
        }
    }
    return result
}

/**
 * Equal key counts together with one key set containing the other mean the key sets are identical,
 * and then every value is compared. Example: {HAIR:"3"} against {HAIR:"3", BEARD:"1"} fails at the
 * size check.
 */
private fun areCustomizationsEqual(map1: Map<HeroFace.Attribute, String>, customizationsJson: Map<HeroFace.Attribute, String>): Boolean {
    if (map1.size != customizationsJson.size) {
        return false
    }
    if (!map1.keys.containsAll(customizationsJson.keys)) {
        return false
    }
    val keySet: Set<HeroFace.Attribute> =
        map1.keys
    for (attr in keySet) {
        if (map1[attr] != customizationsJson[attr]) {
            return false
        }
    }
    return true
}
