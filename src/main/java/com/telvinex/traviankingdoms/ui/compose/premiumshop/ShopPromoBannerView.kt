/*
 * Hosts the Compose promo banner inside an Android view hierarchy and draws ShowPromoBanner only
 * while an end date is set.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.content.Context
import android.util.AttributeSet

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView

import com.telvinex.traviankingdoms.util.TravianDate

class ShopPromoBannerView@JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {

    /**
     * Compose state, so assigning promoEndTimeStamp from view code recomposes Content.
     */
    private val promoEndState = mutableStateOf<TravianDate?>(null)

    var promoEndTimeStamp: TravianDate?
        get() = promoEndState.value
        set(value) {
            promoEndState.value = value
        }

    @Composable
    override fun Content() {
        // A null date renders nothing, which leaves the view empty until a date is assigned.
        promoEndTimeStamp?.let { date ->
            ShopPromoBanner(date)
        }
    }
}
