/*
 * Lets the user change the account email by entering a new address, repeating it and giving the
 * password. createContentView captures the three input layouts, and it must run before loadData,
 * onInputChanged or editAccountDetail, because each of those dereferences the layouts with !!.
 * onInputChanged checks the format of the focused email field only. isFormValid compares the two
 * addresses and then defers to MellonController.isEmailValid. editAccountDetail sends the change
 * on the IO dispatcher.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails

import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.databinding.FrAccountEditorMailBinding
import com.telvinex.traviankingdoms.ui.custom.widget.TravianTextInputLayout
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.base.BaseAccountEditorDialogFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AccountEditorEmailFragment : BaseAccountEditorDialogFragment() {
    private var passwordLayout: TravianTextInputLayout? = null
    private var emailLayout: TravianTextInputLayout? = null
    private var repeatEmailLayout: TravianTextInputLayout? = null

    /**
     * Attaches the base class's textWatcher to all three fields and shows the save button
     * disabled, so it stays off until onInputChanged enables it.
     */
    override fun loadData() {
        emailLayout!!.addTextWatcher(textWatcher)
        repeatEmailLayout!!.addTextWatcher(textWatcher)
        passwordLayout!!.addTextWatcher(textWatcher)
        saveButton!!.isEnabled = false
        saveButton!!.visibility = View.VISIBLE
        setLoadingVisible(true)
    }

    override fun onInputChanged() {
        saveButton!!.isEnabled = false

        if (emailLayout!!.editText!!.hasFocus()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(emailLayout!!.text).matches()) {
                saveButton!!.isEnabled = false
                emailLayout!!.error = Loca.getString(R.string.create_account_error_invalid_email)
                // Returning here skips the repeat-field check and leaves save disabled.
                return
            } else {
                emailLayout!!.error = null
            }

        }

        if (repeatEmailLayout!!.editText!!.hasFocus()) {
            if (!Patterns.EMAIL_ADDRESS.matcher(repeatEmailLayout!!.text).matches()) {
                saveButton!!.isEnabled = false
                repeatEmailLayout!!.error = Loca.getString(R.string.create_account_error_invalid_email)
                return
            } else {
                repeatEmailLayout!!.error = null
            }
        }

        saveButton!!.isEnabled = true
    }

    override suspend fun editAccountDetail(): Boolean {
        // The result is whatever changeEmail returns for the session id, typed address and
        // password, with errorListener handed through.
        return withContext(Dispatchers.IO) {
            MellonController.getInstance().changeEmail(loginActivity.sessionId, emailLayout!!.text, passwordLayout!!.text, "", errorListener)
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        val binding = FrAccountEditorMailBinding.inflate(inflater, container, false)
        emailLayout = binding.newEmailLayout
        repeatEmailLayout = binding.newEmailConfirmLayout
        passwordLayout = binding.emailPasswordLayout
        return binding.root
    }

    override val successMessage: String
        get() = Loca.getString(R.string.success)

    override val titleText: String
        get() = Loca.getString(R.string.base_account_email)

    /**
     * False while the layouts are unset; when the address equals the repeated one, the result
     * comes from isEmailValid, otherwise the mismatch message is shown through showError.
     */
    override fun isFormValid(): Boolean {
        return if (emailLayout == null || repeatEmailLayout == null) false else {
            val email1 = emailLayout!!.text
            val email2 = emailLayout!!.text
            if (TextUtils.equals(email2, repeatEmailLayout!!.text)) {
                saveButton!!.isEnabled = true
                MellonController.getInstance().isEmailValidBlocking(email1, errorListener)
            } else {
                showError(Loca.getString(R.string.frag_progressiveregistration_repeatPasswordError_noMatch))
                false
            }
        }
    }
}
