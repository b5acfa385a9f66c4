/*
 * Two label placements, Start or End, for premium shop labels.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

enum class LabelAlignment {
    Start,
    End,
}
