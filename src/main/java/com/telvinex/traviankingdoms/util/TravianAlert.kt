/*
 * Non-cancelable alert dialog built from an inflated layout with a title, a message and a cancel
 * button. Construction inflates the view, wires the cancel button and starts a 20-second
 * coroutine. When that coroutine finds the dialog still showing, it makes the cancel button
 * visible. show() builds and shows the dialog, and dismiss() or the dialog's own dismiss listener
 * clears the stored reference, which is what isShown() reports.
 */
package com.telvinex.traviankingdoms.util

import android.app.AlertDialog
import android.content.Context
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.BasicTravianAlertBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TravianAlert(
        private val context: Context,
        private val lifecycleScope: LifecycleCoroutineScope,
        title: String?,
        message: String?)
{
    interface TravianAlertListener {
        fun onCancelClicked()
    }

    private val dialogView : View
    /**
     * Stays null until show() is called, and returns to null on dismissal.
     */
    private var alertDialog : AlertDialog? = null

    val titleTV : TextView
    val messageTV : TextView
    val cancelButton : Button
    companion object {
        /**
         * 20 * 1000 ms = 20 seconds.
         */
        private const val TIMEOUT = 20 * 1000L
    }

    private var alertInterface : TravianAlertListener? = null

    init {
        val ui = BasicTravianAlertBinding.inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
                null, false)
        dialogView = ui.root
        titleTV = ui.headerText
        messageTV = ui.messageText
        cancelButton = ui.cancelButton

        // The listener is told first, then the dialog closes.
        cancelButton.setOnClickListener {
            alertInterface?.onCancelClicked()
            dismiss()
        }
        if (title != null) {
            titleTV.text = title
        }

        if (message != null) {
            messageTV.text = message
            // The message text is centered only when a message is given.
            messageTV.gravity = Gravity.CENTER_HORIZONTAL
        }

        // The timer counts from construction, not from show(). A dialog shown late gets a shorter
        // wait, and one shown after 20 s never reveals cancel this way.
        startFallbackTimer()
    }

    // Shows the cancel button if the dialog is still open after the timeout
    private fun startFallbackTimer() {
        // Launched in the lifecycle scope, so it is cancelled when that lifecycle is destroyed.
        lifecycleScope.launch {
            delay(TIMEOUT)
            val dialog = alertDialog
            if (dialog != null && dialog.isShowing) {
                cancelButton.visibility = View.VISIBLE
            }
        }
    }

    fun dismiss() {
        alertDialog?.run {
            if (isShowing) {
                // Inside run, this resolves to AlertDialog.dismiss on the receiver, not to this
                // class's dismiss, so it does not recurse.
                dismiss()
            }
            alertDialog = null
        }
    }

    fun isShown() = alertDialog != null

    fun setAlertListener(alertInterface : TravianAlertListener?) {
        this.alertInterface = alertInterface
    }

    fun show() {
        val contextThemeWrapper = ContextThemeWrapper(context, R.style.Theme_Travian_Alert)
        val builder = AlertDialog.Builder(contextThemeWrapper)
                .setCancelable(false).setView(dialogView)
        builder.create().apply {
            show()
            setOnDismissListener { alertDialog = null }
            alertDialog = this
        }
    }

}
