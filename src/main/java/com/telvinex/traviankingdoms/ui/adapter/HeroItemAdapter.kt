/*
 * A list adapter for hero item cells with a single selection tracked by id. submitItems marks the
 * item whose id equals selectedId. setSelectedId rewrites the current list so only the affected
 * entries change. Clicks forward the item to a weakly held fragment, whose lifecycle scope every
 * new view holder needs.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.telvinex.traviankingdoms.databinding.CellHeroItemBinding
import com.telvinex.traviankingdoms.model.gen.Hero
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import java.lang.ref.WeakReference
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

class HeroItemAdapter(
    private val heroGender: HeroFace.GenderType,
    heroItemFragment: HeroItemFragment,
    private val hero: Hero? = null,
    private val showLockForDisabledItems : Boolean = false
) : DefaultPayloadListAdapter<HeroItemViewModel, HeroItemViewHolder>(DIFF_CALLBACK), HeroItemViewHolder.OnClickListener {
    interface HeroItemFragment {
        val lifecycleScope: LifecycleCoroutineScope?

        fun onItemSelected(heroItem: HeroItem)
    }

    private val fragmentRef = WeakReference(heroItemFragment)
    /**
     * -1 is the value before any setSelectedId call and matches no item unless an item has that
     * id.
     */
    private var selectedId: Int = -1

    private fun refreshSelection() {
        if (currentList.isEmpty()) {
            return
        }

        // Example: selectedId 7 with item 3 selected earlier. Item 3 becomes an unselected copy
        // and item 7 a selected one. All other entries keep the same instance, so the diff sees
        // them as unchanged.
        val items = currentList.map {
            if (it.isSelected && it.item.id != selectedId) {
                HeroItemViewModel(it.item, false)
            } else if (it.item.id == selectedId) {
                HeroItemViewModel(it.item, true)
            } else {
                it
            }
        }
        submitList(items)
    }

    override fun onItemClick(viewHolder: HeroItemViewHolder) {
        // The item is looked up by the holder's position at click time, so a list changed since
        // binding still gives the current entry.
        val item = getItem(viewHolder.bindingAdapterPosition)
        fragmentRef.get()?.onItemSelected(item.item)
    }

    init {
        // A lock can only be decided against a hero, so the two options must be given together.
        if (showLockForDisabledItems && hero == null)
            throw IllegalArgumentException("If showLockForDisabledItems is true, hero must be given")

        // Stable ids come from heroItem.id, so item ids must be unique within the list.
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).item.id.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return HeroItemViewHolder(
            CellHeroItemBinding.inflate(inflater, parent, false),
            hero,
            heroGender,
            showLockForDisabledItems,
            this,
            fragmentRef.get()?.lifecycleScope ?: throw IllegalStateException("Creating view holder for a dead fragment")
        )
    }

    override fun bindItem(holder: HeroItemViewHolder, item: HeroItemViewModel) {
        // Rebinds pass true so the holder can skip work that depends only on the item itself.
        holder.bindItem(item, true)
    }

    fun setSelectedId(selectedId: Int) {
        this.selectedId = selectedId

        refreshSelection()
    }

    /**
     * Replaces the whole list while keeping the current selectedId, so a selection survives new
     * data if the id is still present.
     */
    fun submitItems(items: List<HeroItem>) {
        submitList(
            items.map {
                HeroItemViewModel(
                    it,
                    selectedId == it.id
                )
            }
        )
    }
}

/**
 * Items are matched by id; contents compare only fields that change what the cell shows.
 */
private val DIFF_CALLBACK: DefaultPayloadDiffCallback<HeroItemViewModel> =
    object : DefaultPayloadDiffCallback<HeroItemViewModel>() {
        override fun areContentsTheSame(oldItem: HeroItemViewModel, newItem: HeroItemViewModel): Boolean {
            return oldItem.isSelected == newItem.isSelected
                    && oldItem.item.itemId == newItem.item.itemId
                    && oldItem.item.amount == newItem.item.amount
                    && oldItem.item.slot == newItem.item.slot
                    && oldItem.item.inSlot == newItem.item.inSlot
                    && oldItem.item.upgradeLevel == newItem.item.upgradeLevel
                    && (oldItem.item.localState == HeroItem.LocalState.DELETED) == (newItem.item.localState == HeroItem.LocalState.DELETED)
        }

        override fun areItemsTheSame(oldItem: HeroItemViewModel, newItem: HeroItemViewModel): Boolean {
            return oldItem.item.id == newItem.item.id
        }

        override fun getChangePayload(oldItem: HeroItemViewModel, newItem: HeroItemViewModel): DefaultPayload? {
            // DiffUtil asks for a payload only for pairs areItemsTheSame matched, so SameItem is
            // the expected result.
            return if (oldItem.item.id == newItem.item.id) DefaultPayload.SameItem else DefaultPayload.DifferentItem
        }
    }
