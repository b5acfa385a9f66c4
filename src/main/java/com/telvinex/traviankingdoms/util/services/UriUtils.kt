/*
 * Rewrites a URI's authority to the CacheContentProvider authority, keeping its other parts, so
 * the URI resolves against that provider.
 */
package com.telvinex.traviankingdoms.util.services

import android.net.Uri

class UriUtils {
    companion object {
        const val AUTHORITY = "com.telvinex.traviankingdoms.CacheContentProvider"

        @JvmStatic
        fun addAuthority(uri: Uri): Uri {
            val builder = uri.buildUpon()
            builder.authority(AUTHORITY)
            return builder.build()
        }
    }
}
