package com.telvinex.traviankingdoms.ui.custom.playground.renderer

import android.graphics.Bitmap

/**
 * TileBitmap
 *
 * @property bitmap The bitmap of the tile
 * @property bitmapIndex The index of the tile
 */
internal data class TileBitmap(val bitmap: Bitmap, val bitmapIndex: Int)
