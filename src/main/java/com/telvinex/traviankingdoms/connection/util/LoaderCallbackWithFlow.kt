/*
 * Loader callbacks that publish each finished result into a StateFlow, which holds null until the
 * first delivery; delivery itself cannot be overridden.
 */
package com.telvinex.traviankingdoms.connection.util

import androidx.loader.content.Loader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class LoaderCallbackWithFlow<D>(val loaderId: Int) : LoaderResetIgnoringLoaderCallbacks<D> {

    private val _flow = MutableStateFlow<D?>(null)
    val flow: StateFlow<D?> = _flow

    final override fun onLoadFinished(loader: Loader<D>, data: D?) {
        _flow.value = data
    }
}
