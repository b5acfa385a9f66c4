/*
 * Draws a sprite built from a grid of tile bitmaps, grouped into Z layers. The Builder collects
 * resource ids per layer. The constructor loads each bitmap from the cache and records one size
 * per tile index, then initPosition turns those sizes into width, height and screen placement.
 * Drawing and hit testing walk each layer's tiles in order, moving an x/y offset tile by tile and
 * wrapping to a new row after columnCount tiles. An index without an entry in tileSizeMap (its
 * bitmap failed to load in every layer) counts as a 0 x 0 tile.
 */
package com.telvinex.traviankingdoms.ui.custom.playground.renderer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.PointF

import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.exception.BuilderException
import com.telvinex.traviankingdoms.util.ui.BitmapCache

class TiledSprite private constructor(
    private var context: Context,
    private val resIdMap: Map<ZPosition, List<TileResource>>,
    private val columnCount: Int,
    xPos: Float,
    yPos: Float,
    globalOffset: Point
) : Sprite(xPos, yPos, globalOffset) {
    /**
     * When all layers are drawn or hit-tested, declaration order is the order used, so earlier
     * entries are painted beneath later ones.
     */
    enum class ZPosition {
        BACKGROUND,
        BACKGROUND_OVERLAY_SEASON,
        BACKGROUND_OVERLAY_NIGHT,
        FOREGROUND,
        TOP,
        OVERLAY_SEASON,
        OVERLAY_NIGHT,
        WORLD_WONDER,
        WORLD_WONDER_OVERLAY_SEASON,
        WORLD_WONDER_OVERLAY_NIGHT,
        RALLY_POINT,
        RALLY_POINT_OVERLAY_SEASON,
        RALLY_POINT_OVERLAY_NIGHT;

        fun isOverlay() = this == BACKGROUND_OVERLAY_SEASON ||
            this == BACKGROUND_OVERLAY_NIGHT ||
            this == OVERLAY_SEASON ||
            this == OVERLAY_NIGHT ||
            this == WORLD_WONDER_OVERLAY_SEASON ||
            this == WORLD_WONDER_OVERLAY_NIGHT ||
            this == RALLY_POINT_OVERLAY_SEASON ||
            this == RALLY_POINT_OVERLAY_NIGHT
    }

    /**
     * A resource whose bitmap fails to load stays in the list as null. Drawing and hit testing
     * skip these entries.
     */
    private var bitmaps: Map<ZPosition, List<TileBitmap?>> = resIdMap.mapValues { (_, value) ->
        value.map {
            val bm = BitmapCache.loadBitmapFromGeneralPlaygroundCache(context.resources, it.resId)
            bm?.let { bitmap ->
                TileBitmap(bitmap, it.resourceIndex)
            }
        }
    }

    /**
     * One size per tile index, taken from the first layer that has that index. The map keeps
     * insertion order, which initPosition relies on when it reads the last key.
     */
    private var tileSizeMap: Map<Int, TileSize> = bitmaps.values.flatten()
        .distinctBy { it?.bitmapIndex }
        .filterNotNull()
        .associate {
            it.bitmapIndex to TileSize(it.bitmap.width, it.bitmap.height)
        }

    /**
     * Property initializers run first, so bitmaps and tileSizeMap are ready before initPosition
     * reads them.
     */
    init {
        this.globalOffset = globalOffset
        initPosition()
    }

    /**
     * Passing a null layer draws every layer.
     */
    override fun draw(canvas: Canvas, paint: Paint, translate: PointF) {
        draw(canvas, paint, null, translate)
    }

    private fun drawSingleZPosition(canvas: Canvas, bitmapPaint: Paint?, zPos: ZPosition, translate: PointF) {
        bitmaps[zPos]?.let { bitmapList ->
            var xOffset = translate.x
            var yOffset = translate.y
            var ColumnCount = 0
            var index = 0

            for (tileBitmap in bitmapList) {
                if (tileBitmap != null && !tileBitmap.bitmap.isRecycled) {
                    val bitmap = tileBitmap.bitmap
                    // Advances the offset from the current index up to this tile's index. Each
                    // skipped tile adds its width, and after columnCount tiles x resets and y
                    // moves down one tile height. For example, with columnCount 2 and 64x64 tiles,
                    // tile 0 sits at (0,0), tile 1 at (64,0) and tile 2 at (0,64).
                    while (tileBitmap.bitmapIndex > index) {
                        // Set x & y offset for the current tile
                        val tileSize = tileSizeMap[index] ?: TileSize(0, 0)
                        ColumnCount++

                        // Calculate for the next tile start position
                        if (ColumnCount == this.columnCount) {
                            xOffset = translate.x
                            yOffset += tileSize.height
                            ColumnCount = 0
                        } else {
                            xOffset += tileSize.width
                        }

                        index++
                    }

                    // The final position is the sprite's left/top, plus the translate passed in,
                    // plus the tile's offset in the grid.
                    canvas.drawBitmap(bitmap, left.plus(xOffset), top.plus(yOffset), bitmapPaint)
                }
            }
        }
    }

    /**
     * Tests every layer.
     */
    override fun contains(x: Float, y: Float) = contains(x, y, null)

    fun contains(x: Float, y: Float, zPos: ZPosition?): Boolean {
        // Check the sprite starting position to save processing power
        if (x > right || x < left || y < top || y > bottom) {
            return false
        }

        // Calculate sprite bitmaps
        try {
            // The offset, column and index counters start afresh for each layer, whose tiles are
            // numbered from 0.
            val zPositions = if (zPos != null) ZPosition.values().filter { it == zPos } else ZPosition.values().toList()

            zPositions.forEach { pos ->
                var xOffset = 0f
                var yOffset = 0f
                var ColumnCount = 0
                var index = 0

                bitmaps[pos]?.let { bitmapList ->
                    for (tileBitmap in bitmapList) {
                        if (tileBitmap != null) {
                            val bitmap = tileBitmap.bitmap
                            while (tileBitmap.bitmapIndex > index) {
                                // Set x & y offset for the current tile
                                val tileSize = tileSizeMap[index] ?: TileSize(0, 0)
                                ColumnCount++

                                // Calculate for the next tile start position
                                if (ColumnCount == this@TiledSprite.columnCount) {
                                    xOffset = 0f
                                    yOffset += tileSize.height
                                    ColumnCount = 0
                                } else {
                                    xOffset += tileSize.width
                                }

                                index++
                            }

                            // Shifting the point by the tile's offset lets bitmapContains, which
                            // subtracts left and top, land on pixel coordinates inside this tile.
                            if (bitmapContains(bitmap, x.minus(xOffset), y.minus(yOffset))) {
                                return true
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is logged and reported as a miss.
            TRLog.e(TiledSprite::class.java, "Couldn't calculate containment", e)
            return false
        }

        return false
    }

    /**
     * Uses the first resource of the first layer in the map, and falls back to 1 when there is
     * none.
     */
    override val bitmapScaleFactor: Float
        get() = calculateBitmapScaleFactor(resIdMap.values.firstOrNull()?.firstOrNull()?.resId)

    /**
     * Width is the sum of the widths of tiles 0 to columnCount-1 (the first row). Height is the
     * sum of the heights of tiles 0, columnCount, 2*columnCount and so on (the first column). For
     * example, columnCount 2 with four 64x32 tiles gives width 128 and height 64. columnCount must
     * not be zero, or the modulo throws.
     */
    override fun initPosition() {
        width = 0
        height = 0

        if (!tileSizeMap.isEmpty()) {
            tileSizeMap.keys.lastOrNull()?.let { lastIndex ->
                if (lastIndex >= 0) {
                    for (i in 0 .. lastIndex) {
                        val tileSize = tileSizeMap[i] ?: continue

                        if (i < columnCount) {
                            width += tileSize.width
                        }

                        if (i % columnCount == 0) {
                            height += tileSize.height
                        }
                    }
                }
            }
        }

        // For example, x 100, global offset 20, scale factor 0.5 and sprite offset 10 give left
        // (100+20)*0.5+10 = 70. The scale factor applies to the base position only, not to the
        // sprite offset.
        this.left = this.unscaledX
            .plus(globalOffset.x)
            .times(getPositionScaleFactor())
            .plus(spriteOffset.x)
        this.top = this.unscaledY
            .plus(globalOffset.y)
            .times(getPositionScaleFactor())
            .plus(spriteOffset.y)
        // The left setter already set right. It is assigned again here alongside bottom, whose
        // value depends on the top just computed.
        this.right = left.plus(width)
        this.bottom = top.plus(height)
    }

    /**
     * @param zPos The Z position to draw. If null all the layers will be drawn from the lowest layer to the upper layer.
     */
    fun draw(canvas: Canvas, paint: Paint, zPos: ZPosition?, translate: PointF) {
        // A single layer starts its offset walk fresh from tile 0.
        if (zPos != null) {
            drawSingleZPosition(canvas, paint, zPos, translate)
        } else {
            // Layers are painted in enum order, each with its own offset walk from tile 0, as
            // drawSingleZPosition and contains do.
            ZPosition.values().forEach { pos ->
                var xOffset = translate.x
                var yOffset = translate.y
                var rowIndex = 0
                var index = 0

                bitmaps[pos]?.let { bitmapList ->
                    for (tileBitmap in bitmapList) {
                        if (tileBitmap != null && !tileBitmap.bitmap.isRecycled) {
                            val bitmap = tileBitmap.bitmap
                            while (tileBitmap.bitmapIndex > index) {
                                // Set x & y offset for the current tile
                                val tileSize = tileSizeMap[index] ?: TileSize(0, 0)
                                rowIndex++

                                // Calculate for the next tile start position
                                if (rowIndex == this.columnCount) {
                                    xOffset = translate.x
                                    yOffset += tileSize.height
                                    rowIndex = 0
                                } else {
                                    xOffset += tileSize.width
                                }

                                index++
                            }

                            canvas.drawBitmap(bitmap, left.plus(xOffset), top.plus(yOffset), paint)
                        }
                    }
                }
            }
        }
    }

    /**
     * context, resIdMap, columnCount, xPos and yPos are required. offset defaults to (0,0).
     */
    class Builder {
        private var context: Context? = null
        private var resIdMap: Map<ZPosition, List<TileResource>>? = null
        private var offset: Point? = null
        private var xPos: Float? = null
        private var yPos: Float? = null
        private var columnCount: Int? = null

        fun setContext(context: Context) = apply {
            this.context = context
        }

        /**
         * Each layer's tiles get indices 0..n-1 from their list position.
         */
        fun setNotIndexedResIdMap(resIdMap: Map<ZPosition, List<Int>>) = apply {
            this.resIdMap = resIdMap.mapValues { entry ->
                entry.value.mapIndexed { index, resId ->
                    TileResource(resId, index)
                }
            }
        }

        /**
         * Caller-chosen indices may skip numbers. The offset walk steps over the gaps, each
         * skipped index with its size from some layer, or 0 x 0 without one.
         */
        fun setResIdMap(resIdMap: Map<ZPosition, List<TileResource>>) = apply {
            this.resIdMap = resIdMap
        }

        /**
         * Puts every resource on the FOREGROUND layer.
         */
        fun setResIds(resIds: List<Int>) = apply {
            this.resIdMap = mapOf(ZPosition.FOREGROUND to resIds.mapIndexed { index, resId -> TileResource(resId, index) })
        }

        fun setOffset(offset: Point) = apply {
            this.offset = offset
        }

        fun setXPos(xPos: Float) = apply {
            this.xPos = xPos
        }

        fun setYPos(yPos: Float) = apply {
            this.yPos = yPos
        }

        fun setColumnCount(columnCount: Int) = apply {
            this.columnCount = columnCount
        }

        @Throws(BuilderException::class)
        fun build(): TiledSprite {
            // Fields are checked in this order, and the exception names the first one missing.
            context?.let { context ->
                resIdMap?.let { resIdMap ->
                    columnCount?.let { columnCount ->
                        xPos?.let { xPos ->
                            yPos?.let { yPos ->
                                return TiledSprite(
                                    context,
                                    resIdMap,
                                    columnCount,
                                    xPos,
                                    yPos,
                                    offset ?: Point(0, 0)
                                )
                            } ?: throw BuilderException("yPos must be set")
                        } ?: throw BuilderException("xPos must be set")
                    } ?: throw BuilderException("columnCount must be set")
                } ?: throw BuilderException("resIdMap must be set")
            } ?: throw BuilderException("context must be set")
        }
    }
}
