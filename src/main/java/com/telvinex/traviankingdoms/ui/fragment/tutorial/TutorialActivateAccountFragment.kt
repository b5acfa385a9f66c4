/*
 * Runs the tutorial screen where a player enters the activation code for the e-mail address passed
 * in the fragment arguments. Typing and button taps go to a view model. Its state flow is drawn
 * back into the layout, and its event flows start the network activation, the code resend,
 * account-creation tracking and the end of the tutorial. The fragment also registers with the
 * hosting activity for notification-permission results, and both a grant and a denial lead to a
 * verification-code resend through the view model. The binding exists only between onCreateView
 * and onDestroyView, so every view accessor must be used inside that window.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.textfield.TextInputEditText
import com.evralin.util.KeyboardUtil
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.databinding.FrTutorialActivateAccountBinding
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.mellon.MellonController.MellonResult
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.tracking.LoginProvider
import com.telvinex.traviankingdoms.tracking.TrackingManager
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog
import com.telvinex.traviankingdoms.ui.fragment.BaseFragment
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.TutorialActivateAccountViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialActivateAccountViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.factory.TutorialActivateAccountViewModelFactory
import com.telvinex.traviankingdoms.util.PermissionHandler.PermissionDenialState
import com.telvinex.traviankingdoms.util.PermissionHandler.PermissionRequestListener
import com.telvinex.traviankingdoms.util.PermissionHandler.Permissions
import com.telvinex.traviankingdoms.util.addPermissionRequestListener
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.getPermissionDenialState
import com.telvinex.traviankingdoms.util.isPermissionGranted
import com.telvinex.traviankingdoms.util.removePermissionRequestListener
import com.telvinex.traviankingdoms.util.requestPermission
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.requireStringArgument
import com.telvinex.traviankingdoms.util.ui.setTextPreservingSelection

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Permission results arrive through PermissionRequestListener once onCreateView has registered the
 * fragment with the activity.
 */
class TutorialActivateAccountFragment : BaseFragment(), PermissionRequestListener {

    /**
     * Null before onCreateView and after onDestroyView; getBinding and every view accessor throw a
     * NullPointerException if read at those times.
     */
    private var binding: FrTutorialActivateAccountBinding? = null
    /**
     * Keeps the last rationale dialog shown, so each render can dismiss it before drawing the next
     * state.
     */
    private var dialog: TravianStandardDialog? = null
    private lateinit var viewModel: ITutorialActivateAccountViewModel
    /**
     * Set once in onCreate from the "extra_e_mail" argument; initViews and the view model factory
     * read it, which works because onCreate always runs before onCreateView.
     */
    private lateinit var email: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        email = requireStringArgument("extra_e_mail")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflation has to come before initViews and initViewModel, because both reach the views
        // through getBinding.
        binding = FrTutorialActivateAccountBinding.inflate(inflater, container, false)
        initViews()
        initViewModel()

        // Registers for POST_NOTIFICATIONS results so that onPermissionRequestGranted or
        // onPermissionRequestDenied is called back; onDestroyView removes the registration again.
        lifecycleScope.launch {
            requireTravianActivity()
                .addPermissionRequestListener(
                    this@TutorialActivateAccountFragment,
                    Permissions.POST_NOTIFICATIONS,
                )
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the view hierarchy, and any view accessor used after this
        // point throws.
        binding = null

        // Undoes the registration made in onCreateView so the fragment is not called back for
        // permission results while it has no views.
        lifecycleScope.launch {
            requireTravianActivity().removePermissionRequestListener(
                this@TutorialActivateAccountFragment,
            )
        }
    }

    /**
     * A denial is handled exactly like a grant, and denialState is not read: the code is resent
     * either way, so activation goes on without notifications.
     */
    override fun onPermissionRequestDenied(
        permission: Permissions,
        denialState: PermissionDenialState,
    ) {
        lifecycleScope.launch {
            viewModel.resendVerificationCode()
        }
    }

    override fun onPermissionRequestGranted(permission: Permissions) {
        lifecycleScope.launch {
            viewModel.resendVerificationCode()
        }
    }

    /**
     * Fills the description with the e-mail in place of the "email" placeholder, then wires the
     * buttons and the code field to the view model; the listeners read viewModel only when they
     * fire, after initViewModel has set it.
     */
    private fun initViews() {
        binding!!.activateAccountEMail.text =
            Loca.getString(R.string.ActivateAccount_Description, "email", email)
        // Verify only notifies the view model; the network activation runs later, when a value
        // arrives on dialogEvents.
        verifyButton.setOnClickListener { lifecycleScope.launch { viewModel.onVerifyButtonClicked() } }
        getBinding().activateAccountReSendButton.setOnClickListener { lifecycleScope.launch { viewModel.onPermissionGranted() } }
        // Every edit is pushed to the view model, and each rendered state writes the code back
        // into this field through State.apply.
        activationCodeEditText.addTextChangedListener(verificationCodeWatcher)
    }

