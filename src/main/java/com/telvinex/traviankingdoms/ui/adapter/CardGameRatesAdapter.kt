/*
 * Lists every card game reward as a row, sorted by configured amount, whose description a tap
 * expands or collapses. A tap goes from the holder's listener to the adapter through a weak
 * reference. The adapter toggles the reward in its selected set and submits a new list in which
 * only that row's RewardViewModel is replaced. onBindViewHolder then uses the change payloads to
 * choose between a full rebind and an animated expansion change through applyPayload.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.nineoldandroids.view.ViewPropertyAnimator
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.cardgame.CardGameReward
import com.telvinex.traviankingdoms.databinding.CcCardGameRewardBinding
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolderReusingListAdapter
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import java.lang.ref.WeakReference
import net.cachapa.expandablelayout.ExpandableLayout

class CardGameRatesAdapter :
    BaseViewHolderReusingListAdapter<RewardViewModel, CardGameRatesAdapter.ViewHolder,
            RewardViewModelChangePayload>(
        CardGamesRatesDiffCallback
    ) {

    class ViewHolder(
        private val binding: CcCardGameRewardBinding,
        adapter: CardGameRatesAdapter
    ) : BaseViewHolder<RewardViewModel>(binding.root) {

        /**
         * The holder holds the adapter only weakly, so a tap after the adapter is gone is ignored.
         */
        private val adapterRef = WeakReference(adapter)

        private var reward: CardGameReward? = null
        private var expanded = false

        private fun getDescriptionContainer(): ExpandableLayout = binding.descriptionContainer
        private fun getExpandIndicator(): ImageView = binding.expandIndicator

        init {
            // The listener reads the reward stored by the latest bind or payload, so a recycled
            // row reports the item it shows now.
            binding.root.setOnClickListener { adapterRef.get()?.onRewardClicked(reward!!) }

            updateExpansion(false)
        }

        private fun updateExpansion(animate: Boolean) {
            // Animated changes take 200 ms; non-animated ones use 0 so the indicator jumps
            // straight to its angle.
            val durationMillis = if (animate) 200L else 0L

            // The indicator is turned by 180 degrees while the description is expanded.
            if (expanded) {
                getDescriptionContainer().expand(animate)
                ViewPropertyAnimator.animate(getExpandIndicator()).rotation(180f).setDuration(durationMillis).setListener(null)
            } else {
                getDescriptionContainer().collapse(animate)
                ViewPropertyAnimator.animate(getExpandIndicator()).rotation(0f).setDuration(durationMillis).setListener(null)
            }
        }

        private fun bindReward(reward: CardGameReward) {
            binding.icon.setImageResource(reward.icon)
            binding.name.text = Loca.getString(reward.title)
            binding.rate.text = Loca.getString(
                R.string.b1_generic_rate_colon,
                arrayOf<Any?>("rate", TravianNumberFormat.clipDecimalPlaces(reward.configuredAmount, 2))
            )
            // The amount placeholder is filled with an empty string, which leaves two adjacent
            // spaces; for example "Get  gold" becomes "Get gold".
            binding.description.text =
                Loca.getString(reward.description, arrayOf<Any?>("amount", ""))
                    .replace("  ", " ")
        }

        /**
         * A full bind never animates, so a recycled row shows its expansion state at once instead
         * of animating from the previous item's state.
         */
        override fun bind(item: RewardViewModel) {
            reward = item.reward
            expanded = item.isExpanded

            bindReward(item.reward)
            updateExpansion(false)
        }

        /**
         * Only an expansion change animates here; a null expanded in the payload keeps the current
         * flag and leaves the views untouched.
         */
        fun applyPayload(
            rewardViewModel: RewardViewModel,
            payload: RewardViewModelChangePayload.SameReward
        ) {
            reward = rewardViewModel.reward
            if (payload.isExpanded != null) {
                expanded = payload.isExpanded
                updateExpansion(true)
            }
        }
    }

    init {
        setHasStableIds(true)

        // Every reward starts collapsed, ordered from the smallest configured amount to the
        // largest.
        val rewardViewModels = CardGameReward.values()
            .sortedBy { it.configuredAmount }
            .map { RewardViewModel(it, false) }

        this.submitList(rewardViewModels)
    }

    /**
     * Holds the rewards that are currently expanded; several can be open at the same time.
     */
    private val selectedRewards = RewardSet()

    override fun getItemId(position: Int): Long {
        // Stable ids come from each reward's value, which lets the list keep rows matched to
        // rewards across submissions.
        return getItem(position).reward.value.toLong()
    }

    /**
     * Clicking an expanded reward collapses it and removes it from the set; any other click
     * expands it and adds it. Only the clicked entry gets a new RewardViewModel, while the others
     * keep their existing instances.
     */
    private fun onRewardClicked(reward: CardGameReward) {
        val expanded: Boolean
        if (selectedRewards.contains(reward)) {
            selectedRewards.remove(reward)
            expanded = false
        } else {
            selectedRewards.add(reward)
            expanded = true
        }

        val newItems = currentList.map {
            if (it.reward == reward) {
                RewardViewModel(reward, expanded)
            } else {
                it
            }
        }

        this.submitList(newItems)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Any payload that is not a RewardViewModelChangePayload, or that marks a different
            // reward, forces a full rebind.
            if (payloads.any {
                    it !is RewardViewModelChangePayload
                            || it is RewardViewModelChangePayload.DifferentReward
                }) {
                return onBindViewHolder(holder, position)
            }

            val distinctPayloads = payloads
                .filterIsInstance<RewardViewModelChangePayload>()
                .toSet()

            // A single kind of same-reward change is applied in place; anything else rebinds fully.
            val payload = distinctPayloads.singleOrNull() as? RewardViewModelChangePayload.SameReward
            if (payload != null) {
                holder.applyPayload(getItem(position), payload)
                return
            }
        }

        return onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CcCardGameRewardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // The holder receives this adapter so that taps can reach onRewardClicked.
        return ViewHolder(binding, this)
    }
}
