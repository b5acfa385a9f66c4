package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

/**
 * Items are matched by id; contents compare only fields that change what the cell shows.
 */
val DIFF_CALLBACK: DefaultPayloadDiffCallback<HeroItemViewModel> =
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
