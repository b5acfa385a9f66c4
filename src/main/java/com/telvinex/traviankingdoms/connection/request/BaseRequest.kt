/*
 * Sends one controller/action call for the server API, merges identical pending calls and hands
 * the parsed response back to every waiting listener. A request's uid keys a shared map, so a
 * second identical request attaches its listener to the entry already queued instead of creating
 * its own. executeAsync registers the entry and passes it to the RequestHandler, which later calls
 * onResponse, onErrorResponse or onGlobalErrorResponse. Each of these reads listeners from the map
 * entry, not from the instance it is called on, and removes the entry when done. The top-level
 * helpers turn the raw JSON into the class or TypeReference the request was built with.
 */
package com.telvinex.traviankingdoms.connection.request

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.JsonMappingException
import com.telvinex.traviankingdoms.connection.RequestHandler
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.parser.DirectResponse
import com.telvinex.traviankingdoms.model.responses.base.CanBeNull
import com.telvinex.traviankingdoms.model.responses.base.CanBeUnit
import com.telvinex.traviankingdoms.model.responses.player.PingResponse
import com.telvinex.traviankingdoms.util.CallbackHashMap
import com.telvinex.traviankingdoms.util.DatabaseUtils
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import java.util.HashMap
import java.util.Locale

sealed class BaseRequest<T : Any> protected constructor(
    val controllerName: String,
    val action: String,
    val params: JSONObject?,
    val isLobbyRequest: Boolean,
    private val responseReference: ResponseReference<T>,
) {
    companion object {
        // Pending requests by uid; identical requests share one entry and its listeners
        private val connectionMap = CallbackHashMap<String, BaseRequest<*>>(HashMap())
        val connectionMap2: com.telvinex.traviankingdoms.util.CallbackHashMap<String, BaseRequest<*>>
            get() = connectionMap

        fun addOnSizeChangedListener(listener: CallbackHashMap.OnSizeChangedListener) {
            connectionMap.addOnSizeChangedListener(listener)
        }

        fun removeOnSizeChangedListener(listener: CallbackHashMap.OnSizeChangedListener) {
            connectionMap.removeOnSizeChangedListener(listener)
        }

    }

    private val paramString: String = DatabaseUtils.JSONObjectToString(params)
    /**
     * Controller and action are upper-cased, so case does not matter there; params count only
     * through their string's hash. For example, controller "cache" with action "get" gives
     * "CACHE-GET-" followed by that hash.
     */
    private val uid  = controllerName.uppercase(Locale.ROOT)+"-"+action.uppercase(Locale.ROOT)+"-"+paramString.hashCode()

    private val listeners: MutableList<BaseRequestListener<T>> = ArrayList()

    var displayGlobalErrorInCrouton: Boolean = true

    // Coroutine-based execute method
    open suspend fun execute(): RequestResult<T> = suspendCancellableCoroutine { continuation ->
        // Use executeAsync with a listener that resumes the coroutine
        executeAsync(object : BaseRequestListener<T> {
            // The shared entry may call this listener more than once, but a continuation can
            // resume only once, so later callbacks are ignored.
            private var isResumed = false

            override fun onResponse(response: T) {
                if (!isResumed) {
                    isResumed = true
                    continuation.resume(RequestResult.Success(response)) { }
                }
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                if (!isResumed) {
                    isResumed = true
                    continuation.resume(RequestResult.Error(errors)) { }
                }
            }

            override fun onGlobalErrorResponse() {
                if (!isResumed) {
                    isResumed = true
                    continuation.resume(RequestResult.GlobalError) { }
                }
            }

        })

    }

    open fun executeAsync(listener: BaseRequestListener<T>?): BaseRequest<T> {
        // Reuses a pending identical request if one exists, so its listeners are the ones
        // notified.
        var request = connectionMap[uid] as BaseRequest<T>?
        if (request == null) {
            request = this
        }
        listener?.let {
            // Adding the same listener twice would deliver each callback to it twice.
            if (!request.listeners.contains(it)) {
                request.listeners.add(it)
            }
        }
        connectionMap.remove(uid)
        connectionMap[uid] = request as BaseRequest<*>?
        if (isLobbyRequest) {
            // The matching handler must exist; otherwise this throws RuntimeException. Lobby
            // requests go through the cache instance, all others through the main instance.
            RequestHandler.getCacheInstance().performRequest(request)
        } else {
            RequestHandler.getInstance().performRequest(request)
        }

        return this
    }

    @Suppress("UNUSED")
    fun executeAsyncWithRequestInCallback(listener: BaseRequestWithRequestInCallbackListener<T>): BaseRequest<T> {
        return executeAsync(listener)
    }

    /**
     * Drops every listener on both the shared entry and this instance and removes the entry, so a
     * later response reaches no one.
     */
    fun cleanup() {
        connectionMap[uid]?.listeners?.clear()
        connectionMap.remove(uid)
        listeners.clear()
    }


    protected val requestListeners: List<BaseRequestListener<T>>
        get() = (connectionMap[uid] as BaseRequest<T>?)?.listeners ?: emptyList()

    @Suppress("UNUSED")
    fun onErrorResponse(errors: List<DirectResponse.Error>) {
        val mappedErrors = errors.map { it.toResponseError() }
        (ArrayList<BaseRequestListener<T>>(requestListeners)).forEach { listener ->
            if (listener is BaseRequestWithRequestInCallbackListener) {
                (listener as BaseRequestWithRequestInCallbackListener<T>).onErrorResponseWithRequest(this@BaseRequest, mappedErrors)
            } else {
                listener.onErrorResponse(mappedErrors)
            }
        }
        connectionMap.remove(uid, this)
    }

    @Suppress("UNUSED")
    fun onGlobalErrorResponse() {
        ArrayList<BaseRequestListener<T>>(requestListeners).forEach { listener ->
            if (listener is BaseRequestWithRequestInCallbackListener<*>) {
                @Suppress("UNCHECKED_CAST")
                (listener as BaseRequestWithRequestInCallbackListener<T>).onGlobalErrorResponseWithRequest(this@BaseRequest)
            } else {
                listener.onGlobalErrorResponse()
            }
        }
        connectionMap.remove(uid, this)
    }

    suspend fun onResponse(directResponse: DirectResponse) {

        ArrayList<BaseRequestListener<T>>(requestListeners).apply {
            // Parsing runs on the Default dispatcher; the listeners are called after it returns,
            // in the caller's context.
            withContext(Dispatchers.Default) {
                @Suppress("UNCHECKED_CAST")
                when (responseReference) {
                    is ResponseReference.Class -> parseResponseClass(directResponse.toJsonString(), responseReference.responseClass)
                    is ResponseReference.TypeReference -> readValueWithTypeReference(directResponse.toJsonString(), responseReference.typeReference)
                } as T?
            }?.let {
                forEach { listener ->
                    if (listener is BaseRequestWithRequestInCallbackListener<*>) {
                        @Suppress("UNCHECKED_CAST")
                        (listener as BaseRequestWithRequestInCallbackListener<T>).onResponseWithRequest(this@BaseRequest, it)
                    } else {
                        listener.onResponse(it)
                    }
                }
            } ?: run{
                TRLog.e(
                    BaseRequest::class.java,
                    "Couldn't create create response ${responseReference.toString()} from data: ${directResponse.toJsonString()}"
                )
                forEach { listener ->
                    if (listener is BaseRequestWithRequestInCallbackListener<*>) {
                        @Suppress("UNCHECKED_CAST")
                        (listener as BaseRequestWithRequestInCallbackListener<T>).onGlobalErrorResponseWithRequest(this@BaseRequest)
                    } else {
                        listener.onGlobalErrorResponse()
                    }
                }
            }
        }
        connectionMap.remove(uid, this)
    }
}

