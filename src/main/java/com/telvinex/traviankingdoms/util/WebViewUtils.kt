/*
 * Maps the current locale to a short language or region code.
 */
package com.telvinex.traviankingdoms.util

import android.content.Context
import java.util.Locale
import kotlin.jvm.JvmStatic

object WebViewUtils {
    @JvmStatic
    fun getLanguageString(context: Context): String {
        val currentLocale = AndroidSdkUtil.getCurrentLocale(context)
        var language = currentLocale.language

        // Resolve country for en locale
        if (language == "en") {
            language =
                currentLocale.country.lowercase(Locale.getDefault())
            if (language != "us" && language != "gb") {
                language = "com"
            }
        }

        if (language == "ar") {
            language = "ae"
        }
        return language
    }
}
