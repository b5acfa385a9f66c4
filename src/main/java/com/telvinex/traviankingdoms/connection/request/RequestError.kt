/*
 * The error type request listeners receive, under the name request code uses for it.
 */
package com.telvinex.traviankingdoms.connection.request

import com.telvinex.traviankingdoms.connection.errors.ResponseError

typealias RequestError = ResponseError
