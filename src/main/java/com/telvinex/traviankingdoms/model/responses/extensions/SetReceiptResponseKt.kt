@file:JvmName("SetReceiptResponseKt")

package com.telvinex.traviankingdoms.model.responses.extensions

import android.text.TextUtils
import com.telvinex.traviankingdoms.model.responses.payment.SetReceiptResponse

/**
 * Inside this function, this.status is the response's own String field. Any value other than
 * "fail", null included, gives Success.
 */
fun SetReceiptResponse.getStatus(): SetReceiptResponseStatus =
        if (this.status == "fail") {
            val message = this.message ?: ""

            // The message may start with a four-digit error code followed by ':'
            if (message.length > 5 && TextUtils.isDigitsOnly(message.subSequence(0, 4)) && message[4] == ':'){
                // For example, "1234: Card declined" gives code 1234 and message "Card declined".
                // drop(6) skips the code, the ':' and one more character.
                SetReceiptResponseStatus.Failure.WithCode(
                    Integer.parseInt(message.subSequence(0, 4).toString()), // Code
                    message.drop(6).trim() // Message
                )
            } else {
                SetReceiptResponseStatus.Failure.WithoutCode(message)
            }
        } else{
            SetReceiptResponseStatus.Success
        }
