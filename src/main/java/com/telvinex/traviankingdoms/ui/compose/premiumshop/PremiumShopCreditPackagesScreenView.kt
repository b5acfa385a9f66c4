/*
 * Hosts the credit-packages Compose screen inside a view-based layout. The packages, warnings and
 * both click callbacks live in Compose state. Assigning any of them from outside recomposes
 * Content, which passes them to showCreditPackagesScreen filling the whole view.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

class PremiumShopCreditPackagesScreenView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    var creditPackages: List<CreditPackage> by mutableStateOf(emptyList())
    /**
     * The default handlers have empty bodies, so clicks do nothing until a handler is assigned.
     */
    var onPackageClick: (CreditPackage) -> Unit by mutableStateOf({ defaultOnPackageClick(it) })
    var onGoldFeatureButtonClick: () -> Unit by mutableStateOf({ defaultOnGoldFeatureButtonClick() })
    var warnings: List<String> by mutableStateOf(emptyList())

    /**
     * Reading the state-backed properties here makes Compose track them for recomposition.
     */
    @Composable
    override fun Content() {
        PremiumShopCreditPackagesScreen(
            creditPackages = creditPackages,
            onPackageClick = onPackageClick,
            onGoldFeatureButtonClick = onGoldFeatureButtonClick,
            warnings = warnings,
            modifier = Modifier.fillMaxSize()
        )
    }

    private fun defaultOnPackageClick(creditPackage: CreditPackage) {

    }

    private fun defaultOnGoldFeatureButtonClick() {

    }
}
