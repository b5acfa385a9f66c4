/*
 * Drives an Animatable drawable in a repeating start and stop cycle until the given scope stops
 * being active.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.graphics.drawable.Animatable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.widget.Button
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage
import com.telvinex.traviankingdoms.ui.compose.composables.goldAnnotatedString
import com.telvinex.traviankingdoms.ui.compose.composables.goldInlineContent
import com.telvinex.traviankingdoms.util.getLabelForDuration
import com.telvinex.traviankingdoms.util.getLabelForDurationHoursOrDays
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.AnimatableDecodedListener
import com.telvinex.traviankingdoms.util.ui.AnimatedWebPImage
import com.telvinex.traviankingdoms.util.ui.WebImage
import kotlin.random.Random
import kotlinx.coroutines.launch
import androidx.compose.ui.graphics.Paint as ComposePaint

// Plays the animation for 1.5 s, then stops it for the interval from random(), while the scope is active.
private suspend fun launchAnimatedDecode(scope: CoroutineScope, decoder: Animatable) {
    while (true) {
        // The scope is checked only once per cycle, so a cancelled scope ends the loop on the next
        // pass.
        if (!scope.isActive) break
        decoder.start()
        delay(1500)
        decoder.stop()
        delay(randomTimeMillis())
    }
}

/*
 * Builds Compose cards for a premium shop: a detail panel for one product, compact cards for
 * boosts and great deals that share one framed layout, credit package tiles, a warning row and a
 * gold feature button. Boost and GreatDeal pass their status, countdown and promotion labels as a
 * content lambda into BundleBase. BundleBase places that content over the image area and draws a
 * price bar below it, whose background depends on the price type and on whether the item is
 * highlighted. Every remote image falls back to a bundled drawable in inspection mode; otherwise
 * it loads the URL with that drawable as its placeholder. Credit package amounts are painted on a
 * native canvas in two passes, stroke then fill, by helpers that measure glyph bounds to center
 * the text. A file-level seeded Random backs randomTimeMillis.
 */
/**
 * This creates a random time between [minTimeMillis] and [maxTimeMillis].
 * @param minTimeMillis The minimum time in milliseconds.
 * @param maxTimeMillis The maximum time in milliseconds.
 * @return A random time between [minTimeMillis] and [maxTimeMillis].
 */
internal fun randomTimeMillis(minTimeMillis: Long = 10000, maxTimeMillis: Long = 20000): Long {
    // Kotlin's nextLong(from, until) includes the lower bound and excludes the upper one, so the
    // defaults yield 10000..19999 ms. It throws IllegalArgumentException when minTimeMillis is not
    // below maxTimeMillis.
    return random.nextLong(minTimeMillis, maxTimeMillis)
}

/**
 * Seeded once from System.nanoTime() when this file's top-level properties are initialized, and
 * shared by every randomTimeMillis call.
 */
private val random = Random(System.nanoTime())

/**
 * Full detail panel for one product: a banner with a header, a close button and the icon,
 * type-specific corner labels over the icon, the feature list, and a bottom row holding the buy
 * button and, for available boosts, the auto-extend switch. Closing, buying and switch changes are
 * reported through the callbacks. The panel itself keeps only the switch position.
 */
