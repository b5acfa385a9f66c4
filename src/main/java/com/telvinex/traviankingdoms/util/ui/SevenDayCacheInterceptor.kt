/*
 * Passes a fixed seven-day age, in seconds, to CacheControlMaxAgeInterceptor.
 */
package com.telvinex.traviankingdoms.util.ui

// Expires after 7 days
class SevenDayCacheInterceptor : CacheControlMaxAgeInterceptor(CACHE_MAX_AGE_SECONDS) {
    companion object {
        /**
         * 7 days × 86400 seconds per day = 604800.
         */
        private const val CACHE_MAX_AGE_SECONDS = 604800
    }
}
