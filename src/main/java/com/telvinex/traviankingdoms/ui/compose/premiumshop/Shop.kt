/*
 * Lays out the premium shop's product list and its credit-package grid, plus a countdown banner
 * for a running promotion. Each screen stacks its layers in a Box, which draws later children on
 * top: the scrolling list, then a product-details overlay shown while a product is selected, then
 * any warnings pinned to the bottom. The list or grid also ends with an invisible copy of the
 * warnings, so its last entries can still be scrolled clear of the pinned ones. Clicks are never
 * handled here; each one goes to a caller callback with the product or package it concerns. The
 * banner keeps its own state and reschedules itself once a second until the promotion's end time
 * has passed.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.getLabelForTimeLeftDaysHoursMinutesSeconds
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.coloredShadow
import kotlinx.coroutines.delay

/**
 * Selection is owned by the caller: a product click only reports the product, and the details
 * overlay appears once the caller passes it back as selectedProduct.
 */
@Composable
fun PremiumShopProductsScreen(
    products: List<PremiumShopProduct>,
    selectedProduct: PremiumShopProduct?,
    onProductClicked: (PremiumShopProduct) -> Unit,
    onDetailsCloseClick: (PremiumShopProduct) -> Unit,
    onBuyButtonClick: (PremiumShopProduct) -> Unit,
    onAutoExtendSwitchToggled: (PremiumShopProduct, Boolean) -> Unit,
    warnings: List<String>,
    modifier: Modifier = Modifier,
) {
    // Both transitions last 200 ms, and the fade-in starts at 30% opacity rather than from
    // nothing. They are remembered so recomposition does not build new transition objects.
    val enterTransition = remember { fadeIn(animationSpec = tween(200), initialAlpha = 0.3f) }
    val exitTransition = remember { fadeOut(animationSpec = tween(200)) }

    // The caller's modifier sizes this Box, and the list fills it, so the warnings column aligns
    // to the list's bottom edge.
    Box(modifier = modifier) {
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            items(products) { product ->
                val onClick = { onProductClicked(product) }
                // This is a when statement with no else branch, so a product that is neither a
                // Boost nor a GreatDeal renders an empty row.
                when (product) {
                    is Boost -> BoostItem(boost = product, onClick = onClick)
                    is GreatDeal -> GreatDealItem(greatDeal = product, onClick = onClick)
                }
            }
            item {
                // This adds to the 16 dp spacing between items, leaving a gap below the last
                // product.
                Spacer(modifier = Modifier.height(16.dp))
            }
            if (warnings.isNotEmpty()) {
                // Invisible copy of the warnings overlay, so the last items can be scrolled above it
                item {
                    // Alpha 0 hides the copy but keeps its full height, so the list grows by
                    // exactly the space the pinned warnings cover. Both copies use the same width
                    // and spacing so that their heights match.
                    Column(modifier = Modifier.alpha(0f)) {
                        for (warning in warnings) {
                            ShopWarning(warning, Modifier.width(warningWidth))
                            Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                        }
                    }
                }
            }
        }

        // AnimatedVisibility keeps composing its content while it fades out, when selectedProduct
        // may already be null. ProductDetails therefore takes a nullable product.
        AnimatedVisibility(
            visible = selectedProduct != null,
            enter = enterTransition,
            exit = exitTransition,
        ) {
            ProductDetails(selectedProduct, onDetailsCloseClick, onBuyButtonClick, onAutoExtendSwitchToggled)
        }

        // This is declared after the overlay, so the warnings stay visible above the details panel
        // as well as above the list.
        if (warnings.isNotEmpty()) {
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                for (warning in warnings) {
                    ShopWarning(warning, Modifier.width(warningWidth))
                    Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                }
            }
        }
    }
}

@Composable
private fun ProductDetails(
    product: PremiumShopProduct?,
    onCloseClick: (PremiumShopProduct) -> Unit,
    onBuyClick: (PremiumShopProduct) -> Unit,
    onAutoExtendToggled: (PremiumShopProduct, Boolean) -> Unit,
) {
    // When the product is null, nothing is drawn, so the fading exit has no panel content.
    if (product != null) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color(0xBB171616))
                .clickable(enabled = false, onClick = {})
                .padding(16.dp)
        ) {
            // The product is bound into each lambda here, so the panel's callbacks carry no
            // product argument and always report the one shown.
            ProductDetailsPanel(
                product,
                { onCloseClick(product) },
                { onBuyClick(product) },
                { onAutoExtendToggled(product, it) },
                Modifier.fillMaxSize(),
            )
        }
    }
}

/**
 * This is the same layered layout as the products screen, but in a grid and without a details
 * overlay.
 */
