package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.gen.Village

/**
 * Model for simply useful properties.
 */
data class PlayerModel(
    val population: Int,
    val hasNoobProtection: Boolean,
    val villages: List<Village>,
)
