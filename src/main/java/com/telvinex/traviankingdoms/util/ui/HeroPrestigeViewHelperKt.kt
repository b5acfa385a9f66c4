/*
 * Top-level aliases for the three prestige star drawable ids, usable wherever a compile-time
 * constant is required.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.R

const val drawableBronze = R.drawable.sel_prestige_bronze
const val drawableSilver = R.drawable.sel_prestige_silver
const val drawableGold = R.drawable.sel_prestige_gold
