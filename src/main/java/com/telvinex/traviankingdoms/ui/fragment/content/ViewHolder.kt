/*
 * Binds one community challenge to a cell with a web view, an info button, a state text and a
 * collect button. bind repopulates the cell only when the challenge's name or state changed.
 * Repopulating loads the challenge page from the current game world and sets the buttons by state.
 * Collect sends the reward request and calls onCollect whatever the outcome. release tears down
 * the web view.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.CellCommunityChallengeBinding
import com.telvinex.traviankingdoms.util.WebViewUtils

internal class ViewHolder(private val binding: CellCommunityChallengeBinding, private val onShowChallengeInfo: (CommunityChallenge) -> Unit, val onCollect: () -> Unit) {

    private var item: CommunityChallenge? = null

    /**
     * Example: with name n and level 3 the URL ends in &challenge=n&level=3, and without a level
     * that parameter is left out. The game world is read with !!, so it must be set.
     */
    private fun buildChallengeUrl(name: String, level: Int? = null): String {
        val gameWorldUrl = SessionManager.getSelectedGameWorld()!!.gameWorldUrl
        val webLang = WebViewUtils.getLanguageString(binding.root.context)
        var url = "$gameWorldUrl/api/challenge.php?mobile&bg&layout=slim&lang=$webLang&challenge=$name"
        if (level != null) {
            url += "&level=$level"
        }
        return url
    }

    private fun populateChallengeLayout(item: CommunityChallenge) {
        // load web view
        val localItem = item
        // Only a collectible challenge adds its level to the URL. The listeners capture localItem,
        // the challenge bound now.
        val url: String = if (item.state is State.Collectible) buildChallengeUrl(item.name, (item.state as State.Collectible).level) else buildChallengeUrl(item.name)
        binding.webView.loadUrl(url)
        binding.touchTarget.setOnClickListener { notifyShowChallengeInfo(localItem) }
        // Achieved and collected challenges hide and disable the collect button, drop its listener
        // and show a matching state text.
        if (item.state == State.AlreadyAchieved || item.state == State.Collected) {
            binding.textView.visibility = View.VISIBLE
            binding.collectButton.visibility = View.INVISIBLE
            binding.collectButton.isEnabled = false
            binding.collectButton.setOnClickListener(null)
            when {
                item.state == State.AlreadyAchieved -> {
                    binding.textView.setText(R.string.CommunityChallenges_State_AlreadyAchieved)
                }
                item.state == State.Collected -> {
                    binding.textView.setText(R.string.CommunityChallenges_State_Collected)
                }
            }
        } else {
            binding.textView.visibility = View.GONE
            binding.collectButton.visibility = View.VISIBLE
            // Other states show the button, but it is enabled and given a listener only while the
            // challenge is collectible.
            binding.collectButton.isEnabled = item.state is State.Collectible
            if (item.state is State.Collectible) {
                binding.collectButton.setOnClickListener { collectReward(localItem) }
            }
        }
    }

    /**
     * Return true if the updated challenge is different to the current data
     */
    private fun isChallengeChanged(updatedItem: CommunityChallenge): Boolean {
        if (item == null) {
            return true
        }
        // Example: same name but a state not equal by equals counts as changed. Same name and
        // equal state does not, so the web view is not reloaded.
        return if (item!!.name != updatedItem.name) true else item!!.state != updatedItem.state
    }

    private fun notifyShowChallengeInfo(challenge: CommunityChallenge) {
        onShowChallengeInfo(challenge)
    }

    private fun collectReward(challenge: CommunityChallenge) {
        // The button is disabled before the request, so further taps are ignored. onCollect runs
        // on success and on error alike.
        binding.collectButton.isEnabled = false
        TravianController.getPlayerController().collectChallengeReward(challenge.name, (challenge.state as State.Collectible).level).executeAsync(object : SimpleRequestListener<Boolean>() {
            override fun onResponse(response: Boolean) {
                onCollect()
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                onCollect()
            }
        })
    }

    /**
     * Release the web view to prevent memory leak.
     */
    fun release() {
        // The web view is destroyed here, so the holder must not be bound again afterwards.
        binding.collectButton.setOnClickListener(null)
        binding.webView.onPause()
        binding.webView.removeAllViews()
        binding.webView.destroy()
    }

    /**
     * Bind the given [CommunityChallenge] to the view holder.
     */
    fun bind(newItem: CommunityChallenge) {
        // The new item is stored even when unchanged, so the next comparison uses the latest data.
        if (isChallengeChanged(newItem)) {
            populateChallengeLayout(newItem)
        }
        item = newItem
    }

}
