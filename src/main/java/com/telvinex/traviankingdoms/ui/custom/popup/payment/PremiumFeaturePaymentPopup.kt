/*
 * Confirms the purchase of a premium shop product for a gold price, reusing the payment checks of
 * PaymentPopup. The base constructor used here does not configure the popup, so init fills in the
 * price, header, description and button text and then starts loading the player. No voucher id is
 * set, so vouchers never apply. The description is rebuilt from the product type each time the
 * base status text decides to show it.
 */
package com.telvinex.traviankingdoms.ui.custom.popup.payment

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Boost
import com.telvinex.traviankingdoms.ui.compose.premiumshop.BoostStatus
import com.telvinex.traviankingdoms.ui.compose.premiumshop.GreatDeal
import com.telvinex.traviankingdoms.ui.compose.premiumshop.PremiumShopProduct
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Price
import com.telvinex.traviankingdoms.util.localization.Loca

class PremiumFeaturePaymentPopup(
    activity: AbstractPlaygroundActivity,
    private val product: PremiumShopProduct,
    price: Price.Gold,
    parent: View?, listener: PaymentPopup.Listener
) : PaymentPopup(parent, listener, activity) {
    /**
     * Kept separately because setUpPopup copies its Int value into the base price field.
     */
    private val goldPrice: Price.Gold = price

    init {
        setUpPopup()
    }

    private fun setUpPopup() {
        price = goldPrice.price
        setHeaderText(product.name)
        description = Loca.getString(R.string.popup_premium_shop_buy_confirmation_text, "productName", product.name)
        // The gold placeholder gets the price just assigned; a price of 100 puts 100 into the
        // button label.
        buttonText = Loca.getSpannableString(R.string.popup_premium_shop_buy_confirmation_cta, "gold", price)
        updateSubmitButton()
        updateStatusText()
        startDataLoading()
    }

    override fun updateDescription() {
        val player = player
        // A Boost text depends on its status, inactive versus any other state. A whole-round great
        // deal gets its own title, and all other products get the generic confirmation text.
        description = when (product) {
            is Boost -> {
                when {
                    player != null && (player.gold ?: 0) < goldPrice.price -> {
                        Loca.getString(R.string.ID_ERROR_NOT_SUFFICIENT_GOLD)
                    }
                    else -> when (product.status) {
                        BoostStatus.Inactive -> Loca.getString(
                            R.string.popup_premium_shop_buy_confirmation_title_boost_not_active,
                            "boostName",
                            product.name
                        )
                        BoostStatus.Expired, is BoostStatus.Active, is BoostStatus.Paused -> Loca.getString(
                            R.string.popup_premium_shop_buy_confirmation_title_boost_active,
                            "boostName",
                            product.name
                        )
                    }
                }
            }
            is GreatDeal.Available.WholeRoundBoost -> Loca.getString(
                R.string.POPUP_BUY_GREAT_DEAL_BOOST_CONFIRMATION_TITLE,
                "boostName",
                product.name
            )
            else -> Loca.getString(R.string.popup_premium_shop_buy_confirmation_text, "productName", product.name)
        }

        // The base call shows the new description and colours it according to isNegative.
        super.updateDescription()
    }
}
