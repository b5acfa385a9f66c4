/*
 * Shows the hero items of an obtained-item notification in a fixed list, each cell showing its
 * amount and an image that loads asynchronously. The adapter hands a weakly held lifecycle scope
 * to every holder. Each holder launches its image load in that scope and cancels its previous load
 * whenever it is bound again.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.databinding.CellHeroItemBinding
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.helper.HeroModelHelper
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ObtainedItemHeroItemAdapter(
    private val heroGender: HeroFace.GenderType,
    private val items: List<ObtainedItemNotificationPayload.Items.HeroItem>,
    lifecycleScope: LifecycleCoroutineScope
) : RecyclerView.Adapter<ObtainedItemHeroItemAdapter.ViewHolder>() {
    /**
     * Held weakly so the adapter does not keep the scope's owner alive. Holders can only be
     * created while the scope is still reachable; otherwise creation throws.
     */
    private val scopeRef: WeakReference<LifecycleCoroutineScope> = WeakReference(lifecycleScope)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            CellHeroItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            heroGender,
            scopeRef.get() ?: throw IllegalStateException("Creating view holder for a dead fragment")
        )
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    class ViewHolder(
        private val binding: CellHeroItemBinding,
        private val heroGender: HeroFace.GenderType,
        lifecycleScope: LifecycleCoroutineScope
    ) : RecyclerView.ViewHolder(binding.rootView) {

        /**
         * The image load started by the latest bind, kept so that a rebind can cancel it before a
         * stale image lands in the recycled view.
         */
        private var job: Job? = null
        private val scopeRef = WeakReference(lifecycleScope)

        fun bind(heroItem: ObtainedItemNotificationPayload.Items.HeroItem) {
            // Resets the item cell to a plain state: the frame is not enabled, selected or
            // activated, and all six overlays are hidden.
            binding.contentContainer.also {
                it.isEnabled = false
                it.isSelected = false
                it.isActivated = false
            }
            binding.upgradeIcon1.visibility = View.GONE
            binding.upgradeIcon2.visibility = View.GONE
            binding.upgradeIcon3.visibility = View.GONE
            binding.upgradeIcon4.visibility = View.GONE
            binding.upgradeIcon5.visibility = View.GONE
            binding.lockView.visibility = View.GONE

            binding.itemCountText.text = heroItem.amount.toString()
            job?.cancel()
            // If the scope has been collected, no load starts and job becomes null. A missing item
            // type is passed as 0.
            job = scopeRef.get()?.launch {
                HeroModelHelper.loadHeroItemImageToImageView(
                    heroGender,
                    binding.itemImage,
                    heroItem.type ?: 0
                )
            }
        }
    }
}
