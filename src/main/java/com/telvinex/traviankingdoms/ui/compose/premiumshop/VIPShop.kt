/*
 * Renders the VIP premium-shop offers as a lazy grid of tiles. drawOffersList creates one
 * LocaInstance and hands each Offer to fillOffersGrid, which picks one of three thin wrappers by
 * offer type. All three wrappers call drawOfferBase and differ only in whether the tile uses the
 * taller special layout. drawOfferBase reads the OfferStatus to decide whether the tile is
 * clickable, which label sits over the icon, the bottom bar's background, and what the bar shows:
 * plain text, a price with inline icons, or a countdown. The prestige helpers build the inline
 * star content and the requirement text, which refers to that content by the "prestige" id.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.compose.composables.FontSizeRange
import com.telvinex.traviankingdoms.ui.compose.composables.PrestigeStars
import com.telvinex.traviankingdoms.ui.compose.composables.hasBadge
import com.telvinex.traviankingdoms.ui.compose.composables.AutoSizeText
import com.telvinex.traviankingdoms.ui.compose.composables.CountdownText
import com.telvinex.traviankingdoms.ui.compose.composables.candyInlineContent
import com.telvinex.traviankingdoms.ui.compose.composables.candyAnnotatedString
import com.telvinex.traviankingdoms.ui.compose.composables.goldInlineContent
import com.telvinex.traviankingdoms.ui.compose.composables.goldAnnotatedString
import com.telvinex.traviankingdoms.ui.compose.composables.silverInlineContent
import com.telvinex.traviankingdoms.ui.compose.composables.silverAnnotatedString
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus.Available.ConfirmationDialog
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus.CandyStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus.CooldownStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus.DefaultOfferStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus.GoldStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus.SilverStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus.SpecialOfferStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus.Unavailable
import com.telvinex.traviankingdoms.ui.compose.premiumshop.OfferStatus.VideoAdStatus
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopVIPShopViewModel.Offer
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopVIPShopViewModel.OfferType
import com.telvinex.traviankingdoms.util.localization.Loca.LocaInstance
import com.telvinex.traviankingdoms.util.ui.WebImage

import kotlin.NoWhenBranchMatchedException

// Splits the text right before and right after each "{{prestigeIcon}}" placeholder
private val prestigeIconSplitRegex = "{{prestigeIcon}}".replace("{", "\\{").replace("}", "\\}")
    .let { "(?<=$it)|(?=$it)" }.toRegex()

/**
 * Normal offer tile: passes isSpecial = false, so it gets the 45dp banner and bar and the 58dp
 * icon.
 */
@Composable
fun drawDefaultOffer(name: String, offerStatus: DefaultOfferStatus, iconUrl: String, backgroundUrl: String,
                     onClick: () -> Unit, loca: LocaInstance, modifier: Modifier = Modifier) {
    drawOfferBase(name, offerStatus, false, iconUrl, backgroundUrl, onClick, loca, modifier)
}


/**
 * Full-width offer tile: passes isSpecial = true, which shrinks the banner and bar to 30dp and
 * enlarges the icon to 80dp, leaving more of the 155dp height for artwork.
 */
@Composable
fun drawSpecialOffer(name: String, offerStatus: SpecialOfferStatus, iconUrl: String, backgroundUrl: String,
                     onClick: () -> Unit, loca: LocaInstance, modifier: Modifier = Modifier) {
    drawOfferBase(name, offerStatus, true, iconUrl, backgroundUrl, onClick, loca, modifier)
}

/**
 * Video-ad tiles use the normal layout; only their status types (VideoAdCooldown,
 * VideoAdUnavailable) trigger special branches in drawOfferBase.
 */
@Composable
fun drawVideoAdOffer(name: String, offerStatus: VideoAdStatus, iconUrl: String, backgroundUrl: String,
                     onClick: () -> Unit, loca: LocaInstance, modifier: Modifier = Modifier) {
    drawOfferBase(name, offerStatus, false, iconUrl, backgroundUrl, onClick, loca, modifier)
}

/**
 * Draws one 155dp-high tile in two stacked parts: a weighted artwork area with the name banner,
 * product icon and quantity or lock label, and a fixed-height bottom bar showing the price or
 * state. Every branch depends on the runtime subtype of status, and several branches cast status
 * to a marker interface, so each status subtype must implement the interface its branch casts to.
 */
