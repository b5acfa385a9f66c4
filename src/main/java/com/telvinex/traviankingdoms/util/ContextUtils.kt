/*
 * Builds a language_country code from the device's primary locale, optionally swapping some
 * language codes.
 */
package com.telvinex.traviankingdoms.util

import android.content.Context
import androidx.core.os.ConfigurationCompat

private fun getCorrectedLanguageCodeForBackend(language: String): String {
    return if(language == "cs") "cz" else if (language == "ar") "ae" else language
}

/**
 * A cs-CZ locale gives "cz_CZ", or "cs_CZ" with replacements off; !! throws if no locale is
 * listed.
 */
fun Context.getCurrentLocalePOSIXCode(withLanguageReplacementsForBackend: Boolean = true): String {
    val locale = ConfigurationCompat.getLocales(resources.configuration)[0]!!
    return "${if (withLanguageReplacementsForBackend) getCorrectedLanguageCodeForBackend(locale.language) else locale.language}_${locale.country}"
}
