/*
 * Request whose constructors always pass true for the lobby flag to Request. The Class and
 * TypeReference overloads wrap their target into a ResponseReference and delegate to the first
 * constructor, so all three end in the same superclass call.
 */
package com.telvinex.traviankingdoms.connection.request

import com.fasterxml.jackson.core.type.TypeReference
import org.json.JSONObject

/**
 * Request that is sent as a lobby request.
 *
 * @param T Response parsed Type
 */
class LobbyRequest<T : Any> : Request<T> {

    constructor(
        controllerName: String,
        action: String,
        params: JSONObject?,
        responseReference: ResponseReference<T>
    ) : super(
        controllerName,
        action,
        params,
        true, // <- isLobby = true!
        responseReference
    )

    /**
     * Wraps responseClass for the Class-based parse path.
     */
    constructor(
        controllerName: String,
        action: String,
        params: JSONObject?,
        responseClass: Class<T>
    ) : this(
        controllerName,
        action,
        params,
        ResponseReference.Class(responseClass)
    )

    /**
     * Wraps typeReference for the TypeReference-based parse path, which keeps generic type
     * arguments.
     */
    constructor(
        controllerName: String,
        action: String,
        params: JSONObject?,
        typeReference: TypeReference<T>
    ) : this(
        controllerName,
        action,
        params,
        ResponseReference.TypeReference(typeReference)
    )
}
