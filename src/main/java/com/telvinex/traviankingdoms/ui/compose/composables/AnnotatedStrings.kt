/*
 * Builds Compose inline icons and matching annotated strings for currency amounts. Each
 * *InlineContent function returns an InlineTextContent meant to be stored under a key. The paired
 * *AnnotatedString writes a placeholder with that same id, followed by a space and the amount. A
 * Text draws the icon only if its inlineContent map binds that id to the returned content.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants

/**
 * Picks the gold or candy drawable from the purchasable's currency and registers it under
 * currency.currency. That is the same id purchasableAnnotatedString writes, so both must be built
 * from the same currency.
 */
fun currencyInlineContent(
    purchasable: TravianConstants.HeroCustomizationsConfiguration.Purchasable,
    size: Int = 12
): InlineTextContent {
    val iconRes = when (purchasable.currency) {
        TravianConstants.HeroCustomizationsConfiguration.Purchasable.Currency.GOLD -> R.drawable.ic_card_game_gold
        TravianConstants.HeroCustomizationsConfiguration.Purchasable.Currency.CANDY -> R.drawable.ic_card_game_candy
    }
    val inlineContentKey = purchasable.currency.currency
    return createIconInlineContent(iconRes, inlineContentKey, size)
}

/**
 * Writes the placeholder id and then the price, so a price of 50 renders as the icon followed by "
 * 50". The currency key also serves as the alternate text.
 */
fun purchasableAnnotatedString(purchasable: TravianConstants.HeroCustomizationsConfiguration.Purchasable): AnnotatedString {
    return buildAnnotatedString {
        appendInlineContent(id = purchasable.currency.currency, alternateText = purchasable.currency.currency)
        append(" ${purchasable.price}")
    }
}

/**
 * The literal key "Candy" must match the id in candyAnnotatedString, and the gold and silver pairs
 * below pair their own keys the same way.
 */
fun candyInlineContent(
    size: Int = 12
): InlineTextContent {
    val iconRes = R.drawable.ic_card_game_candy
    val inlineContentKey = "Candy"
    return createIconInlineContent(iconRes, inlineContentKey, size)
}

fun candyAnnotatedString(candyAmount: Int): AnnotatedString {
    return buildAnnotatedString {
        appendInlineContent(id = "Candy", alternateText = "Candy")
        append(" ${candyAmount}")
    }
}

fun goldInlineContent(
    size: Int = 12
): InlineTextContent {
    val iconRes = R.drawable.ic_card_game_gold
    val inlineContentKey = "Gold"
    return createIconInlineContent(iconRes, inlineContentKey, size)
}

fun goldAnnotatedString(goldAmount: Int): AnnotatedString {
    return buildAnnotatedString {
        appendInlineContent(id = "Gold", alternateText = "Gold")
        append(" ${goldAmount}")
    }
}

fun silverInlineContent(
    size: Int = 12
): InlineTextContent {
    val iconRes = R.drawable.ic_card_game_silver
    val inlineContentKey = "Silver"
    return createIconInlineContent(iconRes, inlineContentKey, size)
}

fun silverAnnotatedString(silverAmount: Int): AnnotatedString {
    return buildAnnotatedString {
        appendInlineContent(id = "Silver", alternateText = "Silver")
        append(" ${silverAmount}")
    }
}

/**
 * The placeholder reserves a square of size sp in the line, vertically centred on the text, while
 * the image is drawn at size dp. With the default of 12, both are 12 units, and the key doubles as
 * the image's content description.
 */
fun createIconInlineContent(
    iconRes: Int,
    inlineContentKey: String,
    size: Int = 12
) = InlineTextContent(
    Placeholder(
        width = size.sp,
        height = size.sp,
        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
    )
) {
    StableImage(
        modifier = Modifier.size(size.dp),
        resId = iconRes,
        contentDescription = inlineContentKey,
    )
}

/**
 * Looks up the drawable id by name within the app's package through Resources.getIdentifier, which
 * yields 0 when no drawable has that name. It then builds the same content as
 * createIconInlineContent.
 */
fun createIconInlineContentFromName(
    context: Context,
    iconName: String,
    inlineContentKey: String,
    size: Int = 12
) = createIconInlineContent(context.resources.getIdentifier(
    iconName,
    "drawable",
    context.packageName
), inlineContentKey, size)
