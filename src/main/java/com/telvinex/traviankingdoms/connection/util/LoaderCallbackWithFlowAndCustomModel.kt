/*
 * Publishes each finished loader list to a StateFlow, mapping every item through toCustomModel;
 * null until first delivery.
 */
package com.telvinex.traviankingdoms.connection.util

import androidx.loader.content.Loader
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

abstract class LoaderCallbackWithFlowAndCustomModel<D, M>(
    val loaderId: Int,
    val toCustomModel: (D) -> M,
) : LoaderResetIgnoringLoaderCallbacks<List<D>> {

    private val _flow = MutableStateFlow<List<M>?>(null)
    val flow: StateFlow<List<M>?> = _flow

    final override fun onLoadFinished(loader: Loader<List<D>>, data: List<D>?) {
        // A null result is published as null, not an empty list.
        _flow.value = data?.map(toCustomModel)
    }
}