@Composable
fun ProductDetail(
    product: PremiumShopProduct,
    onCloseClick: () -> Unit,
    onBuyButtonClick: () -> Unit,
    onAutoExtendSwitchToggled: (enabled: Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Localization helper reused below for the duration label and the quantity/limit string.
    val loca = Loca.LocaInstance(LocalContext.current)
    // Seeded from the product only on first composition. Because remember has no key, a later
    // product with a different isAutoExtendActive keeps the current position while this composable
    // stays composed. Non-boost products start at false.
    var autoExtendActive by remember { mutableStateOf(if (product is Boost) product.autoExtendActive else false) }

    // Caller modifiers come first, then full height, the outline, the rounded clip and the white
    // fill, so the white background is cut to the rounded corners.
    Box(
            modifier.then(
                    Modifier
                            .fillMaxHeight()
                            .shopOutline()
                            .clip(RoundedCornerShape(largeRadius))
                            .background(Color.White)
            )
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The banner height follows its width: at 278 dp wide, the 2.78 ratio gives 100 dp
            // tall. The background image and the header/icon column are stacked inside this Box.
            Box(modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(2.78f)) {
                // Previews cannot load URLs, so inspection mode shows the bundled placeholder
                // instead of fetching backgroundUrl.
                if (LocalInspectionMode.current) {
                    StableImage(
                            R.drawable.bg_premium_shop_background_placeholder,
                            Modifier.fillMaxWidth(),
                            ContentScale.Crop,
                    )
                } else {
                    WebImage(
                            product.backgroundUrl,
                            Modifier.fillMaxWidth(),
                            ContentScale.Crop,
                            painterResource(R.drawable.bg_premium_shop_background_placeholder),
                    )
                }

                Column(modifier = Modifier.fillMaxWidth()) {
                    // 40 dp header bar. The name is centered over the full width, and the close
                    // icon row sits at the end on top of it.
                    Box(modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp)
                            .shopOutline()
                            .applyBannerBackground()) {
                        // The 30 dp horizontal padding keeps long centered names from running
                        // under the close icon.
                        Text(
                                text = product.name,
                                modifier = Modifier
                                        .align(Alignment.Center)
                                        .fillMaxWidth()
                                        .padding(horizontal = 30.dp),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                        )
                        Row(modifier = Modifier.align(Alignment.CenterEnd)) {
                            StableImage(
                                    R.drawable.popup_close_large,
                                    Modifier
                                            .size(20.dp)
                                            .clickable(onClick = onCloseClick),
                            )
                            // Trailing spacer that keeps the close icon 16 dp from the end edge.
                            Spacer(Modifier.size(16.dp))
                        }
                    }

                    // Takes the banner height left under the header; the icon and the corner
                    // labels share this area.
                    Box(modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)) {
                        if (LocalInspectionMode.current) {
                            StableImage(
                                    R.drawable.ic_premium_shop_product_placeholder,
                                    Modifier
                                            .align(Alignment.Center)
                                            .size(54.dp),
                                    ContentScale.Crop,
                            )
                        } else {
                            WebImage(
                                    product.iconUrl,
                                    Modifier
                                            .align(Alignment.Center)
                                            .size(54.dp),
                                    painter = painterResource(R.drawable.ic_premium_shop_product_placeholder),
                            )
                        }

                        // Corner labels per product type: status or countdown at the top start,
                        // and duration or quantity text at the top end. Unavailable great deals
                        // get no labels here.
                        when (product) {
                            is Boost -> {
                                BoostStatusLabel(product.status, Modifier.align(Alignment.TopStart))
                                // Because duration is multiplied by the Long literal 1000L, the
                                // product is computed as a Long before it reaches the label
                                // helper; a duration of 3600 becomes 3600000.
                                EndAlignedLabel(
                                        getLabelForDurationHoursOrDays(product.duration * 1000L, loca),
                                        VerticalLabelAlignment.Top,
                                        Modifier.align(Alignment.TopEnd),
                                        stringResource(2131955435),
                                )
                            }

                            is GreatDeal.Available.Bundle -> {
                                // The quantity/limit text appears only while remaining is
                                // positive; at zero or below, no top-end label is drawn.
                                if (product.limitation > 0) {
                                    EndAlignedLabel(
                                            loca.getString(
                                                    2131955444,
                                                    "quantity", product.quantity,
                                                    "limit", product.limitation
                                            ),
                                            VerticalLabelAlignment.Top,
                                            Modifier.align(Alignment.TopEnd),
                                    )
                                }
                                val endDate = product.expiryTimestamp
                                // A null endDate, or a serverTimeUTC of zero or less, counts as
                                // having no deadline, so no countdown is shown.
                                if (endDate != null && endDate.serverTimeUTC > 0L) {
                                    StartAlignedLabelWithCountdown(
                                            endDate,
                                            VerticalLabelAlignment.Top,
                                            Modifier.align(Alignment.TopStart),
                                    )
                                }
                            }

                            is GreatDeal.Available.WholeRoundBoost -> {
                                // Only the Active and Paused statuses produce a label; see
                                // WholeRoundBoostStatusLabel.
                                WholeRoundBoostStatusLabel(product.status, Modifier.align(Alignment.TopStart))
                                EndAlignedLabel(
                                        stringResource(2131955480),
                                        VerticalLabelAlignment.Top,
                                        Modifier.align(Alignment.TopEnd),
                                        stringResource(2131955435),
                                )
                            }

                            is GreatDeal.Unavailable -> Unit
                        }
                    }
                }
            }

            // The feature list takes the height left between the banner and the buy row.
            ShopBundleFeatureList(
                    product.features,
                    Modifier
                            .weight(1f)
                            .padding(16.dp),
            )

            Spacer(Modifier.height(8.dp))

            // The buy button is pinned to the top end. The auto-extend row, when present, is
            // pinned to the start and centered vertically on the button by linking its top and
            // bottom to the button's.
            ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
                val (buyButton, autoExtendRow) = createRefs()

                // The switch row exists only for boosts that can be bought; for every other
                // product, the ConstraintLayout holds just the button.
                if (product is Boost && product.available) {
                    Row(
                            modifier = Modifier
                                    .constrainAs(autoExtendRow) {
                                        start.linkTo(parent.start)
                                        top.linkTo(buyButton.top)
                                        bottom.linkTo(buyButton.bottom)
                                    }
                                    .border(1.dp, Color(0xFFBABABA))
                                    .padding(8.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(stringResource(2131955433))
                        // The switch accepts input only while the boost status is Active;
                        // otherwise it shows the stored position disabled.
                        Switch(
                                autoExtendActive,
                                { enabled ->
                                    autoExtendActive = enabled
                                    // Local state is updated before the callback, so the switch
                                    // shows the new position immediately, without waiting for the
                                    // caller to supply a changed product.
                                    onAutoExtendSwitchToggled(enabled)
                                },
                                enabled = product.status is BoostStatus.Active,
                        )
                    }
                }

                // A framework Button hosted through AndroidView. The factory runs when the view is
                // created, and the update block refreshes its text and click listener from the
                // current product and callback on each recomposition.
                AndroidView(
                        factory = { context ->
                            Button(context).apply {
                                // An AnnotatedString is a CharSequence, so the Button takes the
                                // price text from toAnnotatedPrice directly.
                                text = product.price.toAnnotatedPrice()
                                setOnClickListener { onBuyButtonClick() }
                            }
                        },
                        modifier = Modifier.constrainAs(buyButton) {
                            end.linkTo(parent.end)
                            top.linkTo(parent.top)
                        },
                        update = { button ->
                            button.text = product.price.toAnnotatedPrice()
                            button.setOnClickListener { onBuyButtonClick() }
                        },
                )
            }
        }
    }
}