@Composable
fun PremiumShopCreditPackagesScreen(
    creditPackages: List<CreditPackage>,
    onPackageClick: (CreditPackage) -> Unit,
    onGoldFeatureButtonClick: () -> Unit,
    warnings: List<String>,
    modifier: Modifier = Modifier,
) {
    // Unlike the products screen, the caller's modifier goes on the grid, not on this Box. The Box
    // wraps the grid, and the warnings align to the grid's bottom.
    Box {
        // Adaptive fits as many columns of at least 155 dp as the width allows. For example, 360
        // dp with 8 dp gaps gives (360 + 8) / (155 + 8) ≈ 2.25, so two columns share the extra
        // space.
        LazyVerticalGrid(
            columns = GridCells.Adaptive(155.dp),
            modifier = modifier,
            contentPadding = PaddingValues(top = 12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(creditPackages) { creditPackage ->
                CreditPackageItem(creditPackage, { onPackageClick(creditPackage) })
            }
            // A span of maxLineSpan makes the button take a whole row, whatever the column count.
            item(span = { GridItemSpan(maxLineSpan) }) {
                GoldFeatureButton(onGoldFeatureButtonClick)
            }
            item(span = { GridItemSpan(maxLineSpan) }) {
                Spacer(modifier = Modifier.height(16.dp))
            }
            if (warnings.isNotEmpty()) {
                // Invisible copy of the warnings overlay, so the last items can be scrolled above it
                item(span = { GridItemSpan(maxLineSpan) }) {
                    // This is the same invisible spacer technique as in the products list. Here
                    // the warnings take no fixed width, so both copies size to their text.
                    Column(modifier = Modifier.alpha(0f)) {
                        for (warning in warnings) {
                            ShopWarning(warning)
                            Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                        }
                    }
                }
            }
        }

        if (warnings.isNotEmpty()) {
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                for (warning in warnings) {
                    ShopWarning(warning)
                    Spacer(modifier = Modifier.height(LayoutValues.smallSpacing))
                }
            }
        }
    }
}

/**
 * The countdown text and visibility are computed once at first composition and then refreshed by
 * the effect below. The banner removes itself once the end time is no longer after the current
 * time.
 */
@Composable
private fun ShopPromoBanner(
    promoEndTimeStamp: TravianDate,
    modifier: Modifier = Modifier,
) {
    val loca = Loca.createLocaInstance(LocalContext.current)
    val now = TravianDate()
    // Keyed on the end time, so a new end time recomputes the label immediately.
    var text by remember(promoEndTimeStamp) {
        mutableStateOf(getLabelForTimeLeftDaysHoursMinutesSeconds(promoEndTimeStamp, now, loca))
    }
    // This value is only the effect's key. Giving it a new server time restarts the effect, which
    // is what drives the next tick.
    var currentTime by remember { mutableStateOf(now.serverTimeUTC) }
    var showBanner by remember { mutableStateOf(promoEndTimeStamp.after(now)) }

    // Ticks once per second by changing the effect's key until the promotion has ended
    LaunchedEffect(currentTime) {
        // A fresh TravianDate is read on every run, because `now` above is only set when this
        // composable recomposes.
        val date = TravianDate()
        // Once the end time is not after the current time, the banner is hidden and currentTime is
        // left unchanged. The key then stays the same and the ticking stops.
        if (!promoEndTimeStamp.after(date)) {
            showBanner = false
        } else {
            // The label is written only after the one-second delay, using the time read before the
            // delay. If the effect is cancelled during the wait, nothing is updated.
            delay(1000L)
            text = getLabelForTimeLeftDaysHoursMinutesSeconds(promoEndTimeStamp, date, loca)
            currentTime = date.serverTimeUTC
        }
    }

    if (showBanner) {
        // The caller's modifier comes first, and the banner's own width, style and shadow are
        // appended after it.
        Column(
            modifier = modifier.then(
                Modifier
                    .fillMaxWidth()
                    .shopBannerStyle()
                    .coloredShadow(Color(0x40000000), 0.25f, 0.dp, 4.dp, (-4).dp)
            )
        ) {
            // A 1 dp white line sits above the content row, and a matching line closes it below.
            Box(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(Color.White)
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .shopBannerContentStyle()
                    .padding(top = 1.dp, bottom = 1.dp),
                horizontalArrangement = Arrangement.Center,
            ) {
                // A fixed bold label comes first, then the live countdown text, separated by 4 dp.
                Text(
                    text = stringResource(2131955474),
                    color = Color.White,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = text,
                    color = Color.White,
                )
            }
            Box(
                modifier = Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(Color.White)
            )
        }
    }
}
