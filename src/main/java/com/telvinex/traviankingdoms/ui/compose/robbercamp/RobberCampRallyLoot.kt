/*
 * Immutable pair of regular loot entries and special-item entries, matching the two lists the loot
 * table renders.
 */
package com.telvinex.traviankingdoms.ui.compose.robbercamp

import com.telvinex.traviankingdoms.ui.compose.composables.TravianInfoTableItemData

data class RobberCampRallyLoot(
    val loot: List<TravianInfoTableItemData>,
    val specialItems: List<TravianInfoTableItemData>,
)
