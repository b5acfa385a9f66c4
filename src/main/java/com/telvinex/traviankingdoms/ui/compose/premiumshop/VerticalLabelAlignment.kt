/*
 * Two vertical placements for a label: top or bottom.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

enum class VerticalLabelAlignment {
    Top,
    Bottom
}