/**
 * Full-width warning row, at least 36 dp tall, showing a warning icon followed by the given text.
 */
@Composable
fun ShopWarning(
    text: String,
    modifier: Modifier = Modifier,
) {
    // The border comes from layering: a red rounded background, 1 dp of padding, then a light
    // rounded background on top. This leaves a 1 dp red ring visible around the content.
    Row(
            modifier = modifier.then(
                    Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 36.dp)
                            .dropShadow2(largeRadius)
                            .clip(RoundedCornerShape(largeRadius))
                            .background(Color(0xFFDD3A37), RoundedCornerShape(largeRadius))
                            .padding(1.dp)
                            .background(Color(0xFFFAF9F8), RoundedCornerShape(largeRadius))
                            .padding(8.dp)
            ),
            verticalAlignment = Alignment.CenterVertically,
    ) {
        StableImage(R.drawable.ic_premium_shop_warning, Modifier.size(24.dp))
        Spacer(Modifier.width(8.dp))
        Text(text)
    }
}

/**
 * Top-start status label for whole-round boosts: green for Active, gray for Paused, and nothing
 * for any other status.
 */
@Composable
private fun WholeRoundBoostStatusLabel(status: WholeRoundBoostStatus, modifier: Modifier = Modifier) {
    when (status) {
        WholeRoundBoostStatus.Active -> StartAlignedLabel(
                stringResource(2131955477),
                VerticalLabelAlignment.Top,
                modifier,
                LabelConfig.Green,
        )

        WholeRoundBoostStatus.Paused -> StartAlignedLabel(
                stringResource(2131955478),
                VerticalLabelAlignment.Top,
                modifier,
                LabelConfig.Gray,
        )

        else -> Unit
    }
}

/**
 * Gold prices go through goldAnnotatedString, while real-money prices become plain text with no
 * annotations.
 */
private fun Price.toAnnotatedPrice(): AnnotatedString = when (this) {
    is Price.Gold -> goldAnnotatedString(price)
    is Price.RealMoney -> buildAnnotatedString { append(price) }
}

/**
 * Boost card built on BundleBase. The price bar is highlighted only while the boost isAvailable,
 * and no promo badge is passed. The content lambda overlays the status label at the top start, an
 * optional promotion label at the top end and the duration at the bottom end.
 */
@Composable
fun Boost(
    boost: Boost,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) = BundleBase(
        name = boost.name,
        price = boost.price,
        imageUrl = boost.iconUrl,
        backgroundUrl = boost.backgroundUrl,
        highlighted = boost.available,
        onClick = onClick,
        modifier = modifier,
        promoLabel = null,
) {
    BoostStatusLabel(boost.status, Modifier.align(Alignment.TopStart))

    // BestValue uses the red label and TopSeller the blue one; Default adds nothing.
    when (boost.promoted) {
        Promoted.BestValue -> EndAlignedLabel(
                stringResource(2131955434),
                VerticalLabelAlignment.Top,
                Modifier.align(Alignment.TopEnd),
                config = LabelConfig.Red,
        )

        Promoted.TopSeller -> EndAlignedLabel(
                stringResource(2131955475),
                VerticalLabelAlignment.Top,
                Modifier.align(Alignment.TopEnd),
                config = LabelConfig.Blue,
        )

        Promoted.Default -> Unit
    }

    // Same duration × 1000L scaling as in ProductDetail, but placed at the bottom end of the card.
    EndAlignedLabel(
            getLabelForDurationHoursOrDays(boost.duration * 1000L, Loca.LocaInstance(LocalContext.current)),
            VerticalLabelAlignment.Bottom,
            Modifier.align(Alignment.BottomEnd),
            stringResource(2131955435),
    )
}

