/*
 * Upgrades the current Mellon account with a password and then logs in with it, keeping the new
 * session id. loadData shows only the button container and hides save. A click wired in
 * createContentView calls showForm, which swaps in the password form and attaches the text
 * watcher. onInputChanged enforces a minimum length, and isFormValid only requires the two fields
 * to match. editAccountDetail runs the upgrade and login on the IO dispatcher.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.databinding.FrAccountEditorFacebookBinding
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.base.BaseAccountEditorDialogFragment
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountEditorFacebookFragment : BaseAccountEditorDialogFragment() {
    private var formContainer: LinearLayout? = null
    private var buttonContainer: LinearLayout? = null
    private var passwordField: EditText? = null
    private var repeatPasswordField: EditText? = null
    private var passwordError: TextView? = null
    private var repeatPasswordError: TextView? = null

    /**
     * The text watchers are attached here rather than in loadData, so the length checks in
     * onInputChanged only matter once the form is visible.
     */
    private fun showForm() {
        saveButton!!.isEnabled = false
        saveButton!!.visibility = View.VISIBLE
        passwordField!!.addTextChangedListener(textWatcher)
        repeatPasswordField!!.addTextChangedListener(textWatcher)
        buttonContainer!!.visibility = View.GONE
        formContainer!!.visibility = View.VISIBLE
    }

    /**
     * Starting state: the password form and save button are hidden until showForm runs.
     */
    override fun loadData() {
        formContainer!!.visibility = View.GONE
        buttonContainer!!.visibility = View.VISIBLE
        saveButton!!.visibility = View.GONE
        setLoadingVisible(true)
    }

    /**
     * Each field is checked separately so both can show their own message; an empty field raises
     * no error, so two empty fields still enable save.
     */
    override fun onInputChanged() {
        saveButton!!.isEnabled = false
        passwordError!!.visibility = View.GONE
        repeatPasswordError!!.visibility = View.GONE
        var hasError = false
        val password = passwordField!!.text.toString()
        val repeatPassword = repeatPasswordField!!.text.toString()
        // Non-empty and under 5 characters is too short: "abcd" (4) shows the error and keeps save
        // off, "abcde" (5) passes.
        if (1 <= password.length && password.length < 5) {
            passwordError!!.text = Loca.getString(R.string.create_account_error_too_short)
            passwordError!!.visibility = View.VISIBLE
            hasError = true
        }
        if (1 <= repeatPassword.length && repeatPassword.length < 5) {
            repeatPasswordError!!.text = Loca.getString(R.string.create_account_error_too_short)
            repeatPasswordError!!.visibility = View.VISIBLE
            hasError = true
        }
        if (!hasError) {
            saveButton!!.isEnabled = true
        }
    }

    override suspend fun editAccountDetail(): Boolean {
        return withContext(Dispatchers.IO) {
            val lobbyController = MellonController.getInstance()
            // Needs SessionManager.getMellonAccount() to be non-null; sends the account email, the
            // typed password, "android", the device's androidId and an empty string.
            val upgradeSuccess = lobbyController.upgradeAccountBlocking(loginActivity.sessionId,
                    SessionManager.getMellonAccount()!!.email!!, passwordField!!.text.toString(),
                    "android",
                    loginActivity.androidId,
                    "",
                    errorListener)

            // Login is attempted only after a successful upgrade, using the same account email and
            // password.
            if (!upgradeSuccess) {
                return@withContext false
            } else {
                val loginRequest = MellonController.getInstance().loginBlocking(
                        SessionManager.getMellonAccount()!!.email!!,
                        passwordField!!.text.toString(),
                        "android",
                        loginActivity.androidId,
                        errorListener)

                // login may return null, so the session id is read with a safe call and stored
                // only when present.
                val sessionId = loginRequest?.sessionId

                if (sessionId != null) {
                    //save sessionId
                    KeyChain.getEditor().edit("MELLON_SESSIONID", sessionId).commit()
                }

                // True is returned once the upgrade succeeded, whether or not a session id came
                // back.
                return@withContext true
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = FrAccountEditorFacebookBinding.inflate(inflater, container, false)
        buttonContainer = binding.facebookDialog
        formContainer = binding.passwordDialog
        passwordField = binding.newPasswordEdit
        repeatPasswordField = binding.newPasswordConfirmEdit
        passwordError = binding.newPasswordError
        repeatPasswordError = binding.newPasswordConfirmError
        // Registers showForm as the click handler of one of the binding's views.
        binding.confirmButton.setOnClickListener { showForm() }
        return binding.root
    }

    override val successMessage: String
        get() = Loca.getString(R.string.frag_progressiveregistration_upgrade)

    override val titleText: String
        get() = Loca.getString(R.string.title_facebook_link)

    /**
     * Only equality is checked here, with length handled in onInputChanged; two empty fields count
     * as equal.
     */
    override fun isFormValid(): Boolean {
        return if (passwordField == null || repeatPasswordField == null) false else TextUtils.equals(passwordField!!.text, repeatPasswordField!!.text)
    }
}
