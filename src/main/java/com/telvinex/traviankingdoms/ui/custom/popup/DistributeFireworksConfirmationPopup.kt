/*
 * Asks the user to confirm distributing fireworks and names the chosen fireworks type in the
 * message. Both buttons report the hide-warning checkbox state to the Listener and then dismiss
 * with animation, while a background tap does not close the popup. The view binding lives in a
 * nullable field that populateContent sets and onPopupDismissed clears, and every view getter
 * reads through it.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupDistributeFireworksConfirmationBinding
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel
import com.telvinex.traviankingdoms.util.localization.Loca

class DistributeFireworksConfirmationPopup(
    parent: View,
    private val fireworksType: IFireFireworksViewModel.FireworksType,
    private val listener: Listener)
    : AbstractPopup(parent) {

    /**
     * Callbacks receive whether the hide-warning checkbox was ticked at the moment the button was
     * pressed.
     */
    interface Listener {
        fun onOkClicked(checkboxTicked: Boolean)
        fun onCancelClicked(checkboxTicked: Boolean)
    }

    override fun getLayoutId() = R.layout.popup_distribute_fireworks_confirmation
    override fun isBackgroundDismissable() = false

    private val cancelButton: Button
        get() = binding.cancelButton

    @Suppress("SpellCheckingInspection")
    private val hideWarningCheckbox: CheckBox
        get() = binding.hideWarningCheckbox

    @Suppress("SpellCheckingInspection")
    private val message: TextView
        get() = binding.messageText

    @Suppress("SpellCheckingInspection")
    private val okButton: Button
        get() = binding.okButton

    private var _binding: PopupDistributeFireworksConfirmationBinding? = null

    /**
     * Throws NullPointerException if read before populateContent binds or after the popup is
     * dismissed, so view access belongs between those two points.
     */
    private val binding: PopupDistributeFireworksConfirmationBinding
        get() = _binding!!

    init {
        inflateViews()
    }

    override fun onPopupDismissed() {
        super.onPopupDismissed()
        // Releases the views held by the binding once the popup is gone.
        _binding = null
    }

    override fun populateContent() {
        setHeaderTextRes(2131953085)

        _binding = PopupDistributeFireworksConfirmationBinding.bind(contentView)
        val resources = binding.root.resources

        // Covers both fireworks types exhaustively, so a new type will not compile until it gets a
        // name string here.
        val strResId = when(fireworksType) {
            IFireFireworksViewModel.FireworksType.FIREWORKS -> 2131954092
            IFireFireworksViewModel.FireworksType.SUPER_FIREWORKS -> 2131954093
        }

        val fireworksName = resources.getString(strResId)
        message.text = Loca.getString(2131953897, "fireworksType", fireworksName, "fireworksType", fireworksName)

        okButton.setOnClickListener {
            listener.onOkClicked(hideWarningCheckbox.isChecked)
            dismissAnimated(true)
        }

        cancelButton.setOnClickListener {
            listener.onCancelClicked(hideWarningCheckbox.isChecked)
            dismissAnimated(true)
        }
    }
}