/**
 * Status label at the given position: a red label for Expired, a green countdown to endTime for
 * Active, a gray label with the remaining duration for Paused, and nothing for Inactive.
 */
@Composable
private fun BoostStatusLabel(status: BoostStatus, modifier: Modifier = Modifier) {
    // Only the Paused branch uses this for its duration text, but it is created on every
    // composition.
    val loca = Loca.createLocaInstance(LocalContext.current)
    when (status) {
        BoostStatus.Expired -> StartAlignedLabel(
                stringResource(2131955436),
                VerticalLabelAlignment.Top,
                modifier,
                LabelConfig.Red,
        )

        is BoostStatus.Active -> StartAlignedLabelWithCountdown(
                status.expiryTimeStamp,
                VerticalLabelAlignment.Top,
                modifier,
                LabelConfig.Green,
        )

        is BoostStatus.Paused -> StartAlignedLabelWithClock(
                getLabelForDuration(status.durationLeft, loca),
                VerticalLabelAlignment.Top,
                modifier,
                LabelConfig.Gray,
        )

        BoostStatus.Inactive -> Unit
    }
}

/**
 * Shared card frame for boosts and great deals: a fixed largeWidth × 155 dp box with an image
 * area on top and a 30 dp price bar below. The image area stacks the background, a 30 dp name
 * header, the 84 dp centered icon and then the caller's content. That content's BoxScope receiver
 * lets labels align to the area's corners. An optional promo label is drawn last, as a rotated
 * badge over the lower start corner.
 */
@Composable
private fun BundleBase(
        name: String,
        price: Price,
        imageUrl: String,
        backgroundUrl: String,
        highlighted: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        promoLabel: String? = null,
        content: @Composable BoxScope.() -> Unit,
) {
    // Clip comes before clickable, so the touch ripple stays inside the rounded corners.
    Box(
            modifier = modifier.then(
                    Modifier
                            .size(largeWidth, 155.dp)
                            .dropShadow2(largeRadius)
                            .clip(RoundedCornerShape(largeRadius))
                            .clickable(onClick = onClick)
            )
    ) {
        // This inner Box lets the promo badge drawn below overlap both the image area and the
        // price bar.
        Box {
            Column {
                // Weight 1 gives the image area whatever the fixed 30 dp price bar leaves: 125 dp
                // of the 155 dp height.
                Box(modifier = Modifier.weight(1f)) {
                    if (LocalInspectionMode.current) {
                        StableImage(
                                R.drawable.bg_premium_shop_background_placeholder,
                                Modifier.fillMaxSize(),
                                ContentScale.Crop,
                        )
                    } else {
                        WebImage(
                                backgroundUrl,
                                Modifier.fillMaxSize(),
                                ContentScale.Crop,
                                painterResource(R.drawable.bg_premium_shop_background_placeholder),
                        )
                    }

                    Column(modifier = Modifier.fillMaxSize()) {
                        Box(modifier = Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                                .shopOutline()
                                .applyBannerBackground()) {
                            Text(
                                    name,
                                    modifier = Modifier.align(Alignment.Center),
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                            )
                        }

                        Box(modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth()) {
                            if (LocalInspectionMode.current) {
                                StableImage(
                                        R.drawable.ic_premium_shop_product_placeholder,
                                        Modifier
                                                .align(Alignment.Center)
                                                .size(84.dp),
                                        ContentScale.Crop,
                                )
                            } else {
                                WebImage(
                                        imageUrl,
                                        Modifier
                                                .align(Alignment.Center)
                                                .size(84.dp),
                                        painter = painterResource(R.drawable.ic_premium_shop_product_placeholder),
                                )
                            }

                            // content() runs inside a full-size Box, so alignments such as
                            // TopStart and BottomEnd refer to the area under the name header.
                            Box(modifier = Modifier.fillMaxSize()) {
                                content()
                            }
                        }
                    }
                }

                // The price bar uses the price type's background only while the bundle can be bought.
                val priceBackground = if (highlighted) {
                    // Gold and real-money prices get different backgrounds; the when covers both
                    // Price cases, so it always yields a Modifier.
                    when (price) {
                        is Price.Gold -> Modifier.applyOrangeBackground()
                        is Price.RealMoney -> Modifier.applyLightBackground()
                    }
                } else {
                    Modifier.applyGoldBackground()
                }
                Box(
                        Modifier
                                .fillMaxWidth()
                                .height(30.dp)
                                .withFlatShadow()
                                .then(priceBackground)
                ) {
                    // Text renders inline content for placeholder ids that match a key in this
                    // map. Only gold prices register goldInlineContent under "Gold"; real-money
                    // prices pass an empty map.
                    val inlineContent = LinkedHashMap<String, InlineTextContent>()
                    if (price is Price.Gold) {
                        inlineContent["Gold"] = goldInlineContent()
                    }
                    Text(
                            price.toAnnotatedPrice(),
                            modifier = Modifier.align(Alignment.Center),
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            inlineContent = inlineContent,
                    )
                }
            }

            // No badge is drawn unless the caller passes a label. Boost always passes null, while
            // GreatDeal passes its discount text.
            if (promoLabel != null) {
                Box(
                        Modifier
                                .align(Alignment.BottomStart)
                                .padding(
                                        start = 12.dp,
                                        bottom = 15.dp,
                                )
                ) {
                    // The badge image and its centered text rotate together by 15 degrees
                    // clockwise.
                    Box(Modifier.rotate(15f)) {
                        StableImage(R.drawable.bg_premium_shop_promo_badge_promo, Modifier.width(60.dp))
                        // White bold text with a blurred black shadow, so it stays readable over
                        // the badge image.
                        Text(
                                promoLabel,
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = LocalTextStyle.current.copy(
                                        shadow = Shadow(color = Color(0xFF000000), blurRadius = 3f)
                                ),
                        )
                    }
                }
            }
        }
    }
}


