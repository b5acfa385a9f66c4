/*
 * A login screen whose views come from a view binding, and whose getters hand those views to the
 * base login activity. On creation it shows a version label and the default locale. On each
 * resume, if a stored session id exists, it starts the session activity.
 */
package com.telvinex.traviankingdoms.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.facebook.login.widget.LoginButton
import com.telvinex.traviankingdoms.databinding.AcLoginBinding
import com.telvinex.traviankingdoms.util.KeyChain
import java.util.Locale

class LoginActivity : AbstractLoginActivity() {
    /**
     * Inflates the layout and keeps the binding. Every view getter reads binding, so none of them
     * may run before this does.
     */
    override fun createRootView(): View =
        AcLoginBinding.inflate(layoutInflater).also { binding = it }.root

    override fun getLoginButton(): Button =
        binding.loginButton

    private val languageTextView: TextView
        get() = binding.languageText

    private val versionTextView: TextView
        get() = binding.versionText

    override fun getUsernameField(): EditText =
        binding.usernameEditText

    override fun getPasswordField(): EditText =
        binding.passwordEditText

    override fun getFacebookLoginButton(): LoginButton =
        binding.facebookLoginButton

    override fun getGooglePlusButton(): Button =
        binding.googleLoginButton

    override fun getVkLoginButton(): Button =
        binding.vkLoginButton

    override fun getLinksTextView(): TextView? =
        binding.legalNotice

    override fun getHiddenActionButton(): Button =
        binding.crashButton

    /**
     * This is assigned only in createRootView, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: AcLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        versionTextView.text =
            "Version 1.28.10232 (10232) [2d5859ea5]"
        // Shows the locale string as it is, for example en_US.
        languageTextView.text = Locale.getDefault().toString()
    }

    override fun onResume() {
        super.onResume()

        // Because this is read on every resume, a session saved while the screen was away is
        // picked up on return.
        val sessionId = KeyChain.getInstance()["MELLON_SESSIONID"]
        val showPopupSetting = KeyChain.getInstance()["TC_SHOWPOPUP"]
        // With no session id nothing starts and the form stays. Only a stored popup setting of
        // exactly "0" passes true, and a missing or different value passes false.
        sessionId?.let {
            startMellonActivity(it, showPopupSetting == "0")
        }
    }
}
