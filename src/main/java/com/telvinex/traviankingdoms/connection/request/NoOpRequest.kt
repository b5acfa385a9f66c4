/*
 * Completes a request locally without contacting the server or entering the shared pending map.
 * executeAsync immediately gives the listener either the stored response or an empty error list,
 * depending on methodToCall.
 */
package com.telvinex.traviankingdoms.connection.request

class NoOpRequest<T: Any>(
    responseClass: Class<T>,
    private val methodToCall: ListenerMethod<T>,
    isLobbyRequest: Boolean
) : Request<T>(
    controllerName = "",
    action = "",
    isLobbyRequest = isLobbyRequest,
    responseReference = ResponseReference.Class(responseClass)
)  {
    
    constructor(responseClass: Class<T>, response: T, isLobbyRequest: Boolean) : this(
        responseClass = responseClass,
        methodToCall = ListenerMethod.OnResponse(response),
        isLobbyRequest = isLobbyRequest
    )

    override fun executeAsync(listener: BaseRequestListener<T>?): BaseRequest<T> {
        when(methodToCall) {
            // The listener is called at once on the calling thread; a null listener means nothing
            // happens.
            ListenerMethod.OnErrorResponse -> listener?.onErrorResponse(emptyList())
            is ListenerMethod.OnResponse -> listener?.onResponse(methodToCall.response as T)
        }
        return this
    }
}
