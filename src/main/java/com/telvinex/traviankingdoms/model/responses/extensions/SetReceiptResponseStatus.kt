/*
 * Outcome of a receipt response: Success, or a Failure whose message may come with a parsed
 * four-digit code.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

sealed interface SetReceiptResponseStatus{
    sealed interface Failure : SetReceiptResponseStatus{
        val message: String
        data class WithCode(val code: Int, override val message: String) : Failure
        data class WithoutCode(override val message: String) : Failure
    }
    object Success : SetReceiptResponseStatus
}
