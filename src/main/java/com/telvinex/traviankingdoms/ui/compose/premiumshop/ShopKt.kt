/*
 * Builds the premium shop's Compose screens: a grid of credit packages, a generic product list
 * with a details overlay for the selected item, and a promotion banner with a live countdown. Both
 * shop screens end their scrolling content with a spacer and, when warnings exist, draw them
 * twice: once invisibly at the end of the list to reserve room, and once visibly pinned to the
 * bottom of the enclosing Box. The caller owns which product is selected; the details overlay only
 * reports clicks back through callbacks. The banner keeps its own label, tick and visibility state
 * and refreshes them from a one-second effect.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.getLabelForTimeLeftDaysHoursMinutesSeconds
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.coloredShadow

import kotlinx.coroutines.delay

/**
 * The modifier goes on the grid, not the Box, so the Box wraps the grid and the visible warnings
 * align to the grid's bottom edge. With 8dp spacing, a 360dp wide grid fits two columns, since
 * three would need 3 × 155 + 2 × 8 = 481dp.
 */
@Composable
fun PremiumShopCreditPackagesScreen(
    creditPackages: List<CreditPackage>,
    onPackageClick: (creditPackage: CreditPackage) -> Unit,
    onGoldFeatureButtonClick: () -> Unit,
    warnings: List<String>,
    modifier: Modifier = Modifier
) {
    Box {
        LazyVerticalGrid(
            modifier = modifier,
            columns = GridCells.Adaptive(minSize = 155.dp),
            contentPadding = PaddingValues(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each cell binds its own package, so onPackageClick always receives the package that
            // was tapped.
            items(creditPackages) {
                CreditPackage(
                    creditPackage = it,
                    onClick = {
                        onPackageClick(it)
                    }
                )
            }
            // maxLineSpan makes this item fill a whole row whatever the current column count is.
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                GoldFeatureButton(
                    onClick = onGoldFeatureButtonClick
                )
            }
            item(span = {
                GridItemSpan(maxLineSpan)
            }) {
                // Trailing space after the gold feature row, equal to the sum of the two bottom
                // padding values.
                Spacer(modifier = Modifier
                    .height(bottomContentPadding + bottomContentPaddingOverShopBanner)
                )
            }
            if (warnings.isNotEmpty()) {
                item(span = {
                    GridItemSpan(maxLineSpan)
                }) {
                    // Alpha 0 still measures and places the children, so this column takes the
                    // same height as the visible copy drawn over the grid. Keep its children and
                    // spacing identical to that copy, or the reserved space and the overlay stop
                    // matching.
                    Column(
                        modifier = Modifier.alpha(0f),// doing this to reserve bottom space for warnings
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        warnings.forEach {
                            ShopWarning(it)
                            Spacer(modifier = Modifier.height(LayoutValues.largeSpacing))
                        }
                    }
                }
            }
        }
        // Drawn after the grid, so it sits on top of it, centred at the bottom, and does not
        // scroll with the content.
        if (warnings.isNotEmpty()) {
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                warnings.forEach {
                    ShopWarning(it)
                    Spacer(modifier = Modifier.height(LayoutValues.largeSpacing))
                }
            }
        }
    }
}

/**
 * The list holds one row per product. Showing the details overlay depends only on detailItem being
 * non-null; closing, buying and toggling auto-extend are all passed back to the caller with the
 * affected product.
 */
@Composable
fun <T : PremiumShopProduct> PremiumShopProductsScreen(
    products: List<T>,
    detailItem: T?,
    onProductClicked: (T) -> Unit,
    onDetailsCloseClick: (T) -> Unit,
    onBuyButtonClick: (T) -> Unit,
    onAutoExtendSwitchToggled: (T, Boolean) -> Unit,
    warnings: List<String>,
    modifier: Modifier = Modifier
) {
    // Remembered so the same transitions are reused on every recomposition: a 200ms fade in
    // starting from 0.3 alpha and a 200ms fade out.
    val enterAnimation = remember {
        fadeIn(animationSpec = tween(200), initialAlpha = 0.3f)
    }
    val exitAnimation = remember {
        fadeOut(animationSpec = tween(200))
    }

    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            items(products) { product ->
                val onClick = {
                    onProductClicked(product)
                }
                // Products are dispatched on their runtime type; any other PremiumShopProduct
                // subtype renders nothing.
                when (product) {
                    is Boost -> Boost(
                        boost = product,
                        onClick = onClick
                    )

                    is GreatDeal -> GreatDeal(
                        greatDeal = product,
                        onClick = onClick
                    )

                    else -> {}
                }
            }
            item {
                Spacer(
                    modifier = Modifier
                        .height(bottomContentPadding + bottomContentPaddingOverShopBanner)
                )
            }
            if (warnings.isNotEmpty()) {
                item {
                    // Same rule as the grid screen: each ShopWarning here needs
                    // width(largeWidth), like the visible copy below. Otherwise the text wraps
                    // differently and the reserved height no longer matches.
                    Column(
                        modifier = Modifier.alpha(0f),// doing this to reserve bottom space for warnings
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        warnings.forEach {
                            ShopWarning(
                                text = it,
                                modifier = Modifier.width(largeWidth)
                            )
                            Spacer(modifier = Modifier.height(LayoutValues.largeSpacing))
                        }
                    }
                }
            }
        }
        // The overlay is composed above the list, so while it is visible it covers every product
        // row.
        AnimatedVisibility(
            visible = detailItem != null,
            enter = enterAnimation,
            exit = exitAnimation
        ) {
            // The argument may be null here; ProductDetails checks it and renders nothing for
            // null.
            ProductDetails(
                product = detailItem,
                onCloseClick = onDetailsCloseClick,
                onBuyButtonClick = onBuyButtonClick,
                onAutoExtendSwitchToggled
            )
        }
        // Composed after the overlay, so the warnings stay on top even while product details are
        // open.
        if (warnings.isNotEmpty()) {
            Column(
                modifier = Modifier.align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                warnings.forEach {
                    ShopWarning(
                        text = it,
                        modifier = Modifier.width(largeWidth)
                    )
                    Spacer(modifier = Modifier.height(LayoutValues.largeSpacing))
                }
            }
        }
    }
}

