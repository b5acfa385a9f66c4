/*
 * Lists the promotion categories a shop product can be tagged with.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

enum class Promoted {
    Default,
    TopSeller,
    BestValue,
}
