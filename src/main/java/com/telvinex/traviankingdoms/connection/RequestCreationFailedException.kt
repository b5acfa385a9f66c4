package com.telvinex.traviankingdoms.connection

/**
 * Used when a request can not be generated for whatever reasons.
 */
class RequestCreationFailedException(val msg: String) : Exception(msg)
