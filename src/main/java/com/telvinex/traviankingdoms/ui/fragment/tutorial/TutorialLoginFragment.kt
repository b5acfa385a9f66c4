/*
 * Runs the login step of the tutorial. The email address comes from the fragment arguments and is
 * given to a view model, and every edit to the email or password field is sent to that view model.
 * The fragment listens to four flows from the view model. The state flow redraws the form. One
 * event flow starts the network login on the IO dispatcher and passes the result back to the view
 * model. Another stores the session in KeyChain, opens MellonLoginActivity and finishes the
 * current activity. The fourth tells the host that the login was aborted.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.textfield.TextInputEditText
import com.evralin.util.KeyboardUtil
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.databinding.FrTutorialLoginBinding
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.TutorialLoginViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialLoginViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.factory.TutorialLoginViewModelFactory
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishLogin
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.getAndroidId
import com.telvinex.traviankingdoms.util.ui.requireStringArgument
import com.telvinex.traviankingdoms.util.ui.setTextPreservingSelection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TutorialLoginFragment : BaseFragment() {

    companion object

    /**
     * The host assigns loginAbortedListener, and it is called whenever navigationEvents emits. If
     * no listener is set, that event is dropped.
     */
    interface LoginAbortedListener {
        fun onLoginAborted()
    }

    /**
     * Set in onCreate from the "extra_e_mail" argument. It must be set before initViewModel runs,
     * because the view model factory is built from it.
     */
    private lateinit var email: String
    /**
     * Non-null only from onCreateView until onDestroyView.
     */
    private var binding: FrTutorialLoginBinding? = null
    private lateinit var viewModel: ITutorialLoginViewModel
    var loginAbortedListener: LoginAbortedListener? = null

    /**
     * Every view getter below reads through this property, so using any of them outside the view
     * lifecycle throws a NullPointerException.
     */
    private val requiredBinding: FrTutorialLoginBinding
        get() = binding!!

    private val backButton: Button
        get() = requiredBinding.backButton

    private val eMailEditText: TextInputEditText
        get() = requiredBinding.emailEditText

    /**
     * After each edit, sends the full current text to the view model. The coroutine runs in the
     * fragment's lifecycleScope, not the view's scope.
     */
    private val eMailTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                lifecycleScope.launch {
                    viewModel.onEmailChanged(it.toString())
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    private val loggingInGroup: Group
        get() = requiredBinding.loggingInGroup

    private val loginButton: Button
        get() = requiredBinding.loginButton

    private val loginErrorView: TextView
        get() = requiredBinding.loginError

    private val passwordEditText: TextInputEditText
        get() = requiredBinding.passwordEditText

    /**
     * Works the same way as the email watcher, but calls onPasswordChanged.
     */
    private val passwordTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                lifecycleScope.launch {
                    viewModel.onPasswordChanged(it.toString())
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
    }

    /**
     * ViewModelProvider(this) ties the view model to the fragment, so the same instance outlives a
     * destroyed view. The collectors run in viewLifecycleOwner's scope, so they are cancelled with
     * each view and started again when onCreateView runs next.
     */
    private fun initViewModel() {
        val viewModelFactory = TutorialLoginViewModelFactory(email)
        viewModel = ViewModelProvider(this, viewModelFactory)[TutorialLoginViewModel::class.java]

        // Each state emission redraws the whole form.
        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialLoginFragment.collectWhileStarted(viewModel.state) {
                renderState(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Emissions on toastEvents carry the credentials (a Login) that loginPlayer sends to
            // the server.
            this@TutorialLoginFragment.collectWhileStarted(viewModel.toastEvents) {
                loginPlayer(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Emissions on errorEvents carry a FinishLogin, which onLoginFinished stores before it
            // leaves the tutorial.
            this@TutorialLoginFragment.collectWhileStarted(viewModel.errorEvents) {
                onLoginFinished(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The value emitted here is ignored; only the fact that an emission happened is passed
            // on.
            this@TutorialLoginFragment.collectWhileStarted(viewModel.navigationEvents) {
                loginAbortedListener?.onLoginAborted()
            }
        }
    }

    /**
     * Reads views through requiredBinding, so it must run after the binding is inflated.
     */
    private fun initViews() {
        backButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onForgotPassword()
            }
        }

        loginButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onLoginClicked()
            }
        }

        eMailEditText.addTextChangedListener(eMailTextWatcher)
        passwordEditText.addTextChangedListener(passwordTextWatcher)

        // Lets the links in the legal notice text respond to taps.
        requiredBinding.legalNotice.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Hides the keyboard, then runs the blocking login call on the IO dispatcher.
     */
    private fun loginPlayer(login: ITutorialLoginViewModel.Login) {
        KeyboardUtil.hideKeyboard(requireActivity())
        lifecycleScope.launch(Dispatchers.IO) {
            // Sends the platform name "android" and the device's Android ID along with the
            // credentials.
            val result = MellonController.getInstance().login(
                email = login.email,
                password = login.password,
                platform = "android",
                deviceId = getAndroidId()!!
            )

            // Moves back to the main thread before calling the view model. A coded error passes
            // its code, an error without a code passes null, and a success passes the response.
            withContext(Dispatchers.Main) {
                when (result) {
                    is MellonController.MellonResult.ErrorWithCode -> {
                        viewModel.handleLoginError(result.errorCode)
                    }
                    MellonController.MellonResult.ErrorWithoutCode -> {
                        viewModel.handleLoginError(null)
                    }
                    is MellonController.MellonResult.Success -> {
                        viewModel.handleLoginResponse(result.result)
                    }
                }
            }
        }
    }

    /**
     * Every state subtype sets the visibility of loggingInGroup and then binds the shared fields;
     * an Error state also fills in the error text.
     */
    private fun renderState(state: ITutorialLoginViewModel.State) {
        when (state) {
            is ITutorialLoginViewModel.State.Default -> {
                renderDefault(state)
            }
            is ITutorialLoginViewModel.State.Error -> {
                renderError(state)
            }
            is ITutorialLoginViewModel.State.LoggingIn -> {
                renderLoggingIn(state)
            }
        }
    }

    private fun renderDefault(state: ITutorialLoginViewModel.State.Default) {
        loggingInGroup.visibility = View.GONE
        bindState(state)
    }

    private fun renderError(state: ITutorialLoginViewModel.State.Error) {
        loggingInGroup.visibility = View.GONE
        bindState(state)
        // Builds the message from the key "MellonError" combined with the postfix held in the
        // state.
        loginErrorView.text = Loca.getStringWithPostfix("MellonError", state.errorErrorMessageRes)
    }

    private fun renderLoggingIn(state: ITutorialLoginViewModel.State.LoggingIn) {
        loggingInGroup.visibility = View.VISIBLE
        bindState(state)
    }

    /**
     * Writes the view model's copy of both inputs back into the fields while keeping the cursor
     * position, and enables the login button according to the state.
     */
    private fun bindState(state: ITutorialLoginViewModel.State) {
        eMailEditText.setTextPreservingSelection(state.inputEmail, true)
        passwordEditText.setTextPreservingSelection(state.inputPassword, true)
        loginButton.isEnabled = state.isLoginButtonEnabled
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = requireStringArgument("extra_e_mail")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes attachToParent false because the fragment returns the root view itself.
        binding = FrTutorialLoginBinding.inflate(inflater, container, false)

        // initViews runs first and initViewModel second. Both need the binding, so it has to exist
        // before either runs.
        initViews()

        initViewModel()

        return requiredBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the binding so the fragment holds no views after they are destroyed.
        binding = null
    }

    /**
     * Writes to KeyChain on the IO dispatcher. It then resumes on the main dispatcher to start the
     * next activity.
     */
    private fun onLoginFinished(finishLogin: FinishLogin) {
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // Stores the session id. TC_SHOWPOPUP is saved as the string "0" when
                // shouldShowTermsPopup is true and "1" when it is false, and commit() writes the
                // edits.
                KeyChain.getEditor()
                    .edit("MELLON_SESSIONID", finishLogin.mellonSessionId)
                    .edit("TC_SHOWPOPUP", if (finishLogin.shouldShowTermsPopup) "0" else "1")
                    .commit()
            }

            val intent = Intent(requireActivity(), MellonLoginActivity::class.java)

            val b = Bundle()
            // The flag is also passed to MellonLoginActivity as a boolean extra under the same
            // key, so a true flag arrives as true.
            b.putBoolean("TC_SHOWPOPUP", finishLogin.shouldShowTermsPopup)
            intent.putExtras(b)

            startActivity(intent)
            // Plays the slide-right-in and slide-left-out transition for the activity change.
            requireActivity().overridePendingTransition(R.anim.transition_right_in, R.anim.transition_left_out)

            // Resets TutorialManager's instance before the activity running the tutorial is
            // closed.
            TutorialManager.getInstance().resetInstance()

            // Finishing the activity means pressing back from MellonLoginActivity does not return
            // to this screen.
            requireActivity().finish()
        }
    }

}
