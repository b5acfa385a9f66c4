/*
 * Open base for requests, with three constructors that differ only in how the response type is
 * given. The Class and TypeReference forms wrap it into a ResponseReference and funnel through the
 * first constructor into BaseRequest. params defaults to null and isLobbyRequest to false.
 */
package com.telvinex.traviankingdoms.connection.request

import com.fasterxml.jackson.core.type.TypeReference
import org.json.JSONObject

/**
 * Generic [BaseRequest]
 *
 * @param T Response parsed Type
 */
open class Request<T : Any> : BaseRequest<T> {
    /**
     * All constructors end here.
     */
    constructor(
        controllerName: String,
        action: String,
        params: JSONObject? = null,
        isLobbyRequest: Boolean = false,
        responseReference: ResponseReference<T>
    ) : super(
        controllerName,
        action,
        params,
        isLobbyRequest,
        responseReference
    )

    /**
     * Because responseClass follows parameters with defaults, callers that skip those defaults
     * must pass it as a named argument.
     */
    constructor(
        controllerName: String,
        action: String,
        params: JSONObject? = null,
        isLobbyRequest: Boolean = false,
        responseClass: Class<T>
    ) : this(
        controllerName,
        action,
        params,
        isLobbyRequest,
        ResponseReference.Class(responseClass)
    )

    constructor(
        controllerName: String,
        action: String,
        params: JSONObject? = null,
        isLobbyRequest: Boolean = false,
        typeReference: TypeReference<T>
    ) : this(
        controllerName,
        action,
        params,
        isLobbyRequest,
        ResponseReference.TypeReference(typeReference)
    )
}
