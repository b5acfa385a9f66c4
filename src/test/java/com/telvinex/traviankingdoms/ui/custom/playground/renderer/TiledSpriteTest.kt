package com.telvinex.traviankingdoms.ui.custom.playground.renderer

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.util.ui.BitmapCache
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.util.concurrent.Executors

/**
 * A building's sprite holds its tiles in several layers (background, foreground, ...), each layer's
 * tiles numbered from 0: drawn all at once, each layer lays its tiles out from the sprite's corner.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class TiledSpriteTest {

    @Test
    fun drawsEveryLayerFromTheSpritesCorner() {
        val tiles = listOf(R.drawable.c40_00, R.drawable.c40_01)
        val drawnAt = drawnAt {
            setNotIndexedResIdMap(mapOf(TiledSprite.ZPosition.BACKGROUND to tiles, TiledSprite.ZPosition.FOREGROUND to tiles))
        }

        assertEquals(4, drawnAt.size)
        assertEquals(drawnAt.subList(0, 2), drawnAt.subList(2, 4))
    }

    @Test
    fun skipsATileWhoseBitmapFailsToLoad() {
        // an XML drawable decodes to no bitmap: the first tile stays null, the second loads
        val drawnAt = drawnAt { setResIds(listOf(R.drawable.buildqueuerework_label_npc, R.drawable.c40_01)) }

        assertEquals(1, drawnAt.size)
    }

    /** Builds a two-column sprite with [tiles] and returns where drawing it puts each bitmap. */
    private fun drawnAt(tiles: TiledSprite.Builder.() -> Unit): List<PointF> {
        BitmapCache.initBitmapCache()
        val context = RuntimeEnvironment.getApplication()
        // bitmaps are decoded off the main thread, as the playground's worker does
        val sprite = Executors.newSingleThreadExecutor().submit<TiledSprite> {
            TiledSprite.Builder().setContext(context).apply(tiles)
                .setColumnCount(2).setXPos(0f).setYPos(0f).build()
        }.get()
        val drawnAt = ArrayList<PointF>()
        val canvas = object : Canvas() {
            override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
                drawnAt.add(PointF(left, top))
            }
        }
        sprite.draw(canvas, Paint(), PointF(0f, 0f))
        return drawnAt
    }
}
