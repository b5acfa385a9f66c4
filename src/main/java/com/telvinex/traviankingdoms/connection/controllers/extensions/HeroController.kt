/*
 * Downloads a hero portrait from the session's API host and gives the decoded Bitmap, or null, to
 * a listener. getHeroImage first installs a process-wide Authenticator when the session has a
 * non-empty username. It then starts a new thread that runs fetchHeroImage. That function reads
 * the response as Base64 text, decodes it to bytes and then to a Bitmap, so the listener is always
 * called on that worker thread.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

import android.graphics.BitmapFactory
import android.util.Base64
import android.util.Base64InputStream
import com.telvinex.traviankingdoms.connection.HeroImageListener
import com.telvinex.traviankingdoms.connection.SessionManager
import org.apache.commons.io.IOUtils
import java.io.IOException
import java.net.Authenticator
import java.net.HttpURLConnection
import java.net.PasswordAuthentication
import java.net.URL

private fun fetchHeroImage(heroId: Int, listener: HeroImageListener) {
    var urlConnection: HttpURLConnection? = null

    try {
        // Base URLs must be set before the thread runs. When they are missing, the listener gets null.
        val baseUrls = SessionManager.getBaseUrls() ?: run {
            listener.onReceiveBitmap(null)
            return
        }
        val urlString = "${baseUrls.protocol}://${baseUrls.url}/api/heroImage.php?size=6&id=${heroId}"
        val url = URL(urlString)

        urlConnection = url.openConnection() as HttpURLConnection
        val inputStream = urlConnection.inputStream
        // The response body is Base64 text, so it is decoded while being read, before the bytes
        // reach BitmapFactory.
        val base64 = Base64InputStream(inputStream, Base64.DEFAULT)
        val byteArray = IOUtils.toByteArray(base64)
        // decodeByteArray returns null when the bytes are not a valid image, so the listener can
        // get null even when no exception is thrown.
        listener.onReceiveBitmap(BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size))
    } catch (e: IOException) {
        listener.onReceiveBitmap(null)
    } finally {
        // Runs after both success and failure, so the connection is always released.
        urlConnection?.disconnect()
    }
}

/**
 * The playerId argument becomes the id query parameter of the image URL.
 */
fun getHeroImage(playerId: Int, listener: HeroImageListener) {
    SessionManager.getBaseUrls()?.let { baseUrls ->
        if (baseUrls.username?.isNotEmpty() ?: false) {
            // setDefault replaces the JVM-wide default authenticator, so it applies to every
            // HttpURLConnection in the process, not just this download.
            Authenticator.setDefault(object : Authenticator() {
                override fun getPasswordAuthentication(): PasswordAuthentication {
                    // Credentials are read again when the server asks for them, so the session
                    // values current at that moment are used.
                    val baseUrls = SessionManager.getBaseUrls()!!

                    return PasswordAuthentication(baseUrls.username, baseUrls.password.toCharArray())
                }
            })
        }
    }

    // Download runs off the calling thread
    Thread { fetchHeroImage(playerId, listener) }.start()
}
