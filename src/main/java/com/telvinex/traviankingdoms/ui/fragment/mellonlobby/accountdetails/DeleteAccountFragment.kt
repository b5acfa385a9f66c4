/*
 * Runs a multi-step account deletion dialog. The fragment draws each view model state, passes
 * button clicks and typed text to the view model, and makes the network deletion call when the
 * view model asks for it. The result goes back to the view model through onDeleteAccountSuccess or
 * onDeleteAccountFailure, which leads to the next state. deleteString is set in onCreate before
 * onCreateView builds the view model from it, so that order must hold. Two back callbacks are
 * registered, and deletionResults keeps exactly one of them enabled at a time.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.BackEventCompat
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.databinding.FrDeleteAccountBinding
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.viewmodel.DeleteAccountViewModel
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.viewmodel.base.IDeleteAccountViewModel
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.viewmodel.factory.DeleteAccountViewModelFactory
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeleteAccountFragment : BaseMellonFragment() {

    /**
     * The trimmed localized word for step four. It is handed to the view model factory and shown
     * in the step-four message, so both use the same text.
     */
    private lateinit var deleteString: String
    private var isDeleting: Boolean = false
    private var _binding: FrDeleteAccountBinding? = null
    private lateinit var viewModel: IDeleteAccountViewModel

    /**
     * Starts disabled and is enabled only while deletionResults emits true. While enabled, a back
     * press goes to the view model instead of leaving the screen.
     */
    private val inDialogBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                lifecycleScope.launch {
                    viewModel.onBackPressed()
                }
            }
        }
    /**
     * Enabled by default and disabled whenever deletionResults emits true.
     */
    private val closeDialogBackPressedCallback: OnBackPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Disables itself before re-dispatching, so the dispatcher passes the press on to
                // the next handler. While still enabled, onBackPressed would call this same method
                // again.
                isEnabled = false
                loginActivity.onBackPressedDispatcher.onBackPressed()
            }

            override fun handleOnBackStarted(backEvent: BackEventCompat) {
                // Fades the dialog with the predictive back gesture. For example, progress 0.25
                // gives alpha 0.75.
                binding.root.alpha = 1f - backEvent.progress
            }

            override fun handleOnBackProgressed(backEvent: BackEventCompat) {
                binding.root.alpha = 1f - backEvent.progress
            }

            override fun handleOnBackCancelled() {
                // A cancelled gesture restores full opacity.
                binding.root.alpha = 1f
            }
        }

    private fun finishActivity() {
        loginActivity.finish()
    }

    /**
     * Sets visibility, text and enabled flags for every state. Step1 to Step3 and AccountDeleted
     * are compared with ==, while Step4 and DeletingAccount are type-checked because they carry
     * data. Any other state throws NoWhenBranchMatchedException.
     */
    private fun renderState(state: IDeleteAccountViewModel.State) {
        val isCurrentDeleting =
            (state is IDeleteAccountViewModel.State.DeletingAccount)

        header.setText(
            when {
                isCurrentDeleting -> R.string.DIALOG_DELETEACCOUNT_HEAD_DELETING
                state == IDeleteAccountViewModel.State.AccountDeleted -> R.string.DIALOG_DELETEACCOUNT_HEAD_CONFIRMATION
                else -> R.string.DIALOG_DELETEACCOUNT_HEAD
            }
        )

        progressBar.isVisible = isCurrentDeleting

        message.isVisible = state != IDeleteAccountViewModel.State.AccountDeleted
                && !isCurrentDeleting

        // Reads the old visibility first, so the keyboard opens only when the field moves into
        // Step4. Later Step4 renders, such as those after each text change, do not reopen it.
        val previousVisibility = editText.visibility
        editText.isVisible = state is IDeleteAccountViewModel.State.Step4
        // Show the keyboard when the input field has just become visible
        if (editText.visibility == View.VISIBLE && editText.visibility != previousVisibility) {
            editText.requestFocus()
            val imManager =
                requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imManager.showSoftInput(editText, 0)
        }

        // While deleting, errorText holds the deleting notice and is shown only if the deletion
        // can still be cancelled. In Step4 it shows only when hasError is true.
        errorText.isVisible =
            when {
                isCurrentDeleting ->
                    (state as IDeleteAccountViewModel.State.DeletingAccount).showTimeoutMessageAndButton

                state is IDeleteAccountViewModel.State.Step4 -> {
                    state.showWarning
                }

                else -> false
            }

        cancelButton.isVisible =
            state != IDeleteAccountViewModel.State.AccountDeleted && !isCurrentDeleting

        // The cast runs only when isCurrentDeleting is true, because || short-circuits. During
        // deletion this button is the abort button and appears only when the deletion is
        // cancellable.
        positiveButton.isVisible =
            !isCurrentDeleting || (state as IDeleteAccountViewModel.State.DeletingAccount).showTimeoutMessageAndButton

        positiveButton.setText(
            when {
                state == IDeleteAccountViewModel.State.AccountDeleted -> R.string.GENERIC_CLOSE
                isCurrentDeleting -> R.string.DIALOG_DELETEACCOUNT_ABORT_DELETION_BTN
                state == IDeleteAccountViewModel.State.Step1
                        || state == IDeleteAccountViewModel.State.Step2
                        || state == IDeleteAccountViewModel.State.Step3 ->
                    R.string.DIALOG_DELETEACCOUNT_CONFIRM_BTN

                state is IDeleteAccountViewModel.State.Step4 -> {
                    R.string.DIALOG_DELETEACCOUNT_DELETE_ACCOUNT_BTN
                }

                else -> throw NoWhenBranchMatchedException()
            }
        )

        // In Step4 the button works only when isConfirmable is true. In all other states it is
        // always enabled.
        positiveButton.isEnabled = state !is IDeleteAccountViewModel.State.Step4
                || state.positiveButtonEnabled

        // AccountDeleted has no message to fill because the message view is hidden.
        if (state == IDeleteAccountViewModel.State.AccountDeleted) return

        when {
            isCurrentDeleting -> showDeletingMessage()
            state == IDeleteAccountViewModel.State.Step1 -> showStep1Message()
            state == IDeleteAccountViewModel.State.Step2 -> showStep2Message()
            state == IDeleteAccountViewModel.State.Step3 -> showStep3Message()
            state is IDeleteAccountViewModel.State.Step4 -> {
                showStep4Message()
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    private fun showDeletingMessage() {
        // During deletion the message view is hidden, so the notice goes into errorText.
        errorText.setText(R.string.DIALOG_DELETEACCOUNT_DELETING_DELETEEDIT)
    }

    private fun showStep1Message() {
        message.setText(R.string.DIALOG_DELETEACCOUNT_SUBHEAD1)
    }

    private fun showStep2Message() {
        message.setText(R.string.DIALOG_DELETEACCOUNT_SUBHEAD2)
    }

    private fun showStep3Message() {
        message.setText(R.string.DIALOG_DELETEACCOUNT_SUBHEAD3)
    }

    private fun showStep4Message() {
        // Fills the step-four text with deleteString under the key deleteAccount, so the message
        // shows the exact word the view model was built with.
        message.text = Loca.getString(
            R.string.DIALOG_DELETEACCOUNT_SUBHEAD4,
            "deleteAccount", deleteString
        )
        errorText.setText(R.string.DIALOG_DELETEACCOUNT_ERROR)
    }

    private fun initViewModel() {
        // The factory passes deleteString to the view model. That is why onCreate must have set it
        // before this runs.
        viewModel = ViewModelProvider(
            this, DeleteAccountViewModelFactory(deleteString)
        )[DeleteAccountViewModel::class.java]

        // Each flow is collected in its own coroutine, so a suspended collector does not hold up
        // the others.
        viewLifecycleOwner.lifecycleScope.launch {
            this@DeleteAccountFragment.collectWhileStarted(viewModel.state) { state ->
                renderState(state)
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@DeleteAccountFragment.collectWhileStarted(viewModel.navigationEvents) {
                returnToLoginScreen()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@DeleteAccountFragment.collectWhileStarted(viewModel.dialogs) {
                finishActivity()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            this@DeleteAccountFragment.collectWhileStarted(viewModel.warnings) {
                clearInput()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // deleteAccount suspends during the network call, so this collector takes no new
            // delete event until the call has finished.
            this@DeleteAccountFragment.collectWhileStarted(viewModel.messages) {
                deleteAccount()
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // true hands back presses to the view model; false lets the close callback leave the
            // screen.
            this@DeleteAccountFragment.collectWhileStarted(viewModel.deletionResults) { loadingState ->
                inDialogBackPressedCallback.isEnabled = loadingState
                closeDialogBackPressedCallback.isEnabled = !loadingState
            }
        }
    }

    private fun initViews() {

        // Both buttons only report the click. What happens next depends on the state the view
        // model holds.
        cancelButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.deleteAccount()
            }
        }

        positiveButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onPositiveButtonClicked()
            }
        }

        // Each change sends the full current text. clearInput's setText("") also passes through
        // here, so the view model receives the empty string.
        editText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                    lifecycleScope.launch {
                        viewModel.onEditTextChanged(s.toString())
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            }
        )
    }

    private fun clearInput() {
        // Called on clearInputEvents. The empty text reaches the view model through the text
        // watcher.
        editText.setText("")
    }

    private fun returnToLoginScreen() {
        loginActivity.handleBackNavigation()
    }

    /**
     * Runs the deletion on the IO dispatcher with the session id from KeyChain. It then resumes in
     * lifecycleScope to report the result.
     */
    private suspend fun deleteAccount() {
        isDeleting = true
        val connectionResult = withContext(Dispatchers.IO) {
            MellonController.getInstance().deleteAccount(
                KeyChain.getInstance().get("MELLON_SESSIONID")
            )
        }
        isDeleting = false

        // Both error variants lead to onDeleteAccountFailure; only Success leads to onDeleteAccountSuccess.
        when (connectionResult) {
            is MellonController.MellonResult.ErrorWithCode,
            MellonController.MellonResult.ErrorWithoutCode,
            -> viewModel.onDeleteAccountFailure()

            is MellonController.MellonResult.Success ->
                viewModel.onDeleteAccountSuccess()
        }
    }

    /**
     * These view accessors all go through binding, so they work only while the view exists.
     */
    private val cancelButton: Button
        get() = binding.cancelButton

    private val editText: EditText
        get() = binding.editText

    private val errorText: TextView
        get() = binding.errorText

    private val header: TextView
        get() = binding.header

    private val message: TextView
        get() = binding.message

    private val positiveButton: Button
        get() = binding.positiveButton

    private val progressBar: ProgressBar
        get() = binding.progressBar

    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws.
     */
    private val binding: FrDeleteAccountBinding
        get() = _binding!!

    /**
     * This screen ignores the player and loading updates from the base class.
     */
    override fun setPlayer(lobbyPlayer: Player) {
    }

    override fun setLoadingState(enable: Boolean) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set here, before onCreateView calls initViewModel, which reads it.
        deleteString = getString(R.string.DIALOG_DELETEACCOUNT_DELETE).trim()

        // Both callbacks are tied to this fragment's lifecycle. The one added later is checked
        // first, but deletionResults keeps only one of them enabled.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            inDialogBackPressedCallback,
        )
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            closeDialogBackPressedCallback,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FrDeleteAccountBinding.inflate(inflater, container, false)
        // Listeners are attached before the collectors start, so the first rendered state already
        // has working buttons and input.
        initViews()
        initViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references once the view is destroyed, while the fragment itself may live
        // on.
        _binding = null
    }
}
