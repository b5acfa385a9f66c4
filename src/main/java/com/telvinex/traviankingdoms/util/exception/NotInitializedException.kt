/*
 * Declares an exception holding just a message string, with no cause attached.
 */
package com.telvinex.traviankingdoms.util.exception

class NotInitializedException(message: String) : Exception(message)