    /**
     * The factory hands the e-mail to the view model; ViewModelProvider scoped to this fragment
     * returns the same instance across configuration changes, so the state outlives view
     * recreation.
     */
    private fun initViewModel() {
        viewModel =
            ViewModelProvider(
                this,
                TutorialActivateAccountViewModelFactory(email),
            )[TutorialActivateAccountViewModel::class.java]

        // Each flow gets its own coroutine because collecting a flow suspends its coroutine, so a
        // shared coroutine would never reach the flows after the first.
        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialActivateAccountFragment.collectWhileStarted(viewModel.state) {
                renderState(this@TutorialActivateAccountFragment, it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each dialogEvents value carries in value the activation code that is sent to the
            // server.
            this@TutorialActivateAccountFragment.collectWhileStarted(viewModel.getDialogEvents()) { code ->
                activateAccount(code.code)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Each snackbarEvents value carries the e-mail address whose activation mail is sent
            // again.
            this@TutorialActivateAccountFragment.collectWhileStarted(viewModel.getSnackbarEvents()) { email ->
                resendCode(email.email)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@TutorialActivateAccountFragment.collectWhileStarted(viewModel.getToastEvents()) { loginProvider ->
                trackAccountCreation(loginProvider)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The payload of a navigation event is ignored; any emission ends the tutorial.
            this@TutorialActivateAccountFragment.collectWhileStarted(viewModel.getNavigationEvents()) {
                finishTutorial()
            }
        }
    }

    /**
     * Hides the keyboard, makes the activation request on the IO dispatcher, then returns to Main
     * before calling the view model, whose state drives view rendering. For example, ErrorWithCode
     * with code 7 becomes onActivationError(7).
     */
    private fun activateAccount(code: String) {
        KeyboardUtil.hideKeyboard(requireActivity())
        lifecycleScope.launch(Dispatchers.IO) {
            val result = MellonController.getInstance().activateAccount(code)
            withContext(Dispatchers.Main) {
                when (result) {
                    is MellonResult.ErrorWithCode -> viewModel.onActivationError(result.errorCode)
                    // ErrorWithoutCode is matched by equality as a single object, and it passes
                    // null as the error code.
                    MellonResult.ErrorWithoutCode -> viewModel.onActivationError(null)
                    is MellonResult.Success -> viewModel.onActivationSuccess()
                }
            }
        }
    }

    /**
     * The result of resendActivationEmail is never read, so this call gives the screen no
     * feedback.
     */
    private fun resendCode(email: String) {
        lifecycleScope.launch(Dispatchers.IO) {
            MellonController.getInstance().resendActivationEmail(email)
        }
    }

    /**
     * If the application or its playground activity is null, the ?. chain skips showing the home
     * playground, but the tutorial still goes on with its next step (founding the village).
     */
    private fun finishTutorial() {
        TravianApplication.getInstance()?.playgroundActivity?.clearFragments()
        TutorialManager.getInstance().refreshStep()
    }

    private fun trackAccountCreation(
        loginProvider: LoginProvider,
    ) {
        // Fetching the manager and tracking run in a coroutine on the IO dispatcher, so waiting
        // for the manager instance does not hold up the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val trackingManager = TrackingManager.awaitInstance()
            trackingManager.trackAccountCreation(loginProvider)
        }
    }

    /**
     * Sends each state subtype to its renderer. Every renderer first dismisses any open dialog,
     * then sets the activating-group and error visibility, then applies the shared code text and
     * verify-button state.
     */
    private fun renderState(
        fragment: TutorialActivateAccountFragment,
        state: ITutorialActivateAccountViewModel.State,
    ) {
        when (state) {
            is ITutorialActivateAccountViewModel.State.Activating -> fragment.showActivating(state)
            is ITutorialActivateAccountViewModel.State.Default -> fragment.showDefault(state)
            is ITutorialActivateAccountViewModel.State.Error -> fragment.showError(state)
            is ITutorialActivateAccountViewModel.State.RequestingNotificationPermission -> {
                fragment.showRequestingNotificationPermission(state)
            }

            is ITutorialActivateAccountViewModel.State.ShowNotificationPermissionRationaleDialog -> {
                fragment.renderRationaleState(state)
            }
        }
    }

    private fun showActivating(
        state: ITutorialActivateAccountViewModel.State.Activating,
    ) {
        // Shows the activating overlay and hides the error text while the code is being checked.
        dialog?.dismiss()
        activatingGroup.visibility = View.VISIBLE
        errorText.visibility = View.GONE
        state.apply()
    }

    private fun showDefault(
        state: ITutorialActivateAccountViewModel.State.Default,
    ) {
        // Hides both the overlay and the error text, leaving only the code field and the buttons.
        dialog?.dismiss()
        activatingGroup.visibility = View.GONE
        errorText.visibility = View.GONE
        state.apply()
    }

    private fun showError(
        state: ITutorialActivateAccountViewModel.State.Error,
    ) {
        dialog?.dismiss()
        activatingGroup.visibility = View.GONE
        errorText.visibility = View.VISIBLE
        state.apply()
        // Set after apply, from a key made of "MellonError" plus the state's error code as a
        // postfix, so each server error code maps to its own localized text.
        errorText.text = Loca.getStringWithPostfix("MellonError", state.errorCode)
    }

    /**
     * Besides showing the overlay, this state starts the permission step. If POST_NOTIFICATIONS is
     * already granted, the code is resent at once. Otherwise the system request starts, and its
     * answer comes back through onPermissionRequestGranted or onPermissionRequestDenied.
     */
    private fun showRequestingNotificationPermission(
        state: ITutorialActivateAccountViewModel.State.RequestingNotificationPermission,
    ) {
        dialog?.dismiss()
        activatingGroup.visibility = View.VISIBLE
        errorText.visibility = View.GONE
        state.apply()

        val permission = Permissions.POST_NOTIFICATIONS
        if (requireTravianActivity().isPermissionGranted(permission)) {
            lifecycleScope.launch {
                viewModel.resendVerificationCode()
            }
        } else {
            requireTravianActivity().requestPermission(permission)
        }
    }

    /**
     * Like the requesting state, but it never requests the permission directly: when the
     * permission is not granted, it shows the rationale dialog only if the permission was never
     * denied or denied once.
     */
    private fun renderRationaleState(
        state: ITutorialActivateAccountViewModel.State.ShowNotificationPermissionRationaleDialog,
    ) {
        dialog?.dismiss()
        activatingGroup.visibility = View.VISIBLE
        errorText.visibility = View.GONE
        state.apply()

        val permission = Permissions.POST_NOTIFICATIONS
        if (requireTravianActivity().isPermissionGranted(permission)) {
            lifecycleScope.launch {
                viewModel.resendVerificationCode()
            }
        } else {
            when (requireTravianActivity().getPermissionDenialState(permission)) {
                PermissionDenialState.NEVER_DENIED, PermissionDenialState.DENIED_ONCE -> {
                    showRationaleDialog()
                }

                // After a permanent denial nothing further happens here, and the activating group
                // stays visible.
                PermissionDenialState.DENIED_PERMANENTLY -> Unit
            }
        }
    }

    /**
     * Both buttons dismiss the dialog before calling the view model. The dialog is stored in
     * dialog so the next rendered state can dismiss it if it is still open.
     */
    private fun showRationaleDialog() {
        val rationaleDialog = TravianStandardDialog.newInstance(false).apply {
            setTitle(this@TutorialActivateAccountFragment.getString(R.string.NotificationPermissionRationale_Title))
            setMessage(this@TutorialActivateAccountFragment.getString(R.string.NotificationPermissionRationale_Body))
            setSecondButton(this@TutorialActivateAccountFragment.getString(R.string.NotificationPermissionRationale_ButtonConfirm)) {
                dismiss()
                this@TutorialActivateAccountFragment.lifecycleScope.launch {
                    viewModel.onNotificationPermissionRationaleDialogContinue()
                }
            }
            setFirstButton(this@TutorialActivateAccountFragment.getString(R.string.Button_Cancel)) {
                dismiss()
                this@TutorialActivateAccountFragment.lifecycleScope.launch {
                    viewModel.requestNotificationPermission()
                }
            }
        }
        rationaleDialog.showIn(requireActivity())
        dialog = rationaleDialog
    }

    /**
     * Shared by every state: writes the state's verificationCode into the field through
     * setTextPreservingSelection and enables verify according to isVerifyButtonEnabled.
     */
    private fun ITutorialActivateAccountViewModel.State.apply() {
        activationCodeEditText.setTextPreservingSelection(verificationCode, true)
        verifyButton.isEnabled = isVerifyButtonEnabled
    }

    /**
     * The cast throws a ClassCastException if the fragment is hosted by any activity that is not
     * an AbstractTravianActivity.
     */
    private fun requireTravianActivity() = requireActivity() as AbstractTravianActivity

    private fun getBinding() = binding!!

    private val activationCodeEditText: TextInputEditText
        get() = getBinding().activateAccountActivationCodeEditText

    private val errorText: TextView
        get() = getBinding().activateAccountError

    private val verifyButton: Button
        get() = getBinding().activateAccountVerifyButton

    private val activatingGroup: Group
        get() = getBinding().activatingAccountGroup

    /**
     * Only afterTextChanged acts. Each change launches its own coroutine that submits the whole
     * current text, so typing "1" then "12" submits both strings.
     */
    private val verificationCodeWatcher = object : TextWatcher {
        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int,
        ) {
            // Nothing to do.
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int,
        ) {
            // Nothing to do.
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable is skipped, so nothing is submitted for it.
            if (s != null) {
                lifecycleScope.launch {
                    viewModel.onVerificationCodeUpdated(s.toString())
                }
            }
        }
    }

    companion object
}
