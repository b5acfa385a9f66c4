/*
 * Adapts a plain Kotlin lambda to View.OnClickListener, ignoring the clicked view.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.view.View

internal class BuyButtonClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
    }
}
