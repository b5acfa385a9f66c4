package com.telvinex.traviankingdoms.connection.errors

import com.telvinex.traviankingdoms.util.DynamicVariable

/**
 * Base error model
 */
abstract class Error
{
    // message is never null, while params, the error code and the redirect target may be absent.
    abstract val message: String
    abstract val params: DynamicVariable?
    open val errorCode: String? get() = null
    open val redirectTarget: String? get() = null

    /**
     * The params key that holds the time of the redirect target, if the error has one.
     */
    val timestampKey: String?
        get() = redirectTarget
}
