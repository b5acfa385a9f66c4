/*
 * Runs the registration step of the tutorial. Every user action is forwarded to
 * ITutorialRegistrationViewModel in a coroutine on lifecycleScope: typing, the terms checkbox, the
 * buttons, and the Google, Facebook and VK sign-in callbacks. The view model's state flow drives
 * handleState, which shows either the inline form or a child container holding the login,
 * social-finish or account-activation fragment; applyState syncs the shared form widgets for every
 * state. Separate event flows trigger one-off actions: e-mail check, registration, social sign-in,
 * help center and closing the tutorial. All view access goes through the binding, which exists
 * only between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.material.textfield.TextInputEditText
import com.evralin.util.KeyboardUtil
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.databinding.FrTutorialRegistrationBinding
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.custom.popup.AbstractPopup
import com.telvinex.traviankingdoms.ui.custom.popup.info.BasicTextAndButtonPopup
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.TutorialRegistrationViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel.Registration
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel.SocialErrorType
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel.State
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.factory.TutorialRegistrationViewModelFactory
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.socialNetworkOf
import com.telvinex.traviankingdoms.util.GoogleApiHelper
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.VK_SCOPES
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.setTextPreservingSelection
import com.vk.api.sdk.auth.VKAuthenticationResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the two aborted-listener interfaces so the login and social-finish child fragments
 * can hand control back to this screen and its view model.
 */
