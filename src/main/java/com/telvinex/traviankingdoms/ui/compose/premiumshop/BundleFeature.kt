/*
 * Holds one bundle feature for display; its description may be absent.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

data class BundleFeature(val name: String, val description: String?, val iconUrl: String) {
    val hasDescription get() = this.description != null
}
