/*
 * Declares an internal Exception subclass that carries only a message string.
 */
package com.telvinex.traviankingdoms.connection.mellon

internal class MellonRequestException(message: String) : Exception(message)
