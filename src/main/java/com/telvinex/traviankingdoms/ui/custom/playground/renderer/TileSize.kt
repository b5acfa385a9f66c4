/*
 * Holds a tile's width and height as one immutable value.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer

/**
 * Being a data class, equal dimensions make two instances compare equal.
 */
data class TileSize(val width: Int, val height: Int)
