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
     * Assigns binding during inflation. The view getters below fail until this has run.
     */
    override fun getContentView(): View =
        AcLoginBinding.inflate(layoutInflater).also { binding = it }.root

    override val loginButton: Button
        get() = binding.bLogin

    private val languageTextView: TextView
        get() = binding.tvLanguage

    private val versionTextView: TextView
        get() = binding.tvVersion

    override val usernameField: EditText
        get() = binding.etUsername

    override val passwordField: EditText
        get() = binding.etPassword

    override val facebookButton: LoginButton
        get() = binding.fbBtnLogin

    override val googleButton: Button
        get() = binding.gpBtnLogin

    override val vkButton: Button
        get() = binding.vkBtnLogin

    override val linkTextView: TextView
        get() = binding.legalNotice

    override val hiddenButton: Button
        get() = binding.bCrash

    /**
     * Reading it before getContentView assigns it throws.
     */
    private lateinit var binding: AcLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        versionTextView.text =
            "Version 1.28.10232 (10232) [2d5859ea5]"
        // Shows the locale's toString form, such as en_US.
        languageTextView.text = Locale.getDefault().toString()
    }

    /**
     * Checked on every resume, not only on creation.
     */
    override fun onResume() {
        super.onResume()

        // A stored session id skips the login form. Without one, the screen stays.
        val value = KeyChain.getInstance()["MELLON_SESSIONID"]
        val value2 = KeyChain.getInstance()["TC_SHOWPOPUP"]
        value?.let {
            // True only when TC_SHOWPOPUP is exactly "0". A missing entry gives false.
            startMellonActivity(it, value2 == "0")
        }
    }
}