private fun DirectResponse.Error.toResponseError(): ResponseError {
    return ResponseError(message, params)
}

private fun createEmptyResponse(responseClass: Class<*>): Any {
    // Response classes marked CanBeNull must declare a one-argument constructor taking Any; it is
    // given null here.
    return responseClass.getDeclaredConstructor(Any::class.java).newInstance(null)
}

private fun readValueWithTypeReference(response: String?, typeReference: TypeReference<*>): Any? {
    return if (response == null) {
        null
    } else {
        DatabaseUtils.getObjectMapper().readValue(
            response,
            typeReference
        )
    }
}

private fun parseResponseClass(response: String?, responseClass: Class<*>): Any? {
    var responseObject: Any? = null
    // A null body gives null unless the class implements CanBeNull directly, in which case an
    // empty instance is built.
    if (response == null && !responseClass.interfaces.contains(CanBeNull::class.java)) {
        return null
    }
    if (response == null) {
        return createEmptyResponse(responseClass)
    }
    // True when responseClass is Unit or a supertype of it; only the body "[]" is mapped to Unit,
    // anything else goes to Jackson.
    if (responseClass.isAssignableFrom(Unit::class.java)) {
        if (response == "[]") {
            return Unit
        }
    } else if (responseClass.interfaces.contains(CanBeUnit::class.java) && response == "[]") {
        return createUnitResponse(responseClass)
    }

    try {
        responseObject = DatabaseUtils.getObjectMapper().readValue(response, responseClass)
    } catch (e: JsonMappingException) {
        // Mapping failures for PingResponse are not logged, but they still try the fallback.
        if (!responseClass.isAssignableFrom(PingResponse::class.java)) {
            TRLog.e(
                BaseRequest::class.java,
                "Couldn't parse response: $response",
                e
            )
        }
        // Fall back to parsing only the "data" field of the response
        try {
            // A string field is quoted again so Jackson reads it as JSON text. For example,
            // {"data":"ok"} is read as "\"ok\"". When the body is not a JSON object or has no
            // "data" key, the error is logged and null is returned.
            JSONObject(response).get("data").let { data ->
                responseObject = DatabaseUtils.getObjectMapper().readValue(
                    if (data is String) "\"${data}\"" else "$data", responseClass
                )
            }
        } catch (ex: JSONException) {
            TRLog.e(
                BaseRequest::class.java,
                "Couldn't parse response: $response",
                ex
            )
        }
    }

    return responseObject
}

private fun createUnitResponse(responseClass: Class<*>): Any {
    return responseClass.getDeclaredConstructor(Any::class.java).newInstance(Unit)
}
