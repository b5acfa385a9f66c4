/*
 * Guesses the user's country from telephony data and reports whether it is Russia. The private
 * lookup tries the SIM country first and the network country second, and it returns null when
 * neither gives a two-letter code. The public check keeps that null, so callers get true, false or
 * unknown.
 */
package com.telvinex.traviankingdoms.util

import android.content.Context
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import java.util.Locale

object TelephonyUtils {

    private const val COUNTRY_CODE_RUSSIA = "ru"

    /**
     * Only values exactly two characters long are accepted. They are lowercased with Locale.US, so
     * "RU" always becomes "ru" whatever the device locale is. The network country is not consulted
     * on CDMA phones. Any exception is logged and ends in null.
     */
    private fun getUserCountryCode(context: Context): String? {
        try {
            val hasTelephonyHardware = context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            if (!hasTelephonyHardware) {
                TRLog.e(javaClass, "Device doesn't have telephony hardware")
                return null
            }

            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val simCountryIso = telephonyManager.simCountryIso
            if (simCountryIso != null && simCountryIso.length == 2) {
                TRLog.e(javaClass, "Got user country code from sim: $simCountryIso")
                return simCountryIso.lowercase(Locale.US)
            }

            if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
                val networkCountryIso = telephonyManager.networkCountryIso
                if (networkCountryIso != null && networkCountryIso.length == 2) {
                    TRLog.e(javaClass, "Got user country code from network: $networkCountryIso")
                    return networkCountryIso.lowercase(Locale.US)
                }
            }
        } catch (e: Exception) {
            TRLog.e(javaClass, "Failed to get user country code", e)
        }

        TRLog.e(javaClass, "Returning null country code")
        return null
    }

    /**
     * Returns null when no country could be found, so unknown is kept apart from false.
     */
    fun isProbablyInRussia(context: Context): Boolean? {
        val countryCode = getUserCountryCode(context)
        if (countryCode == null) {
            return null
        }

        return countryCode == COUNTRY_CODE_RUSSIA
    }
}
