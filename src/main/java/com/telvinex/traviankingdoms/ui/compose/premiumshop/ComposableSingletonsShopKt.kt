package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * representation of a vertical space with the standard ui arrangement
 */
internal val spacerItemContent: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(12.dp))
}

/**
 * representation of a vertical space in a grid with the standard ui arrangement
 */
internal val spacerGridItemContent: @Composable LazyGridItemScope.() -> Unit = {
    Spacer(modifier = Modifier.size(12.dp))
}

/**
 * preview content of the promo banner
 */
internal val shopListContent: @Composable
        () -> Unit = { showPromoBanner(endDate = getBoostEndDate()) }

/**
 * preview content of the products screen with sample boosts and warnings
 */
internal val shopPreviewContent: @Composable
        () -> Unit =
    {
        showProductsScreen(
            getPreviewBoosts(),
            serviceItems = null,
            onBack = {},
            onBoostClicked = {},
            onCreditProductClicked = {},
            choseVipReward = { _, _ -> },
            warningMessages = listOf("This is a warning!", "This is another warning!")
        )
    }

/**
 * preview content of the credit packages screen without packages
 */
internal val emptyShopPreviewContent: @Composable
        () -> Unit =
    {
        showCreditPackagesScreen(
            creditPackages = emptyList(),
            onClicked = {},
            onBack = {},
            warningMessages = listOf("This is a warning!", "This is another warning!")
        )
    }
