/*
 * Runs a two-step rating popup driven by awaitingFeedback. In the first step the secondary button
 * closes the popup and asks appRatingManager to show the rating prompt, while the primary button
 * switches to a feedback step. In that step the primary button closes the popup, and the secondary
 * button sends the trimmed suggestion once enough text has been entered.
 */
package com.telvinex.traviankingdoms.ui.custom.popup

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.PopUpAppRatingBinding
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity

class AppRatingPopup(private val activity: AbstractPlaygroundActivity) : AbstractPopup(activity.window.decorView) {
    /**
     * False for the first step. It is set once by onPrimaryClicked and never reset, so later
     * clicks and text changes take the feedback branch.
     */
    private var awaitingFeedback = false

    init {
        inflateViews()
    }

    private fun onPrimaryClicked(binding: PopUpAppRatingBinding, view: View?) {
        if (awaitingFeedback) {
            dismissAnimated(true)
        } else {
            awaitingFeedback = true
            showFeedbackStep(binding)
        }
    }

    private fun onSecondaryClicked(binding: PopUpAppRatingBinding, view: View?) {
        if (awaitingFeedback) {
            // Nothing is sent when appRatingManager is null, but the popup still closes.
            activity.appRatingManager?.sendFeedback(binding.suggestionEditText.text.toString().trim())
            dismissAnimated(true)
        } else {
            dismissAnimated(false)
            activity.appRatingManager?.showAppRatingPrompt()
        }
    }

    override fun isBackgroundDismissable() = false

    override fun getLayoutId(): Int = R.layout.pop_up_app_rating

    override fun populateContent() {
        setHeaderTextRes(2131952047)

        val binding = PopUpAppRatingBinding.bind(contentView)

        binding.positiveButton.setOnClickListener { this.onPrimaryClicked(binding,it) }
        binding.negativeButton.setOnClickListener { this.onSecondaryClicked(binding, it) }

        binding.suggestionEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (awaitingFeedback) {
                    val text = s.toString().trim()
                    // Requires 20 characters after trimming, so "  nice game  " (9 after trimming)
                    // keeps the button disabled.
                    binding.negativeButton.isEnabled = text.length >= 20
                }
            }
        })
    }

    private fun showFeedbackStep(binding: PopUpAppRatingBinding) {
        binding.message.setText(2131952045)
        binding.suggestionTextLayout.visibility = View.VISIBLE
        binding.positiveButton.setText(2131952041)
        binding.negativeButton.setText(2131952043)
        // Starts disabled, so nothing can be sent until the watcher sees 20 trimmed characters.
        binding.negativeButton.isEnabled = false
    }
}
