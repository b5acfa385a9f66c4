/*
 * Builds a pending social-network registration from the fragment arguments and shows the screen
 * where the player accepts the terms and finishes signing up. onCreate must run before
 * onCreateView, because the view model factory is handed the registration built there. Clicks go
 * to the view model in coroutines. The view model answers through one state flow, drawn by the
 * show*State methods, and several event flows, each mapped to one action. A login runs on the IO
 * dispatcher and its result goes back to the view model on the main thread. A finished login saves
 * the session, opens the login activity and ends the tutorial.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.databinding.FrTutorialFinishSocialRegistrationBinding
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.tracking.LoginProvider
import com.telvinex.traviankingdoms.ui.activity.MellonLoginActivity
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.TutorialFinishSocialRegistrationViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialFinishSocialRegistrationViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.factory.TutorialFinishSocialRegistrationViewModelFactory
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishLogin
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.getAndroidId
import com.telvinex.traviankingdoms.util.ui.requireLongArgument
import com.telvinex.traviankingdoms.util.ui.requireStringArgument
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TutorialFinishSocialRegistrationFragment : BaseFragment() {

    companion object {

        /**
         * Argument keys read in onCreate: the token and social network are always required, and
         * the e-mail and user id are read only for VK.
         */
        const val EXTRA_TOKEN = "extra_token"
        const val EXTRA_SOCIAL_NETWORK = "extra_social_network"
        const val EXTRA_E_MAIL = "extra_e_mail"
        const val EXTRA_USER_ID = "extra_user_id"
    }

    private var _binding: FrTutorialFinishSocialRegistrationBinding? = null
    /**
     * Only valid after onCreateView has inflated the layout; reading it earlier throws a
     * NullPointerException.
     */
    private val binding: FrTutorialFinishSocialRegistrationBinding get() = _binding!!

    /**
     * Set by the host and called with the social network whenever errorEvents emits; while it is
     * null those events are dropped.
     */
    var abortedListener: RegistrationAbortedListener? = null

    private val button: Button get() = binding.finishSocialRegistrationButton
    private val errorView: TextView get() = binding.finishSocialRegistrationError
    private val finishingGroup: Group get() = binding.finishingSocialRegistrationGroup
    private val termsCheckbox: CheckBox get() = binding.termsCheckbox

    private val termsText: TextView get() = binding.termsText
    private val helpCenterButton: Button get() = binding.helpCenterButton

    /**
     * Assigned in onCreate and read by initViewModel for the factory; lateinit throws if
     * onCreateView ever ran first.
     */
    private lateinit var registration: FinishRegistration
    internal lateinit var viewModel: ITutorialFinishSocialRegistrationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extraToken = requireStringArgument(EXTRA_TOKEN)

        // Read untyped so that a value of the wrong type fails with a ClassCastException naming
        // the key, while a missing value fails through error() with an IllegalStateException.
        val extra = requireArguments().get(EXTRA_SOCIAL_NETWORK)
        if (extra != null && extra !is SocialNetwork) {
            throw ClassCastException("Argument with key $EXTRA_SOCIAL_NETWORK is not of type ${SocialNetwork::class.java.name}")
        }
        val extraSocialNetwork = (extra ?: error("$EXTRA_SOCIAL_NETWORK must be given as argument!")) as SocialNetwork

        registration = when (extraSocialNetwork) {
            SocialNetwork.FACEBOOK -> {
                FinishRegistration.Facebook(extraToken)
            }

            SocialNetwork.GOOGLE -> {
                FinishRegistration.Google(extraToken)
            }

            SocialNetwork.VK -> {
                // The e-mail is optional and stays null when absent, but VK always needs the
                // numeric user id.
                val extraEMail = arguments?.getString(EXTRA_E_MAIL)
                val extraUserId = requireLongArgument(EXTRA_USER_ID)

                FinishRegistration.VK(extraToken, extraEMail, extraUserId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        _binding = FrTutorialFinishSocialRegistrationBinding.inflate(inflater, container, false)
        // Listeners set here only touch viewModel when clicked, so assigning viewModel afterwards
        // is enough.
        initViews()
        initViewModel()
        return binding.root
    }

    private fun initViewModel() {
        val factory = TutorialFinishSocialRegistrationViewModelFactory(registration)
        // Scoped to this fragment, so the same instance survives configuration changes; the
        // factory is used only when no instance exists yet.
        viewModel = ViewModelProvider(
            this,
            factory
        )[TutorialFinishSocialRegistrationViewModel::class.java]
        // One coroutine per flow, each collected only while the fragment is started. The handler
        // tied to each flow is the single action called inside it.
        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialFinishSocialRegistrationFragment.collectWhileStarted(viewModel.state) {
                handleState(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialFinishSocialRegistrationFragment.collectWhileStarted(viewModel.getSuccessEvents()) {
                onLoginFinished(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialFinishSocialRegistrationFragment.collectWhileStarted(viewModel.getSnackbarEvents()) {
                abortedListener?.onRegistrationAborted(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialFinishSocialRegistrationFragment.collectWhileStarted(viewModel.getToastEvents()) {
                openHelpCenter()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Events from this flow carry the FinishRegistration to log in with.
            this@TutorialFinishSocialRegistrationFragment.collectWhileStarted(viewModel.getNavigationEvents()) {
                finishRegistration(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialFinishSocialRegistrationFragment.collectWhileStarted(viewModel.getErrorEvents()) {
                loginPlayer(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialFinishSocialRegistrationFragment.collectWhileStarted(viewModel.getDialogEvents()) {
                trackAccountCreation(it)
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialFinishSocialRegistrationFragment.collectWhileStarted(viewModel.getLoadingEvents()) {
                closeTutorial()
            }
        }
    }

    private fun initViews() {
        // Every handler is launched in lifecycleScope, so a pending call is cancelled when the
        // fragment's lifecycle is destroyed.
        binding.backButton.setOnClickListener { lifecycleScope.launch { viewModel.acceptTerms() } }
        // This listener also fires when show*State sets isChecked to a new value, so rendering a
        // state can send handleTermsChecked back to the view model.
        termsCheckbox.setOnCheckedChangeListener { _, isChecked -> lifecycleScope.launch { viewModel.onTermsCheckboxChecked(isChecked) } }
        // performClick toggles the checkbox, which triggers the listener above, so tapping the
        // text counts like tapping the box.
        termsText.setOnClickListener { termsCheckbox.performClick() }
        // Without LinkMovementMethod, links inside the terms text would not respond to taps.
        termsText.movementMethod = LinkMovementMethod.getInstance()
        button.setOnClickListener { lifecycleScope.launch { viewModel.onFinishRegistrationButtonClicked() } }
        helpCenterButton.setOnClickListener { lifecycleScope.launch { viewModel.onBackPressed() } }
    }

    private fun handleState(state: ITutorialFinishSocialRegistrationViewModel.State) {
        when (state) {
            ITutorialFinishSocialRegistrationViewModel.State.FinishingRegistration -> {
                showFinishingState(state)
            }

            is ITutorialFinishSocialRegistrationViewModel.State.Default -> {
                showDefaultState(state)
            }

            is ITutorialFinishSocialRegistrationViewModel.State.Error -> {
                showErrorState(state)
            }
        }
    }

    /**
     * Takes the base State because FinishingRegistration is matched by equality rather than by
     * type. It reads only the properties that every state has.
     */
    private fun showFinishingState(state: ITutorialFinishSocialRegistrationViewModel.State) {
        finishingGroup.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        termsCheckbox.isChecked = state.isTermsCheckboxChecked
        button.isEnabled = state.isFinishRegistrationButtonEnabled
        button.visibility = View.VISIBLE
        helpCenterButton.visibility = View.GONE
    }

    private fun showDefaultState(state: ITutorialFinishSocialRegistrationViewModel.State.Default) {
        finishingGroup.visibility = View.GONE
        errorView.visibility = View.GONE
        termsCheckbox.isChecked = state.isTermsCheckboxChecked
        button.isEnabled = state.isFinishRegistrationButtonEnabled
        button.visibility = View.VISIBLE
        helpCenterButton.visibility = View.GONE
    }

    private fun showErrorState(state: ITutorialFinishSocialRegistrationViewModel.State.Error) {
        // Both missing-e-mail and no-permission errors count as e-mail errors and switch the
        // buttons below.
        val hasEMailError =
            state.errorType is ITutorialFinishSocialRegistrationViewModel.ErrorType.MissingEMail
                    || state.errorType is ITutorialFinishSocialRegistrationViewModel.ErrorType.NoEMailPermission

        finishingGroup.visibility = View.GONE
        errorView.visibility = View.VISIBLE
        termsCheckbox.isChecked = state.isTermsCheckboxChecked
        button.isEnabled = state.isFinishRegistrationButtonEnabled
        // With an e-mail error the help center button replaces the finish button.
        button.visibility = when {
            hasEMailError -> {
                View.GONE
            }

            else -> {
                View.VISIBLE
            }
        }
        helpCenterButton.visibility = when {
            hasEMailError -> {
                View.VISIBLE
            }

            else -> {
                View.GONE
            }
        }

        // A generic error looks up the "MellonError" key with its error code appended, and the
        // e-mail errors name the social network involved.
        errorView.text = when (val errorType = state.errorType) {
            is ITutorialFinishSocialRegistrationViewModel.ErrorType.GenericMellon -> {
                Loca.getStringWithPostfix("MellonError", errorType.errorCode)
            }

            is ITutorialFinishSocialRegistrationViewModel.ErrorType.MissingEMail -> {
                getSocialNetworkErrorText(R.string.EmailErrorNoOpenId, errorType.socialNetwork)
            }

            is ITutorialFinishSocialRegistrationViewModel.ErrorType.NoEMailPermission -> {
                getSocialNetworkErrorText(
                    R.string.EmailErrorNoPermission,
                    errorType.socialNetwork
                )
            }
        }
    }

    internal fun finishRegistration(finishRegistration: FinishRegistration) {
        // Upgrades the account with the social network's token; an existing account (6006) comes
        // back on the retry flow and is logged in by loginPlayer.
        lifecycleScope.launch(Dispatchers.IO) {
            runFinishRegistration(finishRegistration)
        }
    }

    private fun loginPlayer(registration: FinishRegistration) {
        lifecycleScope.launch(Dispatchers.IO) {
            // Every provider login sends the platform string "android" together with the device's
            // Android id.
            val androidId = getAndroidId()!!
            val loginResult = when (registration) {
                is FinishRegistration.Facebook -> {
                    MellonController.getInstance()
                        .loginFacebook(registration.token, "android", androidId)
                }

                is FinishRegistration.Google -> {
                    MellonController.getInstance()
                        .loginGoogle(registration.token, "android", androidId)
                }

                is FinishRegistration.VK -> {
                    // A missing VK e-mail is sent as an empty string, because loginVk takes a
                    // non-null value here.
                    val eMail = registration.email ?: ""
                    MellonController.getInstance().loginVkontakte(
                        registration.token,
                        registration.userId,
                        "android",
                        androidId,
                        eMail
                    )
                }
            }

            // The result is handed back on the main thread, so the view model only reacts to it on
            // that thread.
            withContext(Dispatchers.Main) {
                handleLoginResultForFragment(loginResult)
            }
        }
    }

    private fun onLoginFinished(finishLogin: FinishLogin) {
        lifecycleScope.launch {
            // The session is saved on IO before the intent is built, so the login activity starts
            // only after saving has finished.
            withContext(Dispatchers.IO) {
                storeLoginForFinish(finishLogin)
            }
            val intent = Intent(requireActivity(), MellonLoginActivity::class.java)
            val bundle = Bundle()
            // Tells the login activity whether to show the terms popup, taken from the finished
            // login.
            bundle.putBoolean("TC_SHOWPOPUP", finishLogin.shouldShowTermsPopup)
            intent.putExtras(bundle)
            startActivity(intent)
            requireActivity().overridePendingTransition(
                R.anim.transition_right_in,
                R.anim.transition_left_out
            )
            // The tutorial manager is reset and the host activity is closed after the login
            // activity has been started, so the new screen replaces this one.
            TutorialManager.getInstance().resetInstance()
            requireActivity().finish()
        }
    }

    private fun closeTutorial() {
        // If the application instance or its playground activity is null, the ?. chain skips
        // close, but the tutorial manager is still reset.
        TravianApplication.getInstance()?.playgroundActivity?.clearFragments()
        TutorialManager.getInstance().resetInstance()
    }

    private fun openHelpCenter() {
        // Opens the lobby URL in an outside viewer; startActivity throws ActivityNotFoundException
        // if no app handles ACTION_VIEW.
        val intent =
            Intent(Intent.ACTION_VIEW, Uri.parse(TravianConstants.getLobbyUrl(requireContext())))
        startActivity(intent)
    }

    private fun getSocialNetworkErrorText(
        @StringRes errorTextId: Int,
        socialNetwork: SocialNetwork
    ): CharSequence {
        // This when on the enum is exhaustive, like the one in onCreate, so adding a network means
        // adding a branch to both.
        val socialNetworkTextId = when (socialNetwork) {
            SocialNetwork.FACEBOOK -> R.string.Login_Facebook
            SocialNetwork.GOOGLE -> R.string.Login_Google
            SocialNetwork.VK -> R.string.Login_VKontakte
        }
        val socialNetworkText = getString(socialNetworkTextId)
        // The localized network name fills the "socialNetwork" placeholder of the chosen error
        // string.
        return Loca.getString(errorTextId, "socialNetwork", socialNetworkText)
    }

    private fun trackAccountCreation(loginProvider: LoginProvider) {
        // Tracking runs on IO in its own coroutine, so the caller doesn't wait for it.
        lifecycleScope.launch(Dispatchers.IO) {
            trackAccountCreationForFragment(loginProvider)
        }
    }

    /**
     * Implemented by whoever sets abortedListener; it is told which social network's registration
     * was aborted.
     */
    interface RegistrationAbortedListener {

        fun onRegistrationAborted(socialNetwork: SocialNetwork)
    }
}
