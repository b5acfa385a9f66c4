/*
 * Exception type that always wraps a non-null underlying cause with a message.
 */
package com.telvinex.traviankingdoms.paynet

class CryptoException(message: String, cause: Throwable) : Exception(message, cause)
