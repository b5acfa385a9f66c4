/*
 * Gathers static device queries and a client id generator, plus a Context extension that resolves
 * the density bucket from a string resource.
 */
package com.telvinex.traviankingdoms.util

import android.content.Context
import android.os.Build
import android.view.View
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.telvinex.traviankingdoms.R
import java.util.Random

object DeviceUtil {
    @JvmStatic
    val isLollipopOrHigher: Boolean
        get() {
            return true
        }

    @JvmStatic
    fun isLayoutRTL(c: Context?): Boolean {
        var rtl = false
        if (c != null) {
            // A null context yields false, so left-to-right layout is assumed.
            rtl = c.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL
        }
        return rtl
    }

    @JvmStatic
    val isProbablyEmulator: Boolean
        get() = Build.FINGERPRINT
            .startsWith("generic") ||
                Build.FINGERPRINT.startsWith("unknown") ||
                Build.MODEL.contains("google_sdk") ||
                Build.MODEL.contains("Emulator") ||
                Build.MODEL.contains("Android SDK built for x86")

    @JvmStatic
    fun generateCUID(): String {
        val cuidChars = "abcdef0123456789"
        val r = Random()
        val str = StringBuilder()
        str.append("client")
        // The range 0..12 is inclusive, so 13 random hex characters follow the "client" prefix,
        // giving a 19-character id.
        for (i in 0..12) {
            val index = r.nextInt(cuidChars.length)
            str.append(cuidChars[index])
        }
        return str.toString()
    }
}

/**
 * Throws NoSuchElementException if the resource value names no DensityBucket entry.
 */
val Context.densityBucket: DensityBucket
    get() = DensityBucket.fromString(getString(R.string.density_bucket))

/**
 * Rewarded video ads need Google Play services on the device.
 */
fun deviceSupportsAds(context: Context): Boolean =
    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
