/*
 * Generic dialog fragment with a title, a message, an optional alt message and up to two buttons.
 * Setters may run before the view binding exists: each stores its value in a field and touches
 * views only through null-safe getters, which do nothing while binding is null. onCreate inflates
 * the binding and replays the stored values. onCreateDialog then places the binding's root in a
 * borderless Dialog. Only the cancelable flag travels in the arguments bundle; the other values
 * live in fields of this instance.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.text.method.MovementMethod
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.DialogFragment
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupBasicDialogBinding
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity

class TravianStandardDialog :DialogFragment() {

    //region [Types]

    private sealed interface MessageText {
        @JvmInline
        value class String(val string :kotlin.String) :MessageText
        @JvmInline
        value class SpannableString(val string :android.text.SpannableString) :MessageText
    }
    //endregion

    //region [Members]
    private var cancelable :Boolean = false
    /**
     * Assigned only in onCreateDialog; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var travianDialog :Dialog
    private var title :String? = null
    private var message :MessageText? = null
    private var firstButtonText :String? = null
    private var firstButtonListener :View.OnClickListener? = null
    private var secondButtonText :String? = null
    private var secondButtonListener :View.OnClickListener? = null
    private var movementMethod :MovementMethod? = null
    /**
     * Null until onCreate inflates it, so every view getter below yields null before that and the
     * setters only record their values.
     */
    private var binding :PopupBasicDialogBinding? = null

    private val firstButton get() = binding?.buttonPositive
    private val secondButton get() = binding?.buttonNegative
    private val titleContainer get() = binding?.llHeader
    private val messageView get() = binding?.textViewMessage
    private val messageContainer get() = binding?.llMessage
    private val titleView get() = binding?.textViewTitle
    private val altMessageView get() = binding?.warningTv
    private val altMessageContainer get() = binding?.warningContainer
    //endregion

    //region [Constructor]
    companion object {
        /** Creates and configures a new instance of the dialog */
        @JvmStatic
        fun newInstance(cancelable :Boolean) :TravianStandardDialog = TravianStandardDialog().apply {
            // Arguments are restored by the fragment framework when it recreates the fragment, and
            // onCreate reads the flag back from them.
            arguments = Bundle().apply {
                putBoolean("cancelable", cancelable)
            }
        }
    }
    //endregion

    //region [Interface]

    /** Sets the message text as a SpannableString */
    fun setSpannableMessage(message :android.text.SpannableString) {
        this.message = MessageText.SpannableString(message)

        // Set message view visible
        messageContainer?.visibility = View.VISIBLE
        // Before onCreate this only records the value; onCreate replays it through applyMessage.
        applyMessage(this.message)
    }

    /** Sets the message text as a String */
    fun setMessage(message :String?) {
        // A null argument clears the stored message, so a later onCreate leaves the text empty.
        this.message = message?.let { MessageText.String(it) }
        if (this.message != null) {
            messageContainer?.visibility = View.VISIBLE
            applyMessage(this.message)
        } else {
            messageView?.visibility = View.GONE
        }
    }

    private fun applyMessage(messageText :MessageText?) {
        // Unwraps either variant into the view's CharSequence; null clears the text.
        messageView?.text = when(messageText) {
            null -> null
            is MessageText.SpannableString -> messageText.string
            is MessageText.String -> messageText.string
        }
    }

    fun setMovementMethod(movementMethod :MovementMethod) {
        this.movementMethod = movementMethod
        // Stored so onCreate can reapply it once the message view exists.
        messageView?.movementMethod = movementMethod
    }

    fun setFirstButtonText(buttonText :String?) {
        this.firstButtonText = buttonText

        firstButton?.text = this.firstButtonText
    }
    /**
     * Text is set first; the listener call then decides whether the button is shown.
     */
    fun setFirstButton(text :String?, listener :View.OnClickListener?) {
        setFirstButtonText(text)
        setFirstButtonListener(listener)
    }

    fun setFirstButtonListener(listener :View.OnClickListener?) {
        firstButtonListener = listener
        // A non-null listener shows and wires the first button; null hides it.
        if (firstButtonListener != null) {
            firstButton?.visibility = View.VISIBLE
            firstButton?.setOnClickListener(firstButtonListener)
        } else {
            firstButton?.visibility = View.GONE
        }
    }

    fun setSecondButtonText(buttonText :String?) {
        secondButtonText = buttonText
        secondButton?.text = secondButtonText
    }

    fun setSecondButton(text :String?, listener :View.OnClickListener?) {
        setSecondButtonText(text)
        setSecondButtonListener(listener)
    }

    fun setSecondButtonListener(listener :View.OnClickListener?) {
        secondButtonListener = listener

        if (secondButtonListener != null) {
            secondButton?.setOnClickListener(secondButtonListener)
        } else {
            secondButton?.visibility = View.GONE
        }
    }

    /** Sets the dialog title */
    fun setTitle(title :String?) {
        this.title = title
        if (this.title != null) {
            titleContainer?.visibility = View.VISIBLE
            titleView?.text = this.title
        } else {
            titleView?.visibility = View.GONE
        }
    }

    fun setAltMessage(message :String?) {
        // Null or empty text leaves the alt views untouched; the alt message appears only when a
        // main message is already stored, so call setMessage first.
        if (!TextUtils.isEmpty(message)) {
            if (this.message != null) {
                altMessageContainer?.visibility = View.VISIBLE
                altMessageView?.text = message
            } else {
                altMessageContainer?.visibility = View.GONE
            }
        }
    }
    //endregion

    //region [Fragment]
    override fun onCreate(savedInstanceState :Bundle?) {
        super.onCreate(savedInstanceState)

        // Falls back to false when no arguments were set, e.g. an instance built without create.
        cancelable = arguments?.getBoolean("cancelable") ?: false

        // DialogFragment's isCancelable controls whether back or an outside touch may cancel the
        // dialog.
        isCancelable = cancelable
        binding = PopupBasicDialogBinding.inflate(LayoutInflater.from(requireContext()), null, false)

        // Replays everything set before the binding existed; the setters now reach real views.
        setTitle(title)
        applyMessage(message)
        setSecondButton(secondButtonText, secondButtonListener)
        setFirstButton(firstButtonText, firstButtonListener)
        // Replayed only when one was set, since setMovementMethod takes a non-null value.
        movementMethod?.let { setMovementMethod(it) }
    }

    override fun onCreateDialog(savedInstanceState :Bundle?): Dialog {
        // Create the borderless dialog without a title
        travianDialog = Dialog(requireContext(), R.style.Dialog_No_Border)
        travianDialog.setTitle(null)
        // The !! relies on onCreate having run first, which the fragment lifecycle does before
        // onCreateDialog.
        travianDialog.setContentView(binding!!.root)

        travianDialog.show()

        // Return our dialog
        return travianDialog
    }

    fun showIn(context :Context) {
        // The cast throws ClassCastException for any context that is not an
        // AbstractTravianActivity.
        val activity = (context as AbstractTravianActivity)

        // Skip showing when the activity is destroyed or its instance state has been saved
        if (!activity.isDestroyed && !activity.isStateSaved) {
            // Add the dialog to the fragment manager
            show(activity.supportFragmentManager, "travian_dialog")
        }
    }
    //endregion
}
