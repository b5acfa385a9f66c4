/*
 * Three states of a whole-round boost: inactive, active or paused.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

enum class WholeRoundBoostStatus {
    Inactive,
    Active,
    Paused
}
