/*
 * Wraps the premium shop products screen in an AbstractComposeView so it can sit in a classic View
 * layout and be driven from imperative code. Every public property reads and writes a Compose
 * MutableState. Assigning products, the detail item, warnings or any callback therefore makes
 * Content recompose and pass the new values to showProductsScreen. Callbacks start as empty
 * generic functions, so events that arrive before the host assigns handlers are silently dropped.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

/**
 * T fixes the product type for the whole screen, so every callback receives the same concrete
 * subtype that was put into products.
 */
class PremiumShopProductsScreenView<T : PremiumShopProduct> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : AbstractComposeView(context, attrs, defStyle) {
    private val productsState = mutableStateOf<List<T>>(listOf())
    /**
     * Starts as null, and nothing ties it to an element of products.
     */
    private val detailItemState = mutableStateOf<T?>(null)
    /**
     * Functions are held in state too, so swapping a handler after composition recomposes Content
     * with the new lambda instead of keeping the old one.
     */
    private val onProductClickedState = mutableStateOf<(T) -> Unit>(::noOpProductClicked)
    private val onDetailsCloseClickState = mutableStateOf<(T) -> Unit>(::noOpDetailsCloseClick)
    private val onBuyButtonClickState = mutableStateOf<(T) -> Unit>(::noOpBuyButtonClick)
    private val onAutoExtendSwitchToggledState = mutableStateOf<(T, Boolean) -> Unit>(::noOpAutoExtendSwitchToggled)
    private val warningsState = mutableStateOf<List<String>>(listOf())

    var products
        get() = productsState.value
        set(value) {
            productsState.value = value
        }

    var detailItem
        get() = detailItemState.value
        set(value) {
            detailItemState.value = value
        }

    var onProductClicked: (T) -> Unit
        get() = onProductClickedState.value
        set(value) {
            onProductClickedState.value = value
        }

    var onDetailsCloseClick: (T) -> Unit
        get() = onDetailsCloseClickState.value
        set(value) {
            onDetailsCloseClickState.value = value
        }

    var onBuyButtonClick: (T) -> Unit
        get() = onBuyButtonClickState.value
        set(value) {
            onBuyButtonClickState.value = value
        }

    var onAutoExtendSwitchToggled: (T, Boolean) -> Unit
        get() = onAutoExtendSwitchToggledState.value
        set(value) {
            onAutoExtendSwitchToggledState.value = value
        }

    var warnings
        get() = warningsState.value
        set(value) {
            warningsState.value = value
        }

    @Composable
    override fun Content() {
        // Reading the properties here subscribes this composition to each backing state, which is
        // what makes later property assignments redraw the screen.
        PremiumShopProductsScreen(
            products = products,
            detailItem = detailItem,
            onProductClicked = onProductClicked,
            onDetailsCloseClick = onDetailsCloseClick,
            onBuyButtonClick = onBuyButtonClick,
            onAutoExtendSwitchToggled = onAutoExtendSwitchToggled,
            warnings = warnings,
            modifier = Modifier.fillMaxSize(),
        )
    }
}

private fun <T : PremiumShopProduct> noOpProductClicked(product: T) {
}

private fun <T : PremiumShopProduct> noOpDetailsCloseClick(product: T) {
}

private fun <T : PremiumShopProduct> noOpBuyButtonClick(product: T) {
}

private fun <T : PremiumShopProduct> noOpAutoExtendSwitchToggled(product: T, checked: Boolean) {
}
