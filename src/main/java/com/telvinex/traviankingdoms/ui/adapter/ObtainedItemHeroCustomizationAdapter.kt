/*
 * Lists the hero customizations from an obtained-item notification and tracks a selection by hash
 * code. The constructor submits every item unselected. setSelectedHash stores a hash and rebuilds
 * the list, so matching entries become selected and other previously selected entries are cleared.
 * Clicks from holders reach this adapter through HeroCustomizationViewHolder.OnClickListener and
 * are forwarded, with the item's payload, to a listener that is held only weakly.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import android.view.LayoutInflater
import android.view.ViewGroup
import com.telvinex.traviankingdoms.databinding.CcObtainedItemHeroCustomizationBinding
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import java.lang.ref.WeakReference

class ObtainedItemHeroCustomizationAdapter(
    private val items: List<ObtainedItemNotificationPayload.Items.HeroCustomization>,
    onHeroCustomizationClickedListener: OnHeroCustomizationClickedListener
) :
    DefaultPayloadListAdapter<
            HeroCustomizationViewModel,
            HeroCustomizationViewHolder
            >(
        diffCallback = heroCustomizationDiffCallback,
    ), HeroCustomizationViewHolder.OnClickListener {
    // A weak reference keeps the adapter from holding the listener alive; once the listener is
    // collected, clicks are dropped.
    private val listenerRef: WeakReference<OnHeroCustomizationClickedListener> =
        WeakReference(onHeroCustomizationClickedListener)
    // Stays -1 until setSelectedHash is called, so no item starts selected unless its hashCode is
    // -1.
    private var selectedHash: Int = -1

    init {
        submitList(
            items.map { HeroCustomizationViewModel(it, false) }
        )
    }

    private fun refreshSelection() {
        submitList(
            currentList.map {
                // Items being deselected or matching the hash get new models, and all other items
                // are reused as is. Every item whose hash matches is marked, so customizations
                // with equal hash codes are selected together.
                when {
                    it.isSelected && it.heroCustomization.hashCode() != selectedHash -> {
                        HeroCustomizationViewModel(
                            it.heroCustomization,
                            false
                        )
                    }

                    it.heroCustomization.hashCode() == selectedHash -> {
                        HeroCustomizationViewModel(
                            it.heroCustomization,
                            true
                        )
                    }

                    else -> {
                        it
                    }
                }

            }
        )

    }

    override fun onCustomizationClicked(viewHolder: HeroCustomizationViewHolder) {
        // Resolves the clicked model from the holder's current adapter position.
        val heroCustomization = getItem(viewHolder.bindingAdapterPosition)
        listenerRef.get()?.onHeroCustomizationClicked(heroCustomization.heroCustomization.heroCustomization)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeroCustomizationViewHolder {
        return HeroCustomizationViewHolder(
            CcObtainedItemHeroCustomizationBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            this
        )
    }

    override fun bindItem(holder: HeroCustomizationViewHolder, item: HeroCustomizationViewModel) {
        holder.updateItem(item, true)
    }

    /**
     * @see refreshSelection
     */
    fun setSelectedHash(value: Int) {
        selectedHash = value
        refreshSelection()
    }

    interface OnHeroCustomizationClickedListener {
        fun onHeroCustomizationClicked(heroCustomization: ObtainedItemNotificationPayload.Items.HeroCustomization)
    }

}

/**
 * Rows are the same customization when the customizations are equal; a change of the selection
 * alone is bound in place (SameItem).
 */
private val heroCustomizationDiffCallback = object : DefaultPayloadDiffCallback<HeroCustomizationViewModel>() {
    override fun areItemsTheSame(oldItem: HeroCustomizationViewModel, newItem: HeroCustomizationViewModel): Boolean {
        return oldItem.heroCustomization == newItem.heroCustomization
    }

    override fun areContentsTheSame(oldItem: HeroCustomizationViewModel, newItem: HeroCustomizationViewModel): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: HeroCustomizationViewModel, newItem: HeroCustomizationViewModel): DefaultPayload {
        return if (areItemsTheSame(oldItem, newItem)) DefaultPayload.SameItem else DefaultPayload.DifferentItem
    }
}
