/*
 * Four fixed choices, each carrying its number in duration.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

enum class Duration(val duration: Int) {
    SIX(6),
    TWELVE(12),
    TWENTYFOUR(24),
    FOURTYEIGHT(48)
}
