/*
 * Lists the drawable resources for a card's background states as a closed set of variants.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import com.telvinex.traviankingdoms.R

sealed interface CardBackground {
    /**
     * Each clickable variant carries three drawable ids: one for normal, one for interacted, and
     * one for when the card cannot be clicked.
     */
    sealed class Clickable(val normal: Int, val interacted: Int, val nonClickable: Int): CardBackground

    object Default: Clickable(R.drawable.btn_card_box, R.drawable.btn_card_box_pressed, R.drawable.bg_card_frame)
    object Positive: Clickable(R.drawable.btn_card_lightgreenbox, R.drawable.btn_card_lightgreenbox_pressed, R.drawable.bg_btn_card_lightgreenbox_nonclickable)
    object Negative: Clickable(R.drawable.btn_card_lightredbox, R.drawable.btn_card_lightredbox_pressed, R.drawable.bg_btn_card_lightredbox_nonclickable)

    /**
     * Has a single fixed drawable and no pressed state.
     */
    object NonClickable: CardBackground {
        val backgroundRes = R.drawable.bg_btn_card_box_nonclickable
    }
}
