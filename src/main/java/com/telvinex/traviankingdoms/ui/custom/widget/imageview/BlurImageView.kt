/*
 * Displays a blurred version of the images set on it. setImageResource loads a drawable,
 * setImageDrawable takes its bitmap, and setImageBitmap passes it to blurImage, which blurs it off
 * the main thread and sets the result back through setImageBitmap. The blurred flag picks the
 * route: it is set only while the blurred result is being set, so every image set later is blurred too.
 */
package com.telvinex.traviankingdoms.ui.custom.widget.imageview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.util.ui.BitmapUtil
import com.telvinex.traviankingdoms.util.ui.getActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlurImageView(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs) {
    private var blurred: Boolean = false

    /** Blurs the given bitmap in the background and sets the result on this view. */
    private fun blurImage(bitmap: Bitmap) {
        // Does nothing if no activity is found for this view. The job runs in the activity's
        // lifecycle scope, so it is cancelled when that lifecycle is destroyed.
        this@BlurImageView.getActivity()?.lifecycleScope?.launch(Dispatchers.Default) {
            val blurredBitmap = BitmapUtil.blur(bitmap, 1, false)!!

            // Set before the main-thread call so the nested setImageBitmap takes the superclass
            // branch instead of blurring again; reset after it, so the next image is blurred.
            blurred = true

            withContext(Dispatchers.Main) {
                setImageBitmap(blurredBitmap)
                blurred = false
            }
        }
    }

    override fun setImageBitmap(bitmap: Bitmap) {
        if (blurred) {
            super.setImageBitmap(bitmap)
        } else {
            blurImage(bitmap = bitmap)
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        if (blurred) {
            super.setImageDrawable(drawable)
        } else {
            if (drawable == null) {
                return
            }

            val bitmap = (drawable as BitmapDrawable).bitmap

            setImageBitmap(bitmap = bitmap)
        }
    }

    override fun setImageResource(resId: Int) {
        if (resources == null) {
            return
        }

        setImageDrawable(ResourcesCompat.getDrawable(resources, resId, null))
    }
}
