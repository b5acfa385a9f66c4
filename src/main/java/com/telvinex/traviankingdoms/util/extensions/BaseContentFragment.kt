/*
 * Runs a controller request on an IO coroutine bound to the fragment's lifecycle and passes a
 * successful result to a callback, either with its value or without it. Failures never reach the
 * callback; they are only logged, and only when an error message is given.
 */
package com.telvinex.traviankingdoms.util.extensions

import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.request.Request
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun <T : Any> BaseContentFragment.doControllerRequestOffMainThread(
    request: Request<T>,
    errorMessage: String? = null,
    onResponse: (T) -> Unit
) {
    // Because lifecycleScope owns the coroutine, it is cancelled when the fragment's lifecycle is
    // destroyed. onResponse runs on an IO thread rather than the main thread, so any view work
    // inside it must be moved to the main thread.
    lifecycleScope.launch(Dispatchers.IO) {
        when (val result = request.execute()) {
            is RequestResult.Success -> {
                onResponse(result.response as T)
            }

            is RequestResult.Error, RequestResult.GlobalError -> {
                if (errorMessage != null) {
                    TRLog.e(javaClass, errorMessage)
                }
            }
        }
    }
}

/**
 * Same flow as above, but the success value is dropped, so a Request of any type can be passed.
 */
fun BaseContentFragment.doControllerRequestOffMainThread(
    request: Request<*>,
    errorMessage: String? = null,
    onResponse: () -> Unit
) {
    lifecycleScope.launch(Dispatchers.IO) {
        when (val result = request.execute()) {
            is RequestResult.Success -> {
                onResponse()
            }

            is RequestResult.Error, RequestResult.GlobalError -> {
                if (errorMessage != null) {
                    TRLog.e(javaClass, errorMessage)
                }
            }
        }
    }
}
