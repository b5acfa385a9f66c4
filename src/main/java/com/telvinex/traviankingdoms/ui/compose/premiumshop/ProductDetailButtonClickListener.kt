/*
 * Adapts a no-argument callback to View.OnClickListener, ignoring which view was clicked.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.view.View

class ProductDetailButtonClickListener(private val onClick: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        onClick()
    }
}
