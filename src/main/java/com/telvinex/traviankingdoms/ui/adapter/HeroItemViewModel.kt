/*
 * Pairs one HeroItem with a selection flag; both values are fixed at construction.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.model.gen.HeroItem

class HeroItemViewModel(
    val item: HeroItem,
    val isSelected: Boolean
)
