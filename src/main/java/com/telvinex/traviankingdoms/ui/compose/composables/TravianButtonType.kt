/*
 * Names the four button kinds: default, cancel, gold and real money.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

enum class TravianButtonType {
    DEFAULT,
    CANCEL,
    GOLD,
    REAL_MONEY
}
