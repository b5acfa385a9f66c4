/*
 * Bitmap helpers: a box blur, and the lobby avatar of a user account, drawn from the account's
 * face settings (lobby cache model UserAccountImage) by HeroImageFactory.
 */
package com.telvinex.traviankingdoms.util.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.lobby.AvatarImageListener
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getUserAccountImage
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.lobby.gen.UserAccountImage
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object BitmapUtil {

    sealed class AvatarImageRequestResult {
        object Error : AvatarImageRequestResult()

        class Success(val bitmap: Bitmap) : AvatarImageRequestResult()
    }

    /**
     * Loads the account's face from the lobby and draws it. Error when the account has no face
     * data or it cannot be drawn. May be called from any thread.
     */
    suspend fun getAvatarImage(context: Context, userAccountIdentifier: Int): AvatarImageRequestResult {
        val image = withContext(Dispatchers.Main) {
            getUserAccountImage(userAccountIdentifier).loadOnce().firstOrNull()
        } ?: return AvatarImageRequestResult.Error

        // Attributes or a gender this client does not know are left out.
        val face = image.face.mapNotNull { (attribute, option) ->
            runCatching { HeroFace.Attribute.fromValue(attribute) }.getOrNull()?.let { it to option.toString() }
        }.toMap()
        val gender = runCatching { HeroFace.GenderType.fromValue(image.gender) }.getOrNull()
            ?: return AvatarImageRequestResult.Error

        val size = context.resources.getDimensionPixelSize(R.dimen.grid_item_size_heroitem)
        val bitmap = withContext(Dispatchers.Default) {
            HeroImageFactory.createFaceBitmap(
                context,
                HeroImageFactory.HeroFaceImpl(face, gender, image.hairColor),
                Point(size, size)
            )
        }
        return if (bitmap != null) AvatarImageRequestResult.Success(bitmap) else AvatarImageRequestResult.Error
    }

    /**
     * Listener form of getAvatarImage; the listener is called on the main thread while the
     * activity's lifecycle lasts.
     */
    @JvmStatic
    fun getAvatarImage(activity: Activity, userAccountIdentifier: Int, listener: AvatarImageListener) {
        val lifecycleOwner = activity as? LifecycleOwner ?: return
        lifecycleOwner.lifecycleScope.launch {
            when (val result = getAvatarImage(activity, userAccountIdentifier)) {
                AvatarImageRequestResult.Error -> listener.onError()
                is AvatarImageRequestResult.Success -> listener.onReceiveBitmap(result.bitmap)
            }
        }
    }

    /**
     * Starts the loader without a LoaderManager and returns its first result; main thread only.
     */
    private suspend fun Loader<List<UserAccountImage>>.loadOnce(): List<UserAccountImage> =
        suspendCancellableCoroutine { continuation ->
            registerListener(0, object : Loader.OnLoadCompleteListener<List<UserAccountImage>> {
                override fun onLoadComplete(loader: Loader<List<UserAccountImage>>, data: List<UserAccountImage>?) {
                    loader.unregisterListener(this)
                    loader.reset()
                    if (continuation.isActive) continuation.resume(data ?: emptyList())
                }
            })
            startLoading()
        }

    /**
     * Box blur over radius pixels in each direction, run horizontally and then vertically. With
     * canReuseInBitmap the given bitmap is changed when it is mutable; otherwise a blurred copy is
     * returned. Null when the bitmap cannot be copied.
     */
    @JvmStatic
    fun blur(sentBitmap: Bitmap, radius: Int, canReuseInBitmap: Boolean): Bitmap? {
        val bitmap = if (canReuseInBitmap && sentBitmap.isMutable) {
            sentBitmap
        } else {
            sentBitmap.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        }
        if (radius < 1) return bitmap

        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val blurred = IntArray(pixels.size)
        boxBlur(pixels, blurred, width, height, radius, horizontal = true)
        boxBlur(blurred, pixels, width, height, radius, horizontal = false)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun boxBlur(source: IntArray, target: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            for (position in 0 until length) {
                var a = 0; var r = 0; var g = 0; var b = 0; var count = 0
                for (offset in -radius..radius) {
                    val p = (position + offset).coerceIn(0, length - 1)
                    val color = if (horizontal) source[line * width + p] else source[p * width + line]
                    a += color ushr 24; r += (color shr 16) and 0xff; g += (color shr 8) and 0xff; b += color and 0xff
                    count++
                }
                val index = if (horizontal) line * width + position else position * width + line
                target[index] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
            }
        }
    }
}