class TutorialRegistrationFragment :
    BaseFragment(),
    TutorialLoginFragment.LoginAbortedListener,
    TutorialFinishSocialRegistrationFragment.RegistrationAbortedListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment holds no view hierarchy
     * while it has no view.
     */
    private var binding: FrTutorialRegistrationBinding? = null
    /**
     * Assigned in initViewModel during onCreateView; every listener and watcher below reads it, so
     * none of them may run before the view is created.
     */
    internal lateinit var viewModel: ITutorialRegistrationViewModel
    private lateinit var googleApiHelper: GoogleApiHelper
    /**
     * The same manager instance is passed to both registerCallback and logInWithReadPermissions,
     * which is how Facebook results reach the callback built in initFacebook.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    /**
     * The no-account popup currently on screen, or null; applyState dismisses it whenever a new
     * state is rendered.
     */
    private var popup: AbstractPopup? = null

    /**
     * checkNotNull throws IllegalStateException when called before onCreateView or after
     * onDestroyView, and every view accessor below inherits that rule.
     */
    private fun requireBinding(): FrTutorialRegistrationBinding {
        return checkNotNull(binding)
    }

    private val registrationError: TextView
        get() = requireBinding().registrationError
    private val registrationGroup: Group
        get() = requireBinding().registrationGroup
    private val socialRegistrationError: TextView
        get() = requireBinding().socialRegistrationError
    private val termsCheckbox: CheckBox
        get() = requireBinding().termsCheckbox
    private val termsText: TextView
        get() = requireBinding().termsText
    private val vkLoginButton: Button
        get() = requireBinding().vkLoginButton
    private val childFragmentContainer: FrameLayout
        get() = requireBinding().childFragmentContainer
    private val eMailEditText: TextInputEditText
        get() = requireBinding().emailEditText
    private val facebookLoginButton: Button
        get() = requireBinding().facebookLoginButton
    private val googleLoginButton: Button
        get() = requireBinding().googleLoginButton
    private val helpCenterButton: Button
        get() = requireBinding().helpCenterButton
    private val passwordEditText: TextInputEditText
        get() = requireBinding().passwordEditText
    private val registeringGroup: Group
        get() = requireBinding().registeringGroup
    private val registrationButton: Button
        get() = requireBinding().registrationButton

    /**
     * The cast throws ClassCastException if the host activity is not an
     * AbstractPlaygroundActivity; the VK login and its listener depend on that activity.
     */
    private val playgroundActivity: AbstractPlaygroundActivity
        get() = requireActivity() as AbstractPlaygroundActivity

    /**
     * Only afterTextChanged does work: it forwards the whole current text, so every edit launches
     * one coroutine carrying the complete e-mail string.
     */
    private val emailTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                lifecycleScope.launch {
                    viewModel.onEMailUpdated(it.toString())
                }
            }
        }
    }

    /**
     * Same pattern as the e-mail watcher, forwarding the full password text after each change.
     */
    private val passwordTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        override fun afterTextChanged(s: Editable?) {
            s?.let {
                lifecycleScope.launch {
                    viewModel.onPasswordUpdated(it.toString())
                }
            }
        }
    }

    /**
     * Passed to GoogleApiHelper in onCreate; results of startSignInFlow come back here and are
     * forwarded to the view model on the main-scoped lifecycleScope.
     */
    private val googleSignInListener = object : GoogleApiHelper.GoogleSignInListener {
        override fun onGoogleSignInSuccess(idToken: String) {
            lifecycleScope.launch {
                viewModel.onGoogleRegistrationFinished(idToken)
            }
        }

        override fun onGoogleSignInError(noAccount: Boolean) {
            lifecycleScope.launch {
                viewModel.onSocialLoginError(SocialNetwork.GOOGLE, noAccount)
            }
        }
    }

    /**
     * Registered with the activity in onStart and removed in onStop, so VK results are delivered
     * only while this fragment is started.
     */
    private val vkAuthListener = AbstractPlaygroundActivity.VKAuthenticationResultListener { result ->
        onVkAuthResult(result)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built in onCreate rather than per view, so one helper and its listener live as long as
        // the fragment itself.
        googleApiHelper = GoogleApiHelper(requireContext(), googleSignInListener)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root to the
        // container itself.
        binding = FrTutorialRegistrationBinding.inflate(
            inflater,
            container,
            false,
        )
        initViews()
        initViewModel()
        // Registers the Facebook LoginManager callback again each time the view is created, tied
        // to this fragment's callbackManager.
        initFacebook()
        return requireBinding().root
    }

    override fun onStart() {
        super.onStart()
        playgroundActivity.setVkAuthListener(vkAuthListener)
    }

    override fun onStop() {
        super.onStop()
        playgroundActivity.setVkAuthListener(null)
    }

    // A child fragment is shown while logging in or finishing a social registration.
    override fun isBackHandled(): Boolean {
        // Reads the state flow's current value synchronously; in any other state this returns
        // false.
        return viewModel.state.value is State.LoggingIn || viewModel.state.value is State.FinishingRegistration
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any accessor call from a late callback throws through requireBinding.
        binding = null
    }

    /**
     * Called by the login child when it is abandoned; the view model decides which state follows
     * retryRegistration.
     */
    override fun onLoginAborted() {
        lifecycleScope.launch {
            viewModel.onLoginAborted()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()

        // A handled back press is treated exactly like aborting the login child, even when the
        // child on screen is the social-finish fragment.
        onLoginAborted()
    }

    /**
     * Aborting the social-finish child passes its network back, and the view model continues with
     * linkSocialNetwork for that network.
     */
    override fun onRegistrationAborted(socialNetwork: SocialNetwork) {
        lifecycleScope.launch {
            viewModel.onSocialLoginAborted(socialNetwork)
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the view model outlives view recreation; it is requested by
        // its concrete class and stored under its interface type.
        viewModel = ViewModelProvider(this, TutorialRegistrationViewModelFactory()).get(
            TutorialRegistrationViewModel::class.java,
        )

        // Six independent collectors, one coroutine each: the state flow renders the screen, while
        // the other flows carry one-off events to the matching handler.
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted(viewModel.state) { handleState(it) } }
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted(viewModel.errorEvents) { checkEmail(it.email) } }
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted(viewModel.registrationResults) { closeTutorial() } }
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted(viewModel.navigationEvents) { registerPlayer(it) } }
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted(viewModel.socialLoginEvents) { handleSocialNetwork(it) } }
        viewLifecycleOwner.lifecycleScope.launch { collectWhileStarted(viewModel.toastEvents) { openHelpCenter() } }
    }

    private fun initViews() {
        registrationButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onRegisterButtonClicked()
            }
        }
        termsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            lifecycleScope.launch {
                viewModel.onTermsCheckboxChecked(isChecked)
            }
        }
        // Tapping the terms text toggles the checkbox through performClick, which fires the
        // checked listener above; LinkMovementMethod keeps links inside the text clickable too.
        termsText.setOnClickListener {
            termsCheckbox.performClick()
        }
        termsText.movementMethod = LinkMovementMethod.getInstance()
        eMailEditText.addTextChangedListener(emailTextWatcher)
        passwordEditText.addTextChangedListener(passwordTextWatcher)
        helpCenterButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.startRegistration()
            }
        }
        googleLoginButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onSocialButtonClicked(SocialNetwork.GOOGLE)
            }
        }
        facebookLoginButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onSocialButtonClicked(SocialNetwork.FACEBOOK)
            }
        }
        vkLoginButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onSocialButtonClicked(SocialNetwork.VK)
            }
        }
        requireBinding().legalNotice.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Hides the keyboard on the main thread first, then runs the view model's e-mail check on the
     * IO dispatcher.
     */
    private fun checkEmail(newEmail: String) {
        KeyboardUtil.hideKeyboard(requireActivity())
        lifecycleScope.launch(Dispatchers.IO) {
            checkEmailWith(newEmail)
        }
    }

    private fun closeTutorial() {
        // Safe calls skip the overlay dismissal if the application or its activity is null, but
        // the tutorial manager is always reset.
        TravianApplication.getInstance()?.playgroundActivity?.clearFragments()
        TutorialManager.getInstance().resetInstance()
    }

    private fun initFacebook() {
        // On success, cancel and error the callback only notifies the view model, which chooses
        // the next state; on error it also logs the exception.
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                lifecycleScope.launch {
                    onFacebookSuccess(result)
                }
            }

            override fun onCancel() {
                lifecycleScope.launch {
                    onFacebookCancel()
                }
            }

            override fun onError(error: FacebookException) {
                lifecycleScope.launch {
                    onFacebookError()
                }
                TRLog.e(TutorialLoginFragment::class.java, "encountered error while registering with facebook", error)
            }
        })
    }

    private fun openHelpCenter() {
        // Opens the lobby URL from TravianConstants through an ACTION_VIEW intent, so a browser or
        // another matching app handles it.
        val browserIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(TravianConstants.getLobbyUrl(requireContext())),
        )
        startActivity(browserIntent)
    }

    private fun registerPlayer(registration: Registration) {
        KeyboardUtil.hideKeyboard(requireActivity())
        // Like checkEmail: keyboard hidden first, then the Registration from the view model is
        // submitted on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            registerPlayerWith(registration)
        }
    }

    private fun loginWithFacebook() {
        LoginManager
            .getInstance()
            .logInWithReadPermissions(this, callbackManager, listOf("email"))
    }

    private fun registerViaGoogle() {
        // The flow is started on the IO dispatcher; its outcome arrives through
        // googleSignInListener, not through this coroutine.
        lifecycleScope.launch(Dispatchers.IO) {
            googleApiHelper.startSignInFlow()
        }
    }

    private fun handleSocialNetwork(socialNetwork: SocialNetwork) {
        // The when is exhaustive over SocialNetwork, so adding a network fails to compile until a
        // branch is added here.
        when (socialNetwork) {
            SocialNetwork.FACEBOOK -> loginWithFacebook()
            SocialNetwork.GOOGLE -> registerViaGoogle()
            SocialNetwork.VK -> loginWithVk()
        }
    }

    private fun loginWithVk() {
        // The activity runs the VK auth; the result comes back through vkAuthListener only while
        // this fragment is started.
        playgroundActivity.launchVkAuth(VK_SCOPES)
    }

    private fun handleState(state: State) {
        // Each branch picks which area is visible, the form group or the child container, then
        // calls applyState so the shared widgets always match the state.
        when (state) {
            is State.Default -> showDefault(state)
            is State.Error -> showError(state)
            is State.FinishingRegistration -> showFinishingRegistration(state)
            is State.LoggingIn -> showLoggingIn(state)
            is State.Registering -> showRegistering(state)
            is State.SocialError -> showSocialError(state)
            is State.ActivatingAccount -> showActivating(state)
        }
    }

    private fun showDefault(state: State.Default) {
        registrationGroup.visibility = View.VISIBLE
        childFragmentContainer.visibility = View.GONE

        applyState(state)

        // Removes a leftover login or social-finish child when returning to the form; an
        // activation fragment is not matched and stays in the now hidden container.
        val childFragment = childFragmentManager.fragments.firstOrNull {
            it is TutorialLoginFragment || it is TutorialFinishSocialRegistrationFragment
        }
        if (childFragment != null) {
            childFragmentManager.beginTransaction().apply {
                remove(childFragment)
                commit()
            }
        }
    }

    private fun showActivating(state: State.ActivatingAccount) {
        registrationGroup.visibility = View.GONE
        childFragmentContainer.visibility = View.VISIBLE

        applyState(state)

        // The activation child gets the state's e-mail under the "extra_e_mail" argument key.
        val activateAccountFragment = TutorialActivateAccountFragment().apply {
            val arguments = Bundle().apply {
                putString("extra_e_mail", state.email)
            }
            this.arguments = arguments
        }

        // replace swaps out whatever child currently sits in the container; commit is
        // asynchronous, so the swap happens on a later frame.
        childFragmentManager.beginTransaction().apply {
            replace(R.id.child_fragment_container, activateAccountFragment)
            commit()
        }
    }

    private fun showError(state: State.Error) {
        registrationGroup.visibility = View.VISIBLE
        childFragmentContainer.visibility = View.GONE

        applyState(state)

        // The message is a localized string keyed by "MellonError" plus the error code from the
        // state.
        registrationError.text = Loca.getStringWithPostfix("MellonError", state.errorCode)
    }

    private fun showFinishingRegistration(state: State.FinishingRegistration) {
        registrationGroup.visibility = View.GONE
        childFragmentContainer.visibility = View.VISIBLE

        applyState(state)

        // Every network passes its token and network; only FinishRegistration.VK adds the user id
        // and e-mail, so the child must treat those two as optional.
        val finishRegistrationFragment = TutorialFinishSocialRegistrationFragment().apply {
            val finishingRegistration = state.finishingRegistration
            val arguments = Bundle().apply {
                putString("extra_token", finishingRegistration.token)
                putSerializable(
                    "extra_social_network",
                    finishingRegistration.socialNetworkOf(),
                )
                if (finishingRegistration is FinishRegistration.VK) {
                    putLong("extra_user_id", finishingRegistration.userId)
                    putString("extra_e_mail", finishingRegistration.email)
                }
            }
            this.arguments = arguments
            // Registers this fragment so an abort inside the child returns here through
            // onRegistrationAborted.
            abortedListener = this@TutorialRegistrationFragment
        }

        childFragmentManager.beginTransaction().apply {
            replace(R.id.child_fragment_container, finishRegistrationFragment)
            commit()
        }
    }

    private fun showLoggingIn(state: State.LoggingIn) {
        registrationGroup.visibility = View.GONE
        childFragmentContainer.visibility = View.VISIBLE

        applyState(state)

        // The login child is pre-filled with the e-mail held in the state and reports aborts to
        // onLoginAborted.
        val loginFragment = TutorialLoginFragment().apply {
            val arguments = Bundle().apply {
                putString("extra_e_mail", state.email)
            }
            this.arguments = arguments
            loginAbortedListener = this@TutorialRegistrationFragment
        }

        childFragmentManager.beginTransaction().apply {
            replace(R.id.child_fragment_container, loginFragment)
            commit()
        }
    }

    /**
     * Registering keeps the form visible; the progress group is switched on by applyState, not
     * here.
     */
    private fun showRegistering(state: State.Registering) {
        registrationGroup.visibility = View.VISIBLE
        childFragmentContainer.visibility = View.GONE

        applyState(state)
    }

    private fun showSocialError(state: State.SocialError) {
        registrationGroup.visibility = View.VISIBLE
        childFragmentContainer.visibility = View.GONE

        applyState(state)

        // Maps the failing network to a string resource, resolves it with getString, and
        // substitutes it for the "socialNetwork" placeholder below.
        val socialNetwork = when (state.socialError.socialNetwork) {
            SocialNetwork.FACEBOOK -> 2131956427
            SocialNetwork.GOOGLE -> 2131956428
            SocialNetwork.VK -> 2131956429
        }.let { getString(it) }

        // NoAccount gets empty text because applyState hides this label for that case and a popup
        // is shown instead.
        socialRegistrationError.text = when (state.socialError) {
            is SocialErrorType.General -> Loca.getString(2131956426, "socialNetwork", socialNetwork)
            is SocialErrorType.NoAccount -> ""
            is SocialErrorType.NoEMailPermission -> Loca.getSpannableString(
                2131956433,
                "socialNetwork",
                socialNetwork,
            )
        }

        if (state.socialError is SocialErrorType.NoAccount) {
            // The button handler dismisses and forgets the popup, then tells the view model it was
            // closed so the next state can be emitted.
            popup = BasicTextAndButtonPopup(
                requireContext(),
                2131953769, // title
                2131953768, // message
                2131952643, // button
                false,
                requireView(),
            ) {
                popup?.dismissAnimated(true)
                popup = null
                viewModel.onNoAccountPopupClosed()
            }.also {
                it.showWithAnimation()
            }
        }
    }

    private fun applyState(state: State) {
        // Runs for every state, so any open popup is dismissed before a new state is drawn,
        // including the popup showSocialError is about to replace.
        popup?.dismissAnimated(true)

        // The form fields are rewritten from the state each time, so the view model's e-mail and
        // password values are what the screen shows.
        eMailEditText.setTextPreservingSelection(state.email, true)
        passwordEditText.setTextPreservingSelection(state.password, true)
        requireBinding().passwordTooShortHint.visibility = if (state.isPasswordTooShortHintShown) View.VISIBLE else View.GONE

        termsCheckbox.isChecked = state.isTermsCheckBoxChecked

        registrationButton.isEnabled = state.isRegisterButtonEnabled

        registrationError.visibility = if (state is State.Error) View.VISIBLE else View.GONE
        // The social error label shows only for General and NoEMailPermission; for NoAccount it
        // stays hidden while the popup explains the problem.
        socialRegistrationError.visibility =
            if (state is State.SocialError && state.socialError !is SocialErrorType.NoAccount) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The help center button appears only when the social network refused the e-mail
        // permission.
        helpCenterButton.visibility =
            if (state is State.SocialError && state.socialError is SocialErrorType.NoEMailPermission) {
                View.VISIBLE
            } else {
                View.GONE
            }

        // The registering progress group is visible only while the state is Registering and hidden
        // in every other state.
        registeringGroup.visibility = if (state is State.Registering) View.VISIBLE else View.GONE
    }

    private fun onVkAuthResult(result: VKAuthenticationResult) {
        // Forwards the VK result to the view model, which sets the next state.
        lifecycleScope.launch {
            handleVkAuthResult(result)
        }
    }
}
