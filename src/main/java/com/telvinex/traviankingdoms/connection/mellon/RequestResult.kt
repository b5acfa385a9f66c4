/*
 * Separates a transport failure from a received reply, which may still hold a fault.
 */
package com.telvinex.traviankingdoms.connection.mellon

sealed interface RequestResult<out T> {

	object Error : RequestResult<Nothing>

	data class Success<out T>(val result: MellonController.MellonResult<*>) : RequestResult<T>
}
