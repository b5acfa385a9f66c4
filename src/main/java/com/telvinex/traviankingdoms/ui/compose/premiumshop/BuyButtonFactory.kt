/*
 * Builds a classic Android Button for one shop product, given a Context. The label is a localized
 * string chosen by product kind, boost status and price type. Enablement depends on the product
 * subtype, and the background drawable depends on the price type. Clicks reach onBuyButtonClick
 * through BuyButtonClickListener, so the caller decides what a purchase does.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.content.Context
import android.widget.Button
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.util.localization.Loca

internal class BuyButtonFactory(
    private val product: PremiumShopProduct,
    private val loca: Loca.LocaInstance,
    private val onBuyButtonClick: () -> Unit
) : (Context) -> Button {
    override fun invoke(context: Context): Button {
        return Button(context).apply {
            setOnClickListener(BuyButtonClickListener(onBuyButtonClick))
            // A boost with Inactive status gets a buy label, and any other status gets an extend
            // label. Gold prices fill the "gold" placeholder, and real-money prices fill "price".
            text = if (product is Boost) {
                if (product.status == BoostStatus.Inactive) {
                    when (val price = product.price) {
                        is Price.Gold -> loca.getSpannableString(
                            R.string.SHOP_BOOST_BUY_FOR,
                            "gold", price.price
                        )
                        is Price.RealMoney -> loca.getSpannableString(
                            R.string.SHOP_BOOST_BUY_FOR_CURRENCY,
                            "price", price.price
                        )
                    }
                } else {
                    when (val price = product.price) {
                        is Price.Gold -> loca.getSpannableString(
                            R.string.SHOP_BOOST_EXTEND_WITH_GOLD,
                            "gold", price.price
                        )
                        is Price.RealMoney -> loca.getSpannableString(
                            R.string.SHOP_BOOST_EXTEND_WITH_CURRENCY,
                            "price", price.price
                        )
                    }
                }
            } else {
                when (val price = product.price) {
                    is Price.Gold -> loca.getSpannableString(
                        R.string.SHOP_BUY_BUTTON_WITH_GOLD,
                        "gold", price.price
                    )
                    is Price.RealMoney -> loca.getSpannableString(
                        R.string.SHOP_BUY_BUTTON_WITH_CURRENCY,
                        "price", price.price
                    )
                }
            }
            // A bundle is enabled when limitation is 0, whatever its quantity. Otherwise it needs
            // quantity above 0, so limitation 3 with quantity 0 is disabled. Unavailable deals and
            // any other product type are disabled.
            isEnabled = when (product) {
                is Boost -> product.available
                is GreatDeal.Available.Bundle -> product.limitation == 0 || product.quantity > 0
                is GreatDeal.Available.WholeRoundBoost -> product.status == WholeRoundBoostStatus.Inactive
                is GreatDeal.Unavailable -> false
                else -> false
            }
            // The background follows the price type alone, whether or not the button is enabled.
            setBackgroundResource(
                when (product.price) {
                    is Price.Gold -> R.drawable.sel_btn_gold
                    is Price.RealMoney -> R.drawable.sel_btn_real_money
                }
            )

        }
    }
}
