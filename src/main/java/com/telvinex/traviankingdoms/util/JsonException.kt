/*
 * Declares an IOException subtype, so IOException handlers also catch it.
 */
package com.telvinex.traviankingdoms.util

import java.io.IOException

/**
 * The cause defaults to null, so a message alone suffices.
 */
class JsonException(msg: String, cause: Throwable? = null) : IOException(msg, cause)
