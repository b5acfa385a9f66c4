/*
 * Collects a report reason and an optional moderation choice for a chat conversation, passes both
 * to onReportConversation and then closes. onDismiss is wired to the underlying popupWindow's
 * dismiss listener in init, after inflateViews.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopupChatReportConversationBinding

class ChatReportConversationPopup(
    parent: View,
    private val roomId: String,
    private val playerId: Int?,
    private val onDismiss: () -> Unit,
    private val onReportConversation: (reason: String, doModerate: Boolean) -> Unit
) : AbstractPopup(parent) {
    init {
        inflateViews()
        popupWindow.setOnDismissListener { notifyDismissed() }
    }

    private fun notifyDismissed() {
        onDismiss()
    }

    private fun onReportClicked(binding: PopupChatReportConversationBinding, view: View) {
        // The reason text is passed untrimmed and may be empty.
        onReportConversation(binding.reasonEditText.text.toString(), binding.ignorePlayerCheckBox.isChecked)
        dismissAnimated(true)
    }

    override fun isBackgroundDismissable() = true

    override fun getLayoutId(): Int = R.layout.popup_chat_report_conversation

    override fun populateContent() {
        setHeaderTextRes(2131956462)

        val binding = PopupChatReportConversationBinding.bind(contentView)

        val checkBox = binding.ignorePlayerCheckBox
        // Reset to unchecked each time content is populated. When playerId is null the box is
        // hidden, so doModerate stays false.
        checkBox.isChecked = false
        checkBox.visibility = if (playerId == null) View.GONE else View.VISIBLE

        binding.reportButton.setOnClickListener { onReportClicked(binding, it) }
    }
}
