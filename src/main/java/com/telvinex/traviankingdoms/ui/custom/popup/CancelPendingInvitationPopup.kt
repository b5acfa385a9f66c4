/*
 * Shows a two-button popup whose yes and no buttons call onYesButtonClicked and onNoButtonClicked.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupCancelPendingInvitationBinding

class CancelPendingInvitationPopup(parent: View, private val onYesButtonClicked: () -> Unit, private val onNoButtonClicked: () -> Unit) : AbstractPopup(parent) {

    init {
        inflateViews()
    }

    /**
     * Neither button handler dismisses the popup in this class.
     */
    private fun onYesPressed(view: View) {
        onYesButtonClicked()
    }

    private fun onNoPressed(view: View) {
        onNoButtonClicked()
    }

    override fun getLayoutId(): Int = R.layout.popup_cancel_pending_invitation

    override fun isBackgroundDismissable() = false

    override fun populateContent() {
        setHeaderTextRes(2131954506)

        // bind attaches to the already inflated contentView instead of inflating a new layout.
        val binding = PopupCancelPendingInvitationBinding.bind(contentView)

        binding.yesButton.setOnClickListener(this::onYesPressed)
        binding.noButton.setOnClickListener(this::onNoPressed)
    }

}
