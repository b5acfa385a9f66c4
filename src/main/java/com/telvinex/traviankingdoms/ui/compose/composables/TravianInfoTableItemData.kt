/*
 * Bundles an integer icon with its TravianInfoTableText as one immutable value with generated
 * equality and copy.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

data class TravianInfoTableItemData(
    val icon: Int,
    val text: TravianInfoTableText
)
