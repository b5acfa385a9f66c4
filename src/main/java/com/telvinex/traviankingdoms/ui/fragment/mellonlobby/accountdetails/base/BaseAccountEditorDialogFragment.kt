/*
 * Provides a base for account-editing dialog fragments: it inflates a shared frame, adds a
 * subclass-supplied form, and runs a common save flow with loading, error, empty and success
 * states. A save click calls submitIfValid, which checks isFormValid and then
 * submitAccountDetails. That method shows the spinner, runs editAccountDetail on the IO dispatcher,
 * fetches account data for the login activity's session and stores the result in SessionManager.
 * It then shows a success panel that closes the dialog after two seconds. Mellon errors from
 * either source go through handleError. loadData runs on every onStart, and onDestroy notifies the
 * registered callbacks.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.evralin.util.KeyboardUtil
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.model.lobby.gen.Player
import com.telvinex.traviankingdoms.ui.custom.popup.TravianStandardDialog
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.base.BaseMellonFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.SimpleTextWatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

abstract class BaseAccountEditorDialogFragment : BaseMellonFragment() {
    private var errorText: TextView? = null
    private var emptyText: TextView? = null
    private var loadingContainer: FrameLayout? = null
    private var finishedContainer: FrameLayout? = null
    private var callbacks: AccountDetailsCallbacks? = null
    /**
     * Holds the current submission; submitAccountDetails cancels it before starting a new one, so
     * only the latest save keeps running.
     */
    private var editJob: Job? = null
    protected var contentContainer: LinearLayout? = null
    protected var saveButton: Button? = null

    /**
     * Both callbacks route to handleError; the loginTimeout value is ignored.
     */
    protected val errorListener = object : MellonController.MellonErrorListener {
        override fun onErrorWithLoginTimeout(errorCode: Int, loginTimeout: Int) = handleError(errorCode)

        override fun onError(errorCode: Int) = handleError(errorCode)
    }

    /**
     * Subclasses attach this to their input fields so that every text change calls onInputChanged.
     */
    protected var textWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            onInputChanged()
        }
    }

    /**
     * Views are looked up before createContentView runs, so a subclass can already use saveButton
     * and contentContainer while it builds its form.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val layout = inflater.inflate(R.layout.fr_account_editor_dialog, container, false)
            ?: return super.onCreateView(inflater, container, savedInstanceState)
        val titleView = layout.findViewById<TextView>(R.id.tv_editor_title)
        val backgroundView = layout.findViewById<FrameLayout>(R.id.editorBackground)!!
        errorText = layout.findViewById(R.id.tv_editor_error)
        contentContainer = layout.findViewById(R.id.content_container)
        emptyText = layout.findViewById(R.id.emptyTextView)
        saveButton = layout.findViewById(R.id.b_save)
        loadingContainer = layout.findViewById(R.id.content_loading_progress)
        finishedContainer = layout.findViewById(R.id.content_finished)
        // The !! throws if the inflated layout has no b_save view.
        saveButton!!.setOnClickListener(saveClickListener)
        // Tapping the area outside the editor hides the keyboard and closes the dialog like a back
        // press.
        backgroundView.setOnClickListener { view ->
            KeyboardUtil.hideKeyboard(getActivity())
            navigateBack()
        }

        contentContainer?.also {
            val childView = createContentView(inflater, container)
            if (childView != null) {
                it.addView(childView)
            }
        }

        // titleText is read during view creation, so a subclass must be able to supply it at that
        // point.
        titleView?.text = titleText

        return layout
    }

    override fun onStart() {
        super.onStart()

        // Because this runs on every start, the data is reloaded each time the fragment becomes
        // visible again.
        loadData()
    }

    /**
     * The parameter is inverted: true hides the spinner and false shows it, so
     * submitAccountDetails calls it with false before the work and true after.
     */
    protected fun setLoadingVisible(isFinished: Boolean) {
        loadingContainer?.isVisible = !isFinished
    }

    override fun setPlayer(lobbyPlayer: Player) {}

    override fun setLoadingState(enable: Boolean) {
        // Nothing
    }

    /**
     * Runs however the editor was closed, whether by back press, background tap or the timed close
     * after success.
     */
    override fun onDestroy() {
        callbacks?.onEditorClosed()
        super.onDestroy()
    }

    private val saveClickListener = View.OnClickListener {
        submitIfValid()
    }

    fun setCallbacks(callbacks: AccountDetailsCallbacks?) {
        this.callbacks = callbacks
    }

    fun submitIfValid() {
        if (isFormValid()) {
            submitAccountDetails()
        }
    }

    /**
     * A null message hides the view; otherwise the text is set and shown. Nothing happens if the
     * view was not found.
     */
    protected fun showEmptyMessage(emptyMessage: String?) {
        emptyText?.also { text ->
            if (emptyMessage == null) {
                text.isGone = true
            } else {
                text.text = emptyMessage
                text.isVisible = true
            }
        }
    }

    protected fun showGenericError() {
        showError(Loca.getString(R.string.defaultErrorTitle))
    }

    protected fun showError(errorMessage: String?) {
        errorText?.also { text ->
            if (errorMessage == null) {
                text.isGone = true
            } else {
                text.text = errorMessage
                text.isVisible = true
            }
        }
    }

    /**
     * Besides returning false, a mismatch writes the error text inline, so callers need not show
     * their own message.
     */
    protected fun passwordsMatch(newPassword: String, passwordConfirm: String): Boolean {
        if (newPassword != passwordConfirm) {
            showError(Loca.getString(R.string.MellonPasswordMismatch))
            return false
        }
        return true
    }

    protected fun navigateBack() {
        // The !! throws if the login activity is null.
        loginActivity!!.onBackPressedDispatcher.onBackPressed()
    }

    protected fun showErrorDialog(title: String?, message: String?) {
        val dialog = TravianStandardDialog.newInstance(false)
        dialog.setTitle(title)
        dialog.setMessage(message)
        // The only button dismisses the dialog; no other action follows.
        dialog.setSecondButton(Loca.getString(R.string.oxid_dialog_ok)) { dialog.dismiss() }
        dialog.showIn(requireActivity())
    }

    /**
     * Known codes open a modal dialog, and other codes appear as inline error text. The message is
     * the localized MellonError string with the code appended, so ErrorWithoutCode, passed as 0,
     * uses the postfix 0.
     */
    private fun handleError(errorCode: Int) {
        lifecycleScope.launch(Dispatchers.Main) {
            val errorMessage = Loca.getStringWithPostfix("MellonError", errorCode) // localized text for "MellonError" with the error code as postfix
            TravianApplication.postRunnable({
                if (MellonController.MellonErrorUtil.isBlockingErrorCode(errorCode)) {
                    showErrorDialog(Loca.getString(R.string.defaultErrorTitle), errorMessage)
                } else {
                    showError(errorMessage)
                }
            })
        }
    }

    /**
     * Clears the spinner, error and empty message, hides the form and save button, and fills the
     * success text.
     */
    private fun showSuccessThenClose() {
        setLoadingVisible(true)
        showError(null)
        showEmptyMessage(null)

        contentContainer?.isGone = true
        saveButton?.isGone = true

        finishedContainer?.also { container ->
            val textView = container.findViewById<View>(R.id.successText) as TextView
            textView.text = successMessage
            container.isVisible = true
        }

        // The delayed close checks isAdded, so nothing navigates if the fragment was removed
        // within the 2000 ms.
        TravianApplication.replaceAndPostDelayed({
            if(isAdded) {
                navigateBack()
            }
        }, 2000)
    }

    private fun submitAccountDetails() {
        editJob?.cancel()
        editJob = lifecycleScope.launch {
            setLoadingVisible(false)

            // editAccountDetail is suspending and runs on IO; the spinner is hidden again on Main
            // whether or not the input is valid.
            withContext(Dispatchers.IO) {
                val isValid = editAccountDetail()

                withContext(Dispatchers.Main) { setLoadingVisible(true) }

                if (!isValid) {
                    // User input is not valid
                    return@withContext
                }

                // A missing activity or session ends the save silently, with the spinner already
                // hidden.
                val loginActivity = loginActivity ?: return@withContext
                val sessionId = loginActivity.sessionId ?: return@withContext
                val controller = MellonController.getInstance()

                val result = controller.getAccountData(sessionId)

                when (result) {
                    is MellonController.MellonResult.ErrorWithCode -> { // error with code from Mellon
                        handleError(result.errorCode)
                        return@withContext
                    }

                    MellonController.MellonResult.ErrorWithoutCode -> { // unknown error
                        handleError(0)
                        return@withContext
                    }

                    is MellonController.MellonResult.Success -> { // success
                        // On success, the fetched account replaces the one held by SessionManager.
                        SessionManager.setMellonAccount(result.result)
                    }
                }

                // A null successMessage skips the success panel and leaves the editor open.
                if(successMessage != null) {
                    withContext(Dispatchers.Main) {
                        showSuccessThenClose()
                    }
                }
            }
        }
    }

    /**
     * isFormValid is the synchronous gate checked on click, while editAccountDetail runs later off the
     * main thread.
     */
    protected abstract fun isFormValid(): Boolean
    protected abstract suspend fun editAccountDetail(): Boolean
    protected abstract fun onInputChanged()
    protected abstract fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View?
    protected abstract fun loadData()

    protected abstract val titleText: String
    protected abstract val successMessage: String?

    interface AccountDetailsCallbacks {
        fun onEditorClosed()
    }
}