/**
 * Fills the screen with a translucent backdrop and shows ProductDetail on it. The callbacks are
 * wrapped so that each one receives the non-null product that was checked here.
 */
@Composable
private fun <T : PremiumShopProduct> ProductDetails(
    product: T?,
    onCloseClick: (T) -> Unit,
    onBuyButtonClick: (T) -> Unit,
    onAutoExtendSwitchToggled: (T, Boolean) -> Unit,
) {
    val shopPackage = product
    if (shopPackage != null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xBB171616))
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                    // simply catch click event
                })
                .padding(16.dp),
        ) {
            ProductDetail(
                product = shopPackage,
                onCloseClick = {
                    onCloseClick(shopPackage)
                },
                onBuyButtonClick = {
                   onBuyButtonClick(shopPackage)
                },
                onAutoExtendSwitchToggled = { newSwitchState ->
                    onAutoExtendSwitchToggled(shopPackage, newSwitchState)
                },
                modifier = Modifier.fillMaxSize()
            )
        }
    }
}

@Composable
internal fun ShopPromoBanner(
    promoEndTimeStamp: TravianDate,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // A new Loca instance is created on each recomposition, and the running effect uses the one it
    // captured.
    val loca = Loca.createLocaInstance(context)

    // nowDate is rebuilt on each recomposition. It seeds the label and visibility when the end
    // time changes, and the initial time, because those remembers ignore other later values.
    val nowDate = TravianDate()
    // The label is rebuilt from scratch only when the end time changes; otherwise only the effect
    // updates it.
    var text by remember(promoEndTimeStamp) {
        mutableStateOf(getLabelForTimeLeftDaysHoursMinutesSeconds(promoEndTimeStamp, nowDate, loca))
    }
    // Has no remember key, because it serves only as the effect's tick key. mutableStateOf ignores
    // a write of an equal value, so the effect restarts only when the stored time actually
    // changes.
    var currentTime by remember {
        mutableStateOf(nowDate.serverTimeUTC)
    }
    // Starts out false when the end time has already passed, so a finished promotion never
    // appears.
    var showBanner by remember(promoEndTimeStamp) {
        mutableStateOf(promoEndTimeStamp.after(nowDate))
    }
    // Re-keyed on every tick so the countdown label refreshes once per second
    LaunchedEffect(currentTime, promoEndTimeStamp) {
        // Each run waits a second before checking. If the end time changes during the wait, the
        // run is cancelled before it updates anything.
        delay(1_000)
        TravianDate().run {
            // An end time equal to now counts as ended. Returning without changing currentTime
            // stops the one-second loop until the end time changes.
            if (!promoEndTimeStamp.after(this)) {
                showBanner = false
                return@LaunchedEffect
            }
            // The label and the expiry check use the same TravianDate, so they agree on what "now"
            // is.
            text = getLabelForTimeLeftDaysHoursMinutesSeconds(promoEndTimeStamp, this, loca)
            // Writing the new time changes a key of the LaunchedEffect, which cancels this run and
            // starts the next one-second tick.
            currentTime = this.serverTimeUTC
        }
    }
    // When hidden, nothing is emitted, so the banner takes no space in the layout.
    if (showBanner) {
        // The caller's modifier comes first; full width, the banner background and the shadow are
        // chained after it.
        Column(
            modifier = modifier
                .then(
                    Modifier
                        .fillMaxWidth()
                        .applyBannerBackground()
                        .coloredShadow(Color(0x40000000), 0.25f, 0.dp, 4.dp, (-4).dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A 1dp white line above the cream strip, mirrored by the line below it.
            Box(modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(Color.White)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .applyCreamBackground()
                    .padding(
                        top = 1.dp,
                        bottom = 1.dp
                    )
                ,
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // A fixed localized prefix, followed by the countdown label held in state.
                Text(
                    text = stringResource(id = R.string.shop_promotion_banner_hurry_up),
                    color = Color.White,
                    fontWeight = FontWeight.Bold
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = text,
                    color = Color.White
                )
            }
            Box(modifier = Modifier
                .height(1.dp)
                .fillMaxWidth()
                .background(Color.White)
            )
        }
    }
}
