/*
 * Lets a signed-in user change their password in a dialog built on
 * BaseAccountEditorDialogFragment. createContentView inflates the layout and keeps the three input
 * layouts in fields. loadData then attaches the shared text watcher, so edits reach onInputChanged
 * and toggle the save button. editAccountDetail runs on the IO dispatcher, calls
 * MellonController.changePassword with the session id and both passwords, and sends failures to
 * errorListener. On success it logs in again through SessionManager with the new password and
 * saves the returned session id in KeyChain.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.databinding.FrAccountEditorPasswordBinding
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.base.BaseAccountEditorDialogFragment
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Dialog fragment for changing the user's password.
 */
class AccountEditorPasswordFragment: BaseAccountEditorDialogFragment() {

    /**
     * These fields are set only in createContentView, and the non-null assertions in the other
     * methods rely on that call having run first.
     */
    private var currentPasswordLayout: TravianTextInputLayout? = null
    private var newPasswordLayout: TravianTextInputLayout? = null
    private var confirmPasswordLayout: TravianTextInputLayout? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        // Because attachToRoot is false, the root is not added to container here; the caller adds
        // the returned view.
        val binding = FrAccountEditorPasswordBinding.inflate(inflater!!, container, false)

        currentPasswordLayout = binding.oldPasswordLayout
        newPasswordLayout = binding.newPasswordLayout
        confirmPasswordLayout = binding.newPasswordConfirmLayout

        return binding.root
    }

    // =================================================================
    // region: --- BaseAccountEditorDialogFragment implementation ---
    // =================================================================

    override fun loadData() {
        // Only the new and confirm fields are watched, so typing in the current-password field
        // does not run onInputChanged.
        newPasswordLayout!!.addTextWatcher(textWatcher)
        confirmPasswordLayout!!.addTextWatcher(textWatcher)

        // Save starts disabled, and only onInputChanged enables it.
        saveButton!!.setEnabled(false)
        saveButton!!.setVisibility(View.VISIBLE)

        setLoadingVisible(true)
    }

    /**
     * Valid only when all three layouts exist and passwordsMatch accepts the new and confirm
     * texts; the current password plays no part here.
     */
    override fun isFormValid() = !(currentPasswordLayout == null || newPasswordLayout == null || confirmPasswordLayout == null) && passwordsMatch(newPasswordLayout!!.getText(), confirmPasswordLayout!!.getText())

    override fun onInputChanged() {
        this.saveButton!!.setEnabled(false)

        var newError = false

        val password = newPasswordLayout!!.getText()
        val passwordConfirm = confirmPasswordLayout!!.getText()

        confirmPasswordLayout!!.setError(null)

        // Length is checked only for the field that has focus. For example, typing "abcd" (4
        // characters) into the new field shows the error and keeps save disabled, while a short
        // field without focus has its error cleared.
        if (newPasswordLayout!!.editText!!.hasFocus() && password.length < 5) {
            newPasswordLayout!!.setError(Loca.getString(2131955061))
            newError = true
        } else {
            newPasswordLayout!!.setError(null)
        }

        if (confirmPasswordLayout!!.editText!!.hasFocus() && passwordConfirm.length < 5) {
            confirmPasswordLayout!!.setError(Loca.getString(2131955061))
            newError = true
        } else {
            confirmPasswordLayout!!.setError(null)
        }

        // Save turns on whenever neither focused field is too short; whether the two texts match
        // is left to isFormValid.
        if (!newError) {
            this.saveButton!!.setEnabled(true)
        }
    }

    override suspend fun editAccountDetail(): Boolean=withContext(Dispatchers.IO){
        val controller = MellonController.getInstance()
        // withContext(Dispatchers.IO) keeps this call and the result handling off the main thread.
        val result = controller.changePassword(loginActivity.sessionId, currentPasswordLayout!!.getText(), newPasswordLayout!!.getText())

        when(result) {
            is MellonController.MellonResult.ErrorWithCode -> {
                // The timeout result is a subtype of ErrorWithCode, so it is tested inside this
                // branch to reach loginTimeout.
                if (result is MellonController.MellonResult.ErrorWithCodeAndLoginTimeout) {
                    errorListener.onErrorWithLoginTimeout(result.errorCode, result.loginTimeout)
                } else {
                    errorListener.onError(result.errorCode)
                }
                false
            }
            MellonController.MellonResult.ErrorWithoutCode -> {
                // A failure that carries no code is reported as error code 0.
                errorListener.onError(0)
                false
            }
            is MellonController.MellonResult.Success -> {
            // log in again with the new password and store the new mellon session id
                SessionManager.loginWithMellon(SessionManager.getMellonAccount()!!.email!!,newPasswordLayout!!.getText(),errorListener,object :SessionManager.OnMellonLoginListener{
                    override fun onLoginFailed() {

                    }

                    override fun onLoginSuccess(mellonSessionId: String, showPopup: Boolean) {
                        // The KeyChain write runs in its own scope, so it still completes if
                        // the fragment's lifecycle ends first.
                        CoroutineScope(Dispatchers.IO).launch {
                            KeyChain.getEditor().edit("MELLON_SESSIONID", mellonSessionId).commit()
                        }
                    }
                })

                // true is returned once changePassword succeeds, whatever the re-login callbacks
                // later report.
                true
            }
        }
    }

    /**
     * The title and success texts both come from Loca.
     */
    override val titleText get() = Loca.getString(2131954710)

    override val successMessage get() = Loca.getString(2131954703)

    // =================================================================
    // endregion: --- BaseAccountEditorDialogFragment implementation ---
    // =================================================================
}
