/*
 * Builds the purchase Button for a product detail, for use where a factory from Context to View is
 * expected. The label string depends on whether the product is a Boost, on that boost's status,
 * and on whether it costs gold or real money. Whether the button is enabled follows an
 * availability rule for each product kind, and the background drawable follows the price type.
 * Every choice is an exhaustive when expression, so a new Price, status or product subtype will
 * not compile until it is handled here.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.content.Context
import android.widget.Button
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.util.localization.Loca

private class ProductDetailButtonFactory(
    private val product: PremiumShopProduct,
    private val instance: Loca.LocaInstance,
    private val onClick: () -> Unit,
) : (Context) -> Button {
    override fun invoke(context: Context): Button = Button(context).also { button ->
        button.setOnClickListener(ProductDetailButtonClickListener(onClick = onClick))
        button.text = if (product is Boost) {
            when (product.status) {
                // An inactive boost gets its own string pair, every other status shares a second
                // pair, and products that are not boosts use a third.
                BoostStatus.Inactive -> when (val price = product.price) {
                    is Price.Gold -> instance.getSpannableString(R.string.p_SHOP05, "gold", price.price)
                    is Price.RealMoney -> instance.getSpannableString(R.string.p_SHOP06, "price", price.price)
                }
                BoostStatus.Expired, is BoostStatus.Active, is BoostStatus.Paused -> when (val price = product.price) {
                    is Price.Gold -> instance.getSpannableString(R.string.p_SHOP23, "gold", price.price)
                    is Price.RealMoney -> instance.getSpannableString(R.string.p_SHOP24, "price", price.price)
                }
            }
        } else {
            when (val price = product.price) {
                is Price.Gold -> instance.getSpannableString(R.string.p_SHOP48, "gold", price.price)
                is Price.RealMoney -> instance.getSpannableString(R.string.p_SHOP49, "price", price.price)
            }
        }
        // A limited bundle is only purchasable while purchases remain.
        button.isEnabled = when (product) {
            is Boost -> product.available
            is GreatDeal.Available.Bundle -> (product.limitation == 0) || (product.quantity > 0)
            is GreatDeal.Available.WholeRoundBoost -> when (product.status) {
                // An active or paused whole-round boost disables the button, and only the inactive
                // status allows buying.
                WholeRoundBoostStatus.Active, WholeRoundBoostStatus.Paused -> false
                WholeRoundBoostStatus.Inactive -> true
            }
            is GreatDeal.Unavailable -> false
            else -> false
        }
        button.setBackgroundResource(when (product.price) {
            is Price.Gold -> R.drawable.sel_btn_gold
            is Price.RealMoney -> R.drawable.sel_btn_real_money
        })
    }
}