/**
 * Tile for a credit package: a background image with an animated icon, the amount drawn as
 * outlined text on a Canvas, an optional struck-through original amount above it, promotion and
 * bonus badges, and an 18 dp price bar. The tile takes clicks, and the price bar uses the
 * real-money background, only while isAvailable.
 */
@Composable
fun CreditPackage(
        creditPackage: CreditPackage,
        onClick: () -> Unit,
) {
    // Sizes are converted from dp to pixels because the framework Paint works in pixels; at
    // density 2.0, the 30 dp text size becomes 60 px.
    val amountTextSize = with(LocalDensity.current) { 30.dp.toPx() }
    val amountStrokeWidth = with(LocalDensity.current) { 2.dp.toPx() }
    val amountShadowRadius = with(LocalDensity.current) { 2.dp.toPx() }
    val boldTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
    val amountText = creditPackage.goldAmount.toString()
    // Outline pass: a black stroke with round joins and a shadow layer. It is drawn before the
    // fill, so the fill covers the inner half of the stroke. These paints are rebuilt on every
    // composition.
    val amountStrokePaint = ComposePaint().asFrameworkPaint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        textSize = amountTextSize
        color = android.graphics.Color.BLACK
        strokeWidth = amountStrokeWidth
        strokeMiter = 10f
        strokeJoin = Paint.Join.ROUND
        setShadowLayer(amountShadowRadius, 0f, 0f, Color(0xBF000000).toArgb())
        typeface = boldTypeface
    }
    // Fill pass in the gold font color from resources. It uses the same size and typeface as the
    // stroke paint, so both passes line up.
    val amountFillPaint = ComposePaint().asFrameworkPaint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
        textSize = amountTextSize
        color = ResourcesCompat.getColor(
                LocalContext.current.resources,
                R.color.premium_shop_gold_font_color,
                null
        )
        typeface = boldTypeface
    }

    val coroutineScope = rememberCoroutineScope()
    // Remembered so the same listener instance survives recompositions. When the animated image
    // has decoded, the listener starts its animation in the composition's coroutine scope.
    val decodeListener = remember {
        object : AnimatableDecodedListener {
            override fun onAnimatableDecoded(animatable: Animatable) = animatable.launchAnimatedDecode(coroutineScope)
        }
    }

    // Unavailable packages get no click handler at all, rather than a disabled one.
    val clickModifier = if (creditPackage.purchasable) Modifier.clickable(onClick = onClick) else Modifier
    Column(
            modifier = Modifier
                    .size(smallWidth)
                    .dropShadow2(largeRadius)
                    .clip(RoundedCornerShape(largeRadius))
                    .then(clickModifier)
    ) {
        // The image area takes the height that the 18 dp price bar leaves.
        Box(modifier = Modifier
                .weight(1f)
                .fillMaxWidth()) {
            if (LocalInspectionMode.current) {
                StableImage(
                        R.drawable.bg_premium_gold_shop_item_background_placeholder,
                        Modifier.fillMaxSize(),
                        ContentScale.Crop,
                )
            } else {
                WebImage(
                        creditPackage.backgroundUrl,
                        Modifier.fillMaxSize(),
                        ContentScale.Crop,
                        painterResource(R.drawable.bg_premium_gold_shop_item_background_placeholder),
                )
            }

            Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (LocalInspectionMode.current) {
                    StableImage(
                            R.drawable.ic_premium_shop_credit_package_placeholder,
                            Modifier.size(96.dp),
                    )
                } else {
                    AnimatedWebPImage(
                            creditPackage.iconUrl,
                            Modifier.size(96.dp),
                            decodeListener,
                            painter = painterResource(R.drawable.ic_premium_shop_credit_package_placeholder),
                    )
                }

                // The spacer is centered together with the icon, so the icon sits 12 dp above the
                // middle of the image area.
                Spacer(Modifier.size(24.dp))
            }

            // Bottom-centered stack: the optional struck-through original amount, then the 32 dp
            // current amount.
            Column(
                    modifier = Modifier.align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only a Promo status shows the previous amount, drawn at 12 dp with a line
                // through it.
                if (creditPackage.promoStatus is PromoStatus.Promo) {
                    val originalAmountText = creditPackage.promoStatus.goldAmountOld.toString()
                    val promoTextSize = with(LocalDensity.current) { 12.dp.toPx() }
                    val promoStrokeWidth = with(LocalDensity.current) { 2.dp.toPx() }
                    val promoShadowRadius = with(LocalDensity.current) { 2.dp.toPx() }
                    val strikethroughWidth = with(LocalDensity.current) { 2.dp.toPx() }
                    val strikethroughOvershoot = with(LocalDensity.current) { 1.5.dp.toPx() }
                    val promoTypeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    val promoStrokePaint = ComposePaint().asFrameworkPaint().apply {
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                        textSize = promoTextSize
                        color = android.graphics.Color.BLACK
                        strokeWidth = promoStrokeWidth
                        strokeMiter = 10f
                        strokeJoin = Paint.Join.ROUND
                        setShadowLayer(promoShadowRadius, 0f, 0f, Color(0xBF000000).toArgb())
                        typeface = promoTypeface
                    }
                    val promoFillPaint = ComposePaint().asFrameworkPaint().apply {
                        isAntiAlias = true
                        style = Paint.Style.FILL
                        textSize = promoTextSize
                        color = ResourcesCompat.getColor(
                                LocalContext.current.resources,
                                R.color.premium_shop_gold_font_color,
                                null
                        )
                        typeface = promoTypeface
                    }
                    // Paint for the line drawn with drawLine; strikethroughWidth sets its
                    // thickness.
                    val strikethroughPaint = ComposePaint().asFrameworkPaint().apply {
                        isAntiAlias = true
                        style = Paint.Style.STROKE
                        color = android.graphics.Color.BLACK
                        strokeWidth = strikethroughWidth
                        isStrikeThruText = true
                    }
                    // 12 dp canvas for the old amount. Inside, the drawing order is stroke, then
                    // fill, then the strike line.
                    Canvas(Modifier
                            .height(12.dp)
                            .fillMaxWidth()) {
                        drawPromoBadgeText(
                                originalAmountText,
                                promoStrokePaint,
                                promoFillPaint,
                                strikethroughPaint,
                                strikethroughOvershoot,
                                this,
                        )
                    }
                }

                // The canvas fills the tile width, so drawCenteredText centers the amount
                // horizontally in the tile.
                Canvas(Modifier
                        .height(32.dp)
                        .fillMaxWidth()) {
                    drawCreditAmountText(amountText, amountStrokePaint, amountFillPaint, this)
                }
            }

            // This label is not aligned, so it lands at the Box's default top-start position, with
            // 4 dp of top padding.
            when (creditPackage.promoted) {
                Promoted.TopSeller -> StartAlignedLabel(
                        stringResource(2131955475),
                        VerticalLabelAlignment.Top,
                        Modifier.padding(top = 4.dp),
                        LabelConfig.Blue,
                )

                Promoted.BestValue -> StartAlignedLabel(
                        stringResource(2131955434),
                        VerticalLabelAlignment.Top,
                        Modifier.padding(top = 4.dp),
                        LabelConfig.Red,
                )

                Promoted.Default -> Unit
            }

            // The bonus badge appears only when additionalGoldPercentage is positive, offset 2 dp
            // from the end and 28 dp from the bottom.
            if (creditPackage.additionalGoldAmount > 0) {
                Box(
                        Modifier
                                .align(Alignment.BottomEnd)
                                .padding(end = 2.dp, bottom = 28.dp)
                ) {
                    Box(Modifier.rotate(15f)) {
                        // The badge image follows promoStatus: the default image without a promo,
                        // the promo image with one.
                        val badge = when (creditPackage.promoStatus) {
                            PromoStatus.NoPromo -> R.drawable.bg_premium_shop_promo_badge_default
                            is PromoStatus.Promo -> R.drawable.bg_premium_shop_promo_badge_promo
                        }
                        StableImage(badge, Modifier.width(60.dp))
                        // The localized string receives the percentage through its
                        // additionalGoldPercentage argument.
                        Text(
                                Loca.createLocaInstance(LocalContext.current).getString(
                                        2131955417,
                                        "additionalGoldPercentage", creditPackage.additionalGoldAmount
                                ),
                                modifier = Modifier.align(Alignment.Center),
                                color = Color.White,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = LocalTextStyle.current.copy(
                                        shadow = Shadow(color = Color(0xFF000000), blurRadius = 3f)
                                ),
                        )
                    }
                }
            }
        }

        // Real-money background while available, disabled background otherwise. The price is shown
        // as its raw price string.
        Box(
                Modifier
                        .fillMaxWidth()
                        .height(18.dp)
                        .withFlatShadow()
                        .then(if (creditPackage.purchasable) Modifier.applyLightBackground() else Modifier.applyGoldBackground())
        ) {
            Text(
                    creditPackage.price.price,
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
            )
        }
    }
}

