/*
 * Confirmation popup for dismissing a kingdom member. It fills the header, description and
 * optional warning from the resource ids it receives, and forwards each button tap to its
 * callback.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupDismissKingdomMemberBinding

class DismissKingdomMemberPopup(private val titleId: Int,
                                private val descriptionId: Int,
                                private val warningId: Int?,
                                parent: View,
                                private val onDismissButtonClicked: () -> Unit,
                                private val onCancelButtonClicked: () -> Unit) :
    AbstractPopup(parent) {
    init {
        inflateViews()
    }

    override fun getLayoutId() = R.layout.popup_dismiss_kingdom_member

    override fun populateContent() {
        setHeaderTextRes(titleId)

        val binding = PopupDismissKingdomMemberBinding.bind(contentView)

        binding.descriptionText.setText(descriptionId)
        binding.warningText.apply {
            // A null or zero warningId both count as no warning and hide the view. setText runs
            // only for a real id, since 0 is not a valid resource id.
            visibility = if (warningId == null || warningId == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            if (warningId != null && warningId != 0) setText(warningId)
        }
        // Neither handler dismisses the popup itself.
        binding.dismissButton.setOnClickListener {
            onDismissButtonClicked()
        }
        binding.cancelButton.setOnClickListener {
            onCancelButtonClicked()
        }
    }
}
