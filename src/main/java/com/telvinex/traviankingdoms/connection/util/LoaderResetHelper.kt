/*
 * Provides a static, Java-callable reset handler whose empty body leaves the callbacks and loader
 * untouched.
 */
package com.telvinex.traviankingdoms.connection.util

import androidx.loader.content.Loader

/**
 * Use this to make loaders being ignored on reset.
 */
abstract class LoaderResetHelper {

    companion object {

        @JvmStatic
        fun ignoreReset(callbacks: LoaderResetIgnoringLoaderCallbacks<*>?, loader: Loader<*>) {
            // ignore callback
        }

    }

}
