/*
 * Displays the terms and conditions from an HTML string resource with clickable links, and passes
 * accept and decline taps to a view model that decides what happens next. The activity collects
 * four view-model flows. The state flow drives the progress group and the accept button. Accept
 * events start the Mellon acceptance call, whose success is reported back to the view model.
 * Progress events store the popup flag in KeyChain, and navigate events close the screen. onCreate
 * inflates the binding before either init step, since both use it.
 */
package com.telvinex.traviankingdoms.ui.activity

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.BulletSpan
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.databinding.AcTermsAndConditionsBinding
import com.telvinex.traviankingdoms.ui.activity.viewmodel.TermsAndConditionsViewModel
import com.telvinex.traviankingdoms.ui.activity.viewmodel.base.ITermsAndConditionsViewModel
import com.telvinex.traviankingdoms.ui.activity.viewmodel.factory.TermsAndConditionsViewModelFactory
import com.telvinex.traviankingdoms.util.AndroidSdkUtil
import com.telvinex.traviankingdoms.util.KeyChain
import com.telvinex.traviankingdoms.util.collectWhileStarted

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TermsAndConditionsActivity : AppCompatActivity() {

    private lateinit var binding: AcTermsAndConditionsBinding
    private lateinit var viewModel: ITermsAndConditionsViewModel

    /**
     * Each flow is collected in its own coroutine on the activity's lifecycle scope, which runs on
     * the main thread, so the callbacks can update views directly.
     */
    private fun initViewModel() {
        viewModel = ViewModelProvider(
            this,
            TermsAndConditionsViewModelFactory()
        )[TermsAndConditionsViewModel::class.java]

        lifecycleScope.launch {
            this@TermsAndConditionsActivity.collectWhileStarted(viewModel.state) {
                renderState(it)
            }
        }

        lifecycleScope.launch {
            this@TermsAndConditionsActivity.collectWhileStarted(viewModel.acceptEvents) {
                acceptTerms()
            }
        }

        lifecycleScope.launch {
            this@TermsAndConditionsActivity.collectWhileStarted(viewModel.progressEvents) {
                setTermsAccepted(it)
            }
        }

        lifecycleScope.launch {
            this@TermsAndConditionsActivity.collectWhileStarted(viewModel.navigateEvents) {
                finish()
            }
        }
    }

    private fun initViews() {
        val termsText = getString(R.string.Terms_And_Conditions_Text)
        // From API 24 the flag ends each list item with a single line break; older versions fall
        // back to the default parsing.
        val spanned: Spanned = if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Html.fromHtml(termsText, Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
        } else {
            Html.fromHtml(termsText)
        }
        // Replace the default bullet spans with ones using a 5dp gap
        if (spanned is SpannableStringBuilder) {
            val margin = AndroidSdkUtil.convertDpToPixel(5f, this).toInt()
            // Each span's start, end and flags are read before it is removed, because they can no
            // longer be queried afterwards, and the new span reuses them.
            val bulletSpans = spanned.getSpans(0, spanned.length, BulletSpan::class.java)
            for (span in bulletSpans) {
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                val flags = spanned.getSpanFlags(span)
                spanned.removeSpan(span)
                spanned.setSpan(BulletSpan(margin), start, end, flags)
            }
        }
        binding.termsText.text = spanned
        // LinkMovementMethod makes the links parsed from the HTML respond to taps.
        binding.termsText.movementMethod = LinkMovementMethod.getInstance()
        binding.termsAcceptButton.setOnClickListener { onAcceptClick(this, it) }
        binding.termsCancelButton.setOnClickListener { onDeclineClick(this, it) }
    }

    /**
     * Accepting shows the progress group. Only Default enables the accept button, so in any other
     * state the group is hidden and the button is disabled.
     */
    private fun renderState(state: ITermsAndConditionsViewModel.State) {
        binding.termsAcceptingGroup.visibility =
            if (state is ITermsAndConditionsViewModel.State.Accepting) View.VISIBLE else View.GONE
        binding.termsAcceptButton.isEnabled = state is ITermsAndConditionsViewModel.State.Default
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AcTermsAndConditionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        initViewModel()
    }

    private fun acceptTerms() {
        // The network call runs on the IO dispatcher, and the outcome is handed to the view model
        // back on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // Two hours from now
            val date = Date(Date().time + 7200000)
            val result = MellonController.getInstance()
                .acceptTerms(KeyChain.getInstance().get("MELLON_SESSIONID")!!, date)
            withContext(Dispatchers.Main) {
                // Only a Success whose result is true counts as accepted. Any other outcome is
                // reported as false.
                viewModel.onAcceptResponse(result is MellonController.MellonResult.Success && result.result)
            }
        }
    }

    private fun setTermsAccepted(accepted: Boolean) {
        // The KeyChain write runs on the IO dispatcher so it stays off the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // "0" hides the terms popup, "1" shows it again
            KeyChain.getEditor().edit("TC_SHOWPOPUP", if (accepted) "0" else "1")
                .commit()
        }
    }

    companion object {
        /**
         * Both click handlers launch the view-model call on the activity's lifecycle scope, so the
         * call is cancelled if the activity is destroyed first.
         */
        private fun onAcceptClick(activity: TermsAndConditionsActivity, view: View) {
            activity.lifecycleScope.launch {
                activity.viewModel.onAcceptButtonClicked()
            }
        }

        private fun onDeclineClick(activity: TermsAndConditionsActivity, view: View) {
            activity.lifecycleScope.launch {
                activity.viewModel.onCancelButtonClicked()
            }
        }
    }
}
