/*
 * Runs Google sign-in and sign-out through the AndroidX Credential Manager and reports outcomes to
 * an optional listener. startSignInFlow requests a Google ID credential, and handleSignIn checks
 * its type and extracts the ID token. Every failure path ends in onGoogleSignInError. logOut
 * clears stored credential state. Both suspending calls switch to the IO dispatcher, so listener
 * callbacks run on that dispatcher and not on the caller's thread.
 */
package com.telvinex.traviankingdoms.util

import android.content.Context
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.telvinex.traviankingdoms.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The listener may be null or set later; with no listener, results are only logged.
 */
class GoogleApiHelper @JvmOverloads constructor(private val context: Context, private var googleSignInListener: GoogleSignInListener? = null) {

    private val credentialManager = CredentialManager.create(context)

    private fun handleSignIn(result: GetCredentialResponse) {
        val credential = result.credential
        // Only a custom credential of the Google ID token type is accepted. Any other credential,
        // or a token that fails parsing, is reported as an error with noAccount left false.
        if (credential is CustomCredential) {
            if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                try {
                    val googleIdTokenCredential = GoogleIdTokenCredential
                        .createFrom(credential.data)

                    googleSignInListener?.onGoogleSignInSuccess(googleIdTokenCredential.idToken)
                } catch (e: GoogleIdTokenParsingException) {
                    TRLog.e(GoogleApiHelper::class.java, "Received an invalid google id token response", e)
                    googleSignInListener?.onGoogleSignInError()
                }
            } else {
                TRLog.e(GoogleApiHelper::class.java, "Unexpected type of credential")
                googleSignInListener?.onGoogleSignInError()
            }
        } else {
            TRLog.e(GoogleApiHelper::class.java, "Unexpected type of credential")
            googleSignInListener?.onGoogleSignInError()
        }
    }

    fun setGoogleSignInListener(listener: GoogleSignInListener) {
        googleSignInListener = listener
    }

    suspend fun logOut() {
        withContext(Dispatchers.IO)
        {
            try {
                // A failure to clear is logged and swallowed, so callers of logOut never see
                // ClearCredentialException.
                credentialManager.clearCredentialState(ClearCredentialStateRequest())
            } catch (e: ClearCredentialException) {
                TRLog.e(GoogleApiHelper::class.java, "Failed to clear credentials", e)
            }
        }
    }

    suspend fun startSignInFlow() {
        withContext(Dispatchers.IO)
        {
            try {
                val googleIdOption = GetGoogleIdOption.Builder()
                    .setFilterByAuthorizedAccounts(false)
                    .setServerClientId(context.getString(R.string.server_client_id))
                    .build()

                val request = GetCredentialRequest.Builder()
                    .addCredentialOption(googleIdOption)
                    .build()

                val result = credentialManager.getCredential(context, request)
                handleSignIn(result)
            } catch (e: GetCredentialException) {
                TRLog.e(GoogleApiHelper::class.java, "Failed to get credentials", e)
                // noAccount is true for every failure except a user cancellation, so the listener
                // can tell a dismissal from other errors.
                googleSignInListener?.onGoogleSignInError(e !is GetCredentialCancellationException)
            }
        }
    }

    interface GoogleSignInListener {
        fun onGoogleSignInError(noAccount: Boolean = false)
        fun onGoogleSignInSuccess(idToken: String)
    }
}
