/*
 * Subtype of LoaderManager.LoaderCallbacks that ignores loader resets, so implementers supply only
 * onCreateLoader and onLoadFinished.
 */
package com.telvinex.traviankingdoms.connection.util

import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader

interface LoaderResetIgnoringLoaderCallbacks<D> : LoaderManager.LoaderCallbacks<D> {
    override fun onLoaderReset(loader: Loader<D>) {}
}
