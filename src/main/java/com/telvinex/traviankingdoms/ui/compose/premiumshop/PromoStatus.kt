/*
 * Two-state sealed result: either no promotion, or a promotion carrying an Int gold amount.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

sealed interface PromoStatus {
    object NoPromo: PromoStatus
    data class Promo(val goldAmountOld:Int): PromoStatus
}
