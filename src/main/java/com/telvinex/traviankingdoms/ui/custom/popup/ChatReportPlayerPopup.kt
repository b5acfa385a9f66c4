/*
 * Shows a report form for a chat player. The user picks one of three reasons and may tick a mute
 * checkbox. Submit passes the chosen StrikeReason and the checkbox state to onReportPlayer, then
 * dismisses with animation. Submit stays disabled until a reason is checked, and onDismiss runs on
 * every dismissal, including a background tap.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.controllers.extensions.StrikeReason
import com.telvinex.traviankingdoms.databinding.PopupChatReportPlayerBinding

class ChatReportPlayerPopup(
    parent: View,
    private val roomId: String,
    private val playerId: Int?,
    private val onDismiss: () -> Unit,
    private val onReportPlayer: (reason: StrikeReason, muteUser: Boolean) -> Unit,
) : AbstractPopup(parent) {

    override fun getLayoutId(): Int =
        R.layout.popup_chat_report_player
    override fun isBackgroundDismissable(): Boolean = true

    init {
        inflateViews()
        popupWindow.setOnDismissListener { onDismiss() }
    }

    override fun populateContent() {
        setHeaderTextRes(2131956468)
        val binding = PopupChatReportPlayerBinding.bind(contentView)

        binding.ignorePlayerCheckBox.apply {
            isChecked = false
            // With no playerId the checkbox is hidden but stays unchecked, so muteUser is always
            // false in that case.
            visibility = if (playerId != null) View.VISIBLE else View.GONE
        }
        binding.reasonRadioGroup.setOnCheckedChangeListener { _, _ ->
            binding.reportButton.isEnabled = true
        }

        binding.reportButton.apply {
            isEnabled = false
            setOnClickListener {
                // The else branch cannot be reached through the UI, because the button is only
                // enabled after the group reports a check.
                val reason = when (binding.reasonRadioGroup.checkedRadioButtonId) {
                    R.id.reason_advertising -> StrikeReason.ADVERTISING
                    R.id.reason_harassment -> StrikeReason.HARASSMENT_INSULT
                    R.id.reason_spam -> StrikeReason.SPAM
                    else -> throw IllegalStateException("can't have another selected button")
                }
                onReportPlayer(reason, binding.ignorePlayerCheckBox.isChecked)
                dismissAnimated(true)
            }
        }
    }
}
