package com.telvinex.traviankingdoms.connection.errors

import com.telvinex.traviankingdoms.util.DynamicVariable

/**
 * Base error model
 */
abstract class Error
{
    // getMessage never returns null, while params and details may be absent.
    abstract fun getMessage(): String
    abstract fun getParams(): DynamicVariable?
    abstract fun getDetails(): String?
}