/**
 * Runs the repeating start and stop cycle from a coroutine launched in the given scope. With the
 * scope from rememberCoroutineScope, a launch made after the tile has left composition is
 * cancelled and never reaches start().
 */
private fun Animatable.launchAnimatedDecode(scope: CoroutineScope) {
    scope.launch {
        launchAnimatedDecode(scope, this@launchAnimatedDecode)
    }
}

/**
 * Draws the old promo amount as outlined text, stroke then fill, both centered, and then a
 * horizontal line through it. The line is positioned from the stroke paint's glyph bounds, so it
 * matches the drawn text.
 */
private fun drawPromoBadgeText(
        text: String,
        strokePaint: Paint,
        fillPaint: Paint,
        strikethroughPaint: Paint,
        strikethroughOvershoot: Float,
        scope: DrawScope,
) {
    // The draw scope's size in pixels; both helpers center within it.
    val size = scope.size
    val canvas = scope.drawContext.canvas
    canvas.nativeCanvas.drawCenteredText(text, size, strokePaint)
    canvas.nativeCanvas.drawCenteredText(text, size, fillPaint)

    // strokePaint is passed only so the helper can measure the text; strikethroughPaint draws the
    // line.
    canvas.nativeCanvas.drawStrikethroughText(text, size, strokePaint, strikethroughPaint, strikethroughOvershoot)
}

