package com.telvinex.traviankingdoms.ui.custom.playground.renderer

/**
 * TileResource
 *
 * @property resId the android resource id
 * @property resourceIndex the tile index
 */
data class TileResource(val resId: Int, val resourceIndex: Int)
