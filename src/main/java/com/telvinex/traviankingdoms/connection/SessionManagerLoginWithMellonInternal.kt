/*
 * Logs in through MellonController, using the device's Android ID as the mellon id, then moves to
 * the main dispatcher to turn the result into listener callbacks. Failures go to the error
 * listener with a numeric code. The finished listener then gets either the session id with a
 * payment-popup flag or, without a session id, a failure callback.
 */
package com.telvinex.traviankingdoms.connection

import android.content.Context
import android.provider.Settings
import android.text.TextUtils
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.util.MellonUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Internal login with mellon.
 *
 * @param username Username to login
 * @param password Password to login.
 * @param mellonErrorListener Mellon error listener.
 * @param finishedListener Session manager finish listener.
 */
internal suspend fun SessionManager.loginWithMellonInternal(
    username: String,
    password: String,
    mellonErrorListener: MellonController.MellonErrorListener,
    finishedListener: SessionManager.OnMellonLoginListener?
) {
    val context: Context = TravianApplication.getContext()!!
    // ANDROID_ID is read from secure settings and passed as the mellon id, so the login is tied to
    // this device.
    val mellonId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    // Suspends until the login call returns a MellonResult; this runs on whatever dispatcher the
    // caller uses.
    val result = MellonController.getInstance().login(username, password, "android", mellonId)

    // Listener callbacks are only ever invoked on the main thread, because result handling is
    // dispatched there.
    withContext(Dispatchers.Main) {
        handleMellonResult(result, mellonErrorListener, finishedListener)
    }
}

/**
 * Handle mellon result.
 * Might call the provided listener
 *
 * @param result Mellon session manager result.
 * @param mellonErrorListener Mellon error listener.
 * @param finishedListener Session manager finish listener.
 */
private fun handleMellonResult(
    result: MellonController.MellonResult<MellonController.LoginResponse>,
    mellonErrorListener: MellonController.MellonErrorListener,
    finishedListener: SessionManager.OnMellonLoginListener?
) {
    // Handle the result
    val loginResponse = when (result) {
        is MellonController.MellonResult.Success -> result.result
        // A failure with no code is reported as code 0, so the error listener always receives an
        // int.
        MellonController.MellonResult.ErrorWithoutCode -> {
            mellonErrorListener.onError(0)
            null
        }
        is MellonController.MellonResult.ErrorWithCode -> {
            mellonErrorListener.onError(result.errorCode)
            null
        }
    }

    // Notify
    var sessionId = ""
    // When there is no response, these defaults stay: an empty session id and no popup.
    var showPaymentPopup = false

    loginResponse?.let {
        showPaymentPopup = MellonUtils.shouldShowPopup(loginResponse)
        sessionId = loginResponse.sessionId ?: ""
    }

    finishedListener?.let {
        // A null sessionId becomes "" above, so an empty id selects onLoginFailed instead of
        // onLoginSuccess.
        if (!TextUtils.isEmpty(sessionId)) {
            finishedListener.onLoginSuccess(sessionId, showPaymentPopup)
        } else {
            finishedListener.onLoginFailed()
        }
    }
}
