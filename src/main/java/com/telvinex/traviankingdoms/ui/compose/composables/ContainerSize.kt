/*
 * Immutable width and height pair, compared by value as a data class.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

data class ContainerSize(val width: Int, val height: Int)
