/*
 * Loads the portrait of one player's hero as a Bitmap, or null when none could be fetched. The
 * download runs on the hero image thread; the result is handed to the loader on the main thread
 * and kept, so a restarted loader delivers it again without downloading.
 */
package com.telvinex.traviankingdoms.loader

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.connection.HeroImageListener
import com.telvinex.traviankingdoms.connection.controllers.extensions.getHeroImage

class PlayerAvatarLoader(context: Context, private val playerId: Int) : Loader<Bitmap?>(context) {

    private var bitmap: Bitmap? = null

    private var loaded = false

    override fun onStartLoading() {
        if (loaded) {
            deliverResult(bitmap)
        } else {
            forceLoad()
        }
    }

    override fun onForceLoad() {
        getHeroImage(playerId, HeroImageListener { bmp ->
            Handler(Looper.getMainLooper()).post {
                bitmap = bmp
                loaded = true
                if (isStarted) deliverResult(bmp)
            }
        })
    }

    override fun onReset() {
        bitmap = null
        loaded = false
    }
}
