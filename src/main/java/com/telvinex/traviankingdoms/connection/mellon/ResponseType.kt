/*
 * Sealed set of response kinds, each fixing the result type T. List and Object carry a parser from
 * an XML Element to a possibly null MellonResult, while String, Boolean, BooleanUnit and
 * NoFaultUnit carry no parser.
 */
package com.telvinex.traviankingdoms.connection.mellon

import kotlin.Unit
import org.w3c.dom.Element

sealed class ResponseType<T> {
    class List<T : Any>(
            val parseResponse: (rawResponse: Element) -> MellonController.MellonResult<kotlin.collections.List<T>>?
    ) : ResponseType<kotlin.collections.List<T>>()

    class Object<T : Any>(
            val parseResponse: (rawResponse: Element) -> MellonController.MellonResult<T>?
    ) : ResponseType<T>()

    object String
        : ResponseType<kotlin.String>()

    object Boolean
        : ResponseType<kotlin.Boolean>()

    object BooleanUnit
        : ResponseType<Unit>()

    object NoFaultUnit
        : ResponseType<Unit>()
}