/**
 * Draws the same centered text twice, stroke first and fill on top, which produces outlined gold
 * digits.
 */
private fun drawCreditAmountText(
        text: String,
        strokePaint: Paint,
        fillPaint: Paint,
        scope: DrawScope,
) {
    val size = scope.size
    val canvas = scope.drawContext.canvas
    canvas.nativeCanvas.drawCenteredText(text, size, strokePaint)
    canvas.nativeCanvas.drawCenteredText(text, size, fillPaint)
}

/**
 * Centers text by its measured glyph bounds rather than by font metrics. Example: a 100 × 32 px
 * area with bounds left 2, top −22, right 62, bottom 0 gives x = 50 − 30 − 2 = 18 and baseline y =
 * 16 + 11 − 0 = 27. The ink then spans 20..80 horizontally and 5..27 vertically, leaving equal
 * margins on both axes.
 */
private fun Canvas.drawCenteredText(
        text: String,
        size: Size,
        textPaint: Paint,
) {
    val width = size.width.toInt()
    val height = size.height.toInt()
    // Forces left alignment on the passed paint because x is computed as the text's left start.
    // The paint stays left-aligned after the call returns.
    textPaint.textAlign = Paint.Align.LEFT

    // Calculate the bounds of the text. So we can center it.
    val bounds = Rect()
    textPaint.getTextBounds(text, 0, text.length, bounds)

    // Subtracting bounds.left removes the leading side bearing, so the ink rather than the origin
    // is centered.
    val x = width / 2f - bounds.width() / 2f - bounds.left
    // Bounds are measured from the baseline, with top negative. Adding half the height and
    // subtracting bottom places the baseline so that the ink's vertical middle falls on the area's
    // middle.
    val y = height / 2f + bounds.height() / 2f - bounds.bottom
    drawText(text, x, y, textPaint)
}


/**
 * Draws only the strike line, computing the same centered text position as drawCenteredText from
 * textPaint's bounds; no text is drawn here.
 */
private fun Canvas.drawStrikethroughText(
        text: String,
        size: Size,
        textPaint: Paint,
        strikethroughPaint: Paint,
        strikethroughOvershoot: Float,
) {
    val width = size.width.toInt()
    val height = size.height.toInt()
    textPaint.textAlign = Paint.Align.LEFT

    // Calculate the bounds of the text. So we can center it.
    val bounds = Rect()
    textPaint.getTextBounds(text, 0, text.length, bounds)

    val x = width / 2f - bounds.width() / 2f - bounds.left
    val y = height / 2f + bounds.height() / 2f - bounds.bottom

    // The line sits 30% of the glyph height above the baseline and runs from x minus the overshoot
    // to x plus the text width plus the overshoot. With the drawCenteredText example (x 18, width
    // 60, height 22) and a 3 px overshoot, it runs from 15 to 81 at y = 27 − 6.6 = 20.4.
    drawLine(
            x - strikethroughOvershoot,
            y - bounds.height() * .3f,
            x + bounds.width() + strikethroughOvershoot,
            y - bounds.height() * .3f,
            strikethroughPaint,
    )
}

/**
 * Gold-backed, full-width, 36 dp row with an icon and a label; taps are reported through onClick.
 */
