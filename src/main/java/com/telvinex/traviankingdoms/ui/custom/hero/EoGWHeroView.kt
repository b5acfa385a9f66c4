/*
 * Displays a player's hero face as a bitmap, looked up first in the in-memory BitmapCache under
 * "HeroImage:<playerId>". On a miss it asks the cache controller for the "HeroFace:<playerId>"
 * model. It then renders a square bitmap from what CacheService holds, stores it in BitmapCache
 * and shows it. Placement uses a custom image matrix built from the measured size, so the matrix
 * must be fitted again once layout has happened.
 */
package com.telvinex.traviankingdoms.ui.custom.hero

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.SimpleCacheRequestListener
import com.telvinex.traviankingdoms.model.extensions.isDeleted
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.util.services.CacheService
import com.telvinex.traviankingdoms.util.ui.BitmapCache

import kotlin.math.min

/**
 * Shows a player's hero face image.
 */
class EoGWHeroView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {
    /**
     * Runs after both success and failure, so a face already in the cache still shows when the
     * request fails. A missing, empty or deleted entry leaves the view unchanged.
     */
    private fun reloadCachedFace(playerId: Int) {
        val list = CacheService.getInstance().getModelsFor("HeroFace:" + playerId)
        if (list != null && list.isNotEmpty() && !(list.first() as HeroFace).isDeleted) {
            val bitmap = createFaceBitmap(list.first() as HeroFace)
            showBitmap(bitmap)
        }
    }

    /**
     * Example: a 100x100 view and a 200x200 drawable give scale min(0.5, 0.5) * 1.4 = 0.7 and a
     * drawn size of 140. Then dx = rint(-40 * 0.5) = -20 and dy = rint(-40 * 0.4) = -16, so the
     * face is zoomed past the bounds and cropped more at the bottom than at the top. Before the
     * first measure both measured sizes are 0, so the scale is 0 until the layout listener refits.
     */
    private fun fitMatrixToImage() {
        val drawable = drawable ?: return
        val fitWidth = drawable.intrinsicWidth
        val fitHeight = drawable.intrinsicHeight
        val viewWidth = measuredWidth
        val viewHeight = measuredHeight
        val widthRatio = viewWidth.toFloat() / fitWidth.toFloat()
        val heightRatio = viewHeight.toFloat() / fitHeight.toFloat()
        var scale = min(widthRatio, heightRatio)
        scale *= 1.4f
        val dx = Math.rint(((viewWidth - fitWidth * scale) * 0.5f).toDouble()).toFloat()
        val dy = Math.rint(((viewHeight - fitHeight * scale) * 0.4f).toDouble()).toFloat()
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate(dx, dy)
        imageMatrix = matrix
    }

    private fun requestHeroFace(playerId: Int) {
        val cacheRequest = TravianController.getCacheController().get(listOf("HeroFace:" + playerId))
        cacheRequest.executeCacheRequestAsync(object : SimpleCacheRequestListener() {
            override fun onResponse(response: Unit) {
                reloadCachedFace(playerId)
            }

            override fun onCacheResponse() {
                reloadCachedFace(playerId)
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                reloadCachedFace(playerId)
            }
        })
    }

    /**
     * The size comes from grid_item_size_heroitem in both dimensions. Storing the result under the
     * key that showHeroImage reads lets later calls for this player skip the request.
     */
    private fun createFaceBitmap(face: HeroFace): Bitmap? {
        val targetSize = context.resources.getDimensionPixelSize(R.dimen.grid_item_size_heroitem)
        val size = Point(targetSize, targetSize)
        val bitmap = HeroImageFactory.createFaceBitmap(context, HeroImageFactory.HeroFaceImpl(face), size)
        if (bitmap != null) {
            BitmapCache.addBitmapToMemoryCache("HeroImage:" + face.playerId, bitmap)
        }
        return bitmap
    }

    private fun showBitmap(bitmap: Bitmap?) {
        if (bitmap != null) {
            setImageBitmap(bitmap)
            fitMatrixToImage()
        }
    }

    fun showHeroImage(playerId: Int) {
        val bitmap = BitmapCache.getBitmapFromMemCache("HeroImage:$playerId")
        if (bitmap == null) {
            requestHeroFace(playerId)
        } else {
            showBitmap(bitmap)
        }
    }

    /**
     * A newly built view is not yet laid out, so the one-shot listener normally refits the matrix
     * once real measured sizes exist and then removes itself.
     */
    init {
        scaleType = ScaleType.MATRIX
        if (isInEditMode) {
            setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.hero_female_face0_dead, null))
            fitMatrixToImage()
        }

        if (isLaidOut && !isLayoutRequested) {
            fitMatrixToImage()
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    fitMatrixToImage()
                }
            })
        }
    }
}
