/*
 * Turns request failures into user-facing messages. Each per-response error and each global error
 * gets its localized text, or a short generic message when that text is missing or empty. The
 * message is then passed to Crouton on the main dispatcher, but only when an activity is current
 * and the request permits it. Two helpers stand apart from this: one tells whether a global error
 * is a client exception flagged as maintenance, and the other posts a game-server-lost event
 * carrying the failed HTTP result.
 */
package com.telvinex.traviankingdoms.connection

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.errors.ClientError
import com.telvinex.traviankingdoms.connection.errors.GlobalError
import com.telvinex.traviankingdoms.connection.parser.DirectResponse
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.event.GameEvent
import com.telvinex.traviankingdoms.util.EventBusManager
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.localization.Loca
import de.keyboardsurfer.android.widget.crouton.Crouton
import de.keyboardsurfer.android.widget.crouton.Style
import com.telvinex.traviankingdoms.util.getLocalizedError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.Locale

internal suspend fun dispatchErrors(errors: List<DirectResponse.Error>, request: BaseRequest<*>) {
    showErrorsInCrouton(errors, request)
}

internal suspend fun dispatchGlobalError(
    globalError: GlobalError,
    request: BaseRequest<*>,
) {
    showGlobalError(globalError, request)
}

/**
 * The type is lowercased with Locale.ROOT so the match does not depend on the device locale. A
 * null errorType gives false without building a ClientError.
 */
internal fun isClientException(error: GlobalError): Boolean {
    return error.errorType?.lowercase(Locale.ROOT) == "clientexception" && ClientError(
        error
    ).isMaintenance
}

private suspend fun showErrorsInCrouton(
    errors: List<DirectResponse.Error>,
    request: BaseRequest<*>,
) {
    // Read once before the loop, so every error in the batch goes to the same activity. When it is
    // null nothing is shown, but the loop still runs.
    val activity = TravianApplication.getInstance()?.currentActivity
    for (error in errors) {
        var errorMessage: CharSequence? = error.getLocalizedError()
        // An empty localized text counts as missing, so a blank message is never passed on.
        if (errorMessage == null || errorMessage.isEmpty()) {
            errorMessage = Loca.getString(R.string.ErrorMessageShort)
        }
        if (activity != null && request.displayGlobalErrorInCrouton) {
            // Errors with these two codes are only logged and never shown.
            if (error.message == "VillageNotFound" || error.message == "InvalidTarget") {
                TRLog.e(
                    RequestHandler::class.java,
                    "ErrorResponse: not showing crouton for $errorMessage"
                )
            } else {
                // Each error switches to the main dispatcher and suspends until that block
                // finishes, so messages are handed over one at a time in list order.
                withContext(Dispatchers.Main) {
                    Crouton.makeText(activity, errorMessage, Style.ALERT).show()
                }
            }
        }
    }
}

private suspend fun showGlobalError(globalError: GlobalError, request: BaseRequest<*>) {
    var errorMessage: CharSequence? = globalError.getLocalizedError()
    if (errorMessage == null || errorMessage.isEmpty()) {
        errorMessage = Loca.getString(R.string.ErrorMessageShort)
    }
    val activity = TravianApplication.getInstance()?.currentActivity
    // The activity and flag check runs inside the launched child on the main dispatcher, and
    // withContext returns only after that child completes.
    withContext(Dispatchers.Main) {
        launch {
            if (activity != null && request.displayGlobalErrorInCrouton) {
                Crouton.makeText(activity, errorMessage, Style.ALERT).show()
            }
        }
    }
}

/**
 * Not suspending. The error travels as the event's third argument, with null as the second.
 */
fun notifyGameServerLost(error: HTTPRequestResult.Error) {
    EventBusManager.eventBus
        .post(GameEvent(GameEvent.Types.GAMESERVER_LOST, null, error))
}
