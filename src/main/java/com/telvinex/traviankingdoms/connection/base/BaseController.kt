package com.telvinex.traviankingdoms.connection.base

import com.fasterxml.jackson.core.type.TypeReference
import com.telvinex.traviankingdoms.connection.request.Request
import org.json.JSONObject

/**
 * Every request built here goes to controllerName. Subclasses supply only the action, the params
 * and the response type.
 */
abstract class BaseController(private val controllerName: String) {

    /**
     * For the controllers of the old request family (connection.base.BaseRequest), which name
     * themselves by overriding getControllerName instead of passing the name here.
     */
    constructor() : this("")

    /**
     * The old request family reads the controller name through this.
     */
    open fun getControllerName(): String = controllerName

    /**
     * Use the TypeReference overload for generic results such as List or Map, whose type arguments
     * a Class cannot carry.
     */
    protected fun <T : Any> createRequest(
        action: String,
        params: JSONObject? = null,
        typeReference: TypeReference<T>
    ): Request<T> {
        return Request(controllerName, action, params, typeReference = typeReference)
    }

    protected fun <T : Any> createRequest(
        action: String,
        params: JSONObject? = null,
        responseClass: Class<T>
    ): Request<T> {
        return Request(controllerName, action, params, responseClass = responseClass)
    }
}