@Composable
private fun drawOfferBase(name: String, status: OfferStatus, isSpecial: Boolean, iconUrl: String, backgroundUrl: String,
                          onOfferClicked: () -> Unit, loca: LocaInstance, modifier: Modifier = Modifier) {

    // Only Available statuses make the tile clickable and show the quantity label; every other
    // status ignores taps.
    val isAvailable = status is OfferStatus.Available
    // The clip comes before clickable, so the press indication is confined to the rounded corners.
    Box(
        modifier = modifier
            .height(155.dp)
            .fillMaxWidth()
            .dropShadow2(borderRadius = largeRadius)
            .clip(RoundedCornerShape(largeRadius))
            .then(
                if (isAvailable) Modifier.clickable(onClick = onOfferClicked)
                else Modifier
            )
    ) {
        // The bar below has a fixed height and the upper Box takes the rest. For a normal tile
        // that leaves 155 − 45 = 110dp; for a special tile it leaves 125dp.
        Column {
            Box(Modifier.weight(1f)) {
                // In a Compose preview, LocalInspectionMode is true, so bundled drawables replace
                // network images that cannot load there.
                if (LocalInspectionMode.current) {
                    StableImage(
                        R.drawable.bg_premium_shop_background_placeholder,
                        Modifier.fillMaxSize(),
                        ContentScale.Crop,
                    )
                } else {
                    // If the background URL fails to load, the bundled placeholder is drawn
                    // instead. Crop fills the whole area regardless of the image's aspect ratio.
                    WebImage(
                        url = backgroundUrl,
                        Modifier.fillMaxSize(),
                        scale = ContentScale.Crop,
                        painter = painterResource(id = R.drawable.bg_premium_shop_background_placeholder)
                    )
                }

                // Box stacks its children, so this column is drawn on top of the background image.
                Column(Modifier.fillMaxSize()) {
                    Box(Modifier
                        .fillMaxWidth()
                        .height(if (isSpecial) 30.dp else 45.dp)
                        .shopOutline()
                        .applyBannerBackground()
                        .padding(LayoutValues.extraSmallSpacing)
                    ) {
                        // Text shrinks between 14sp and 8sp to fit at most two lines, so long
                        // offer names stay inside the fixed banner height.
                        AutoSizeText(name, fontSizeRange = FontSizeRange(8.sp, 14.sp),
                            modifier = Modifier.align(Alignment.Center),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            maxLines = 2,
                        )
                    }

                    // The icon area gets the height the banner leaves. A normal tile has roughly
                    // 110 − 45 = 65dp for a 58dp icon; a special tile has 125 − 30 = 95dp for an
                    // 80dp icon.
                    Box(Modifier
                        .fillMaxWidth()
                        .weight(1f)) {
                        // Same preview substitution as for the background, applied to the product
                        // icon.
                        if (LocalInspectionMode.current) {
                            StableImage(
                                R.drawable.ic_premium_shop_product_placeholder,
                                Modifier
                                    .size(if (isSpecial) 80.dp else 58.dp)
                                    .align(Alignment.Center),
                                ContentScale.Crop,
                            )
                        } else {
                            // No contentScale is given here, unlike the background, so WebImage's
                            // own default applies.
                            WebImage(
                                url = iconUrl,
                                modifier = Modifier
                                    .size(if (isSpecial) 80.dp else 58.dp)
                                    .align(Alignment.Center),
                                painter = painterResource(id = R.drawable.ic_premium_shop_product_placeholder)
                            )
                        }

                        // Full-size overlay whose only job is to pin the label to the bottom
                        // centre of the icon area.
                        Box(Modifier
                            .fillMaxSize()) {
                            // The cast requires every Available status and VideoAdCooldown to
                            // implement ItemAmountStatus. The string receives amount and total
                            // under the placeholder names "quantity" and "limit".
                            if (isAvailable || status is OfferStatus.Unavailable.VideoAdCooldown) {
                                EndAlignedLabel(
                                    loca.getString(R.string.client_premium_d456270f,
                                        "quantity", (status as OfferStatus.ItemAmountStatus).amount,
                                        "limit", status.total),
                                    VerticalLabelAlignment.Bottom,
                                    Modifier.align(Alignment.BottomCenter),
                                    config = LabelConfig.WhiteIsh,
                                )
                            } else if (status is OfferStatus.Unavailable.Prestige || status is OfferStatus.Unavailable.VideoAdUnavailable) {
                                // Prestige-locked and unavailable video-ad offers show a lock icon
                                // instead of the quantity. Other statuses, such as Purchased or
                                // Cooldown, show nothing here.
                                EndAlignedLabel(
                                    R.drawable.ic_cosmetic_locked_trimmed, VerticalLabelAlignment.Bottom,
                                    Modifier.align(Alignment.BottomCenter),
                                    config = LabelConfig.WhiteIsh,
                                )
                            }
                        }
                    }
                }


            }

            // Because this when is used as an expression with no else, it must cover every status.
            // Default and Candy dialogs get the light background, Gold dialogs the orange one, and
            // all Unavailable states the gold one.
            Box(Modifier
                .fillMaxWidth()
                .height(if (isSpecial) 30.dp else 45.dp)
                .withFlatShadow()
                .then(when (status) {
                        is OfferStatus.Available.Default, is OfferStatus.Available.ConfirmationDialog.Candy ->
                            Modifier.applyLightBackground()
                        is OfferStatus.Available.ConfirmationDialog.Gold ->
                            Modifier.applyOrangeBackground()
                        is OfferStatus.Unavailable ->
                            Modifier.applyGoldBackground()
                    }
                )
                .padding(LayoutValues.extraSmallSpacing)) {
                // Statuses that need only a fixed caption: free offers and unavailable video ads
                // supply their own string id, while Purchased uses a fixed resource.
                if (status is OfferStatus.Available.Default.Free || status == Unavailable.Purchased ||
                    status is Unavailable.VideoAdUnavailable) {
                    // Shrinks like the banner's name to fit two lines in the fixed bar height.
                    AutoSizeText(stringResource(when (status) {
                            is OfferStatus.Available.Default.Free -> status.buttonTextId
                            // Purchased is compared by equality, so it must be a single object
                            // rather than a class with instances.
                            Unavailable.Purchased -> R.string.client_premium_8009b3a5
                            is Unavailable.VideoAdUnavailable -> status.buttonTextId
                            else -> 0
                        }),
                        FontSizeRange(8.sp, 14.sp),
                        Modifier.align(Alignment.Center),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        maxLines = 2)
                } else if (status is ConfirmationDialog.Gold || status is ConfirmationDialog.Candy ||
                    status is OfferStatus.Available.Default.Silver || status is OfferStatus.Available.Default.Candy ||
                    status is Unavailable.Prestige || status is Unavailable.NotEnoughCurrency) {
                    // Maps each placeholder id to the composable drawn in its place. The Text
                    // below gets this map, so an id used in the string but missing from the map
                    // renders nothing.
                    val inlineContent = mutableMapOf<String, InlineTextContent>()
                    // Exactly one icon is registered, chosen in the same order as the text below.
                    // Gold dialogs and not-enough-gold both use the gold icon, and likewise for
                    // silver and candy.
                    if (status is ConfirmationDialog.Gold || status is Unavailable.NotEnoughCurrency.Gold)
                        inlineContent["Gold"] = goldInlineContent()
                    else if (status is OfferStatus.Available.Default.Silver || status is Unavailable.NotEnoughCurrency.Silver)
                        inlineContent["Silver"] = silverInlineContent()
                    else if (status is ConfirmationDialog.Candy || status is OfferStatus.Available.Default.Candy ||
                        status is Unavailable.NotEnoughCurrency.Candy)
                        inlineContent["Candy"] = candyInlineContent()
                    else if (status is Unavailable.Prestige)
                        // The "prestige" key must match the id passed to appendInlineContent in
                        // createRequiredString.
                        inlineContent["prestige"] = createPrestigeStarContent(
                            status.prestigeLevel
                        )

                    // Builds the visible text by the same grouping as the icon map. Each cast
                    // relies on the status implementing GoldStatus, SilverStatus or CandyStatus.
                    val text = when {
                        status is ConfirmationDialog.Gold || status is Unavailable.NotEnoughCurrency.Gold -> {
                            // Gold prices are read through price.amount, while the silver and
                            // candy branches pass price directly.
                            goldAnnotatedString((status as GoldStatus).price.price)
                        }
                        status is OfferStatus.Available.Default.Silver || status is Unavailable.NotEnoughCurrency.Silver -> {
                            silverAnnotatedString((status as SilverStatus).price)
                        }
                        status is ConfirmationDialog.Candy || status is OfferStatus.Available.Default.Candy ||
                                status is Unavailable.NotEnoughCurrency.Candy -> {
                            candyAnnotatedString((status as CandyStatus).price)
                        }
                        status is Unavailable.Prestige -> {
                            // Prestige-locked offers show the requirement text with the star icon
                            // instead of a price.
                            createRequiredString()
                        }
                        else -> AnnotatedString("")
                    }

                    // Bold, centred text; the inline map turns the placeholders into icons.
                    Text(text, Modifier.align(Alignment.Center),
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        inlineContent = inlineContent,)
                } else if (status is Unavailable.Cooldown || status is Unavailable.VideoAdCooldown) {
                    // Both cooldown kinds read their end time through CooldownStatus, so each must
                    // implement it. The countdown is inserted under the "countdown" placeholder
                    // name.
                    CountdownText(
                        2131957573,
                        "countdown",
                        (status as CooldownStatus).timestamp,
                        stringResource(R.string.client_premium_120cf6df),
                        loca,
                        Modifier.align(Alignment.Center),
                        fontWeight = FontWeight.Bold
                    )
                } else {
                    // Any status that matches none of the three groups above stops composition
                    // with this exception.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }
}

/**
 * Builds one LocaInstance from the current context and shares it with every tile.
 * GridCells.Adaptive fits as many columns of at least 155dp as the width allows: at 340dp wide
 * with 8dp spacing, (340 + 8) / (155 + 8) ≈ 2.1, giving 2 columns.
 */
@Composable
fun drawOffersList(offers: List<Offer>, onOfferClicked: (Offer) -> Unit, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val loca = LocaInstance(context)

    LazyVerticalGrid(
        columns = GridCells.Adaptive(155.dp),
        modifier = modifier,
        contentPadding = PaddingValues(top = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)) {
        fillOffersGrid(offers, onOfferClicked, loca, this)
    }
}

/**
 * Takes the grid scope as an ordinary parameter and adds one item per offer. The click lambda
 * closes over the offer, so the callback receives the tapped Offer.
 */
private fun fillOffersGrid(
    offers: List<Offer>,
    onOfferClicked: (Offer) -> Unit,
    loca: LocaInstance,
    lazyGridScope: LazyGridScope
) {
    // Offer ids serve as item keys, so they must be unique in the list; Compose's lazy grid
    // rejects duplicate keys. Special offers span maxLineSpan, the whole row, so with 2 columns a
    // special tile fills a row by itself.
    lazyGridScope.items(offers,
        key = { offer -> offer.id },
        span = { offer -> GridItemSpan(if (offer.offerType is OfferType.SpecialOffer) maxLineSpan else 1) }
    ) { offer ->
        when (val offerType = offer.offerType) {
            is OfferType.DefaultOffer ->
                drawDefaultOffer(
                    offer.name,
                    offerType.status,
                    offer.iconUrl,
                    offer.backgroundUrl,
                    { onOfferClicked(offer) },
                    loca,
                )
            is OfferType.SpecialOffer ->
                drawSpecialOffer(
                    offer.name,
                    offerType.status,
                    offer.iconUrl,
                    offer.backgroundUrl,
                    { onOfferClicked(offer) },
                    loca,
                )
            is OfferType.VideoAdOffer ->
                drawVideoAdOffer(
                    offer.name,
                    offerType.status,
                    offer.iconUrl,
                    offer.backgroundUrl,
                    { onOfferClicked(offer) },
                    loca,
                )
        }
    }
}

/**
 * Returns an inline slot 36sp wide and 20sp high, vertically centred on the text line, and draws
 * the prestige stars centred in it. The width is fixed whatever the prestige level, so the stars
 * must fit within 36sp.
 */
@Composable
private fun createPrestigeStarContent(prestige: Int): InlineTextContent {
    hasBadge(prestige)
    return InlineTextContent(
        Placeholder(
            36.sp,
            20.sp,
            PlaceholderVerticalAlign.Center
        )
    ) {
        // fillMaxHeight makes the Box span the slot's 20sp, so Alignment.Center centres the stars
        // vertically.
        Box(Modifier.fillMaxHeight()) {
            PrestigeStars(
                prestige,
                Modifier.align(Alignment.Center),
                wrapContent = true
            )
        }
    }
}

/**
 * Turns the localized requirement string into an AnnotatedString in which the "{{prestigeIcon}}"
 * placeholder becomes the "prestige" inline content. The Text that shows it must therefore receive
 * a map with a "prestige" entry, as drawOfferBase provides.
 */
@Composable
private fun createRequiredString(): AnnotatedString {
    // The regex uses a lookbehind and a lookahead, so it cuts on both sides of each placeholder
    // and leaves the placeholder text as a part of its own. For example, "{{prestigeIcon}} needed" becomes
    // "{{prestigeIcon}}" and " needed".
    val splitString = stringResource(R.string.client_premium_b7e13c6d)
        .split(prestigeIconSplitRegex)

    // A part becomes inline content only when it equals the placeholder exactly. The second
    // argument is the alternate text used where the inline content cannot be shown; every other
    // part is appended unchanged.
    return AnnotatedString.Builder().apply {
        splitString.forEach { part ->
            if (part == "{{prestigeIcon}}") appendInlineContent(
                "prestige",
                "prestige"
            )
            else append(part)
        }
    }.toAnnotatedString()
}