@Composable
fun GoldFeatureButton(
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
) {
    Row(
            modifier = modifier.then(
                    Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                            .dropShadow2(largeRadius)
                            .clip(RoundedCornerShape(largeRadius))
                            .applyOrangeBackground()
                            .clickable(onClick = onClick)
                            .padding(8.dp)
            ),
            verticalAlignment = Alignment.CenterVertically,
    ) {
        StableImage(R.drawable.card_game_info_button, Modifier.size(24.dp))
        Spacer(Modifier.width(8.dp))
        Text(stringResource(R.string.gold_feature_label))
    }
}

/**
 * Unavailable deals are never highlighted, because the safe cast yields null and the elvis gives
 * false. A bundle counts as highlighted when limitation is 0 or quantity is positive: limitation
 * 0 gives true, and limitation 3 with quantity 0 gives false. A whole-round boost is highlighted only
 * while its status is Inactive.
 */
private val GreatDeal.highlighted: Boolean
    get() = (this as? GreatDeal.Available)?.let {
        when (it) {
            is GreatDeal.Available.Bundle -> it.limitation == 0 || it.quantity > 0
            is GreatDeal.Available.WholeRoundBoost -> it.status == WholeRoundBoostStatus.Inactive
        }
    } ?: false

/**
 * Great deal card built on BundleBase, taking the price bar highlight from the highlighted
 * property and showing a discount badge. Available bundles show a quantity/limit label and a
 * deadline countdown; whole-round boosts show their label and status. Both kinds of available deal
 * add a promotion label at the top end, while unavailable deals show only a gray label.
 */
@Composable
fun GreatDeal(
        greatDeal: GreatDeal,
        modifier: Modifier = Modifier,
        onClick: () -> Unit,
) {
    val loca = Loca.createLocaInstance(LocalContext.current)
    // Badge text is built only for available deals with a non-null discount: a discount of 25
    // gives "-25%", and a discount of 0 still gives "-0%".
    val promoLabel =
            if (greatDeal is GreatDeal.Available && greatDeal.priceReduction != null)
                "-${greatDeal.priceReduction}%"
            else
                null

    BundleBase(
            name = greatDeal.name,
            price = greatDeal.price,
            imageUrl = greatDeal.iconUrl,
            backgroundUrl = greatDeal.backgroundUrl,
            highlighted = greatDeal.highlighted,
            onClick = onClick,
            modifier = modifier,
            promoLabel = promoLabel,
    ) {
        when (greatDeal) {
            is GreatDeal.Available -> {
                when (greatDeal) {
                    is GreatDeal.Available.Bundle -> {
                        // Same positive-remaining rule as in ProductDetail, but placed at the
                        // bottom end here, which leaves the top end to the promotion label drawn
                        // below.
                        if (greatDeal.limitation > 0) {
                            EndAlignedLabel(
                                    loca.getString(
                                            2131955444,
                                            "quantity", greatDeal.quantity,
                                            "limit", greatDeal.limitation
                                    ),
                                    VerticalLabelAlignment.Bottom,
                                    Modifier.align(Alignment.BottomEnd),
                            )
                        }
                        val endDate = greatDeal.expiryTimestamp
                        // A zero or negative serverTimeUTC, like a null endDate, means no
                        // countdown.
                        if (endDate != null && endDate.serverTimeUTC > 0L) {
                            StartAlignedLabelWithCountdown(
                                    endDate,
                                    VerticalLabelAlignment.Top,
                                    Modifier.align(Alignment.TopStart),
                            )
                        }
                    }

                    is GreatDeal.Available.WholeRoundBoost -> {
                        // Both labels stay off the top end, which the promotion label drawn after
                        // this when can occupy.
                        EndAlignedLabel(
                                stringResource(2131955480),
                                VerticalLabelAlignment.Bottom,
                                Modifier.align(Alignment.BottomEnd),
                                stringResource(2131955435),
                        )
                        WholeRoundBoostStatusLabel(greatDeal.status, Modifier.align(Alignment.TopStart))
                    }
                }

                // Red BestValue or blue TopSeller label at the top end; Default adds none.
                when (greatDeal.promoted) {
                    Promoted.BestValue -> EndAlignedLabel(
                            stringResource(2131955434),
                            VerticalLabelAlignment.Top,
                            Modifier.align(Alignment.TopEnd),
                            config = LabelConfig.Red,
                    )

                    Promoted.TopSeller -> EndAlignedLabel(
                            stringResource(2131955475),
                            VerticalLabelAlignment.Top,
                            Modifier.align(Alignment.TopEnd),
                            config = LabelConfig.Blue,
                    )

                    Promoted.Default -> Unit
                }
            }

            is GreatDeal.Unavailable -> StartAlignedLabel(
                    stringResource(2131955450),
                    VerticalLabelAlignment.Top,
                    Modifier.align(Alignment.TopStart),
                    LabelConfig.Gray,
            )
        }
    }
}
