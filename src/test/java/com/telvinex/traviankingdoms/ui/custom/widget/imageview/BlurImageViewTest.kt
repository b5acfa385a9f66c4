package com.telvinex.traviankingdoms.ui.custom.widget.imageview

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The upgrade card's background (job 25) blurs its building image; an image set after the first
 * is blurred as well.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlurImageViewTest {

    @Test
    fun blursTheSecondImageToo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = BlurImageView(activity, Robolectric.buildAttributeSet().build())
        view.setImageBitmap(stripes())
        val first = shown(view) { it != null }

        view.setImageBitmap(stripes())
        val second = shown(view) { it !== first }

        // the white middle of black, white, black takes in its black neighbours
        assertNotEquals(Color.WHITE, second!!.getPixel(1, 0))
    }

    private fun stripes() = Bitmap.createBitmap(intArrayOf(Color.BLACK, Color.WHITE, Color.BLACK), 3, 1, Bitmap.Config.ARGB_8888)

    /** Waits for the blur in the background and the main thread's setting of its result. */
    private fun shown(view: BlurImageView, done: (Bitmap?) -> Boolean): Bitmap? {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            val bitmap = (view.drawable as? BitmapDrawable)?.bitmap
            if (done(bitmap)) return bitmap
            Thread.sleep(10)
        }
        return (view.drawable as? BitmapDrawable)?.bitmap
    }
}
