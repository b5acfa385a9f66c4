@file:JvmName("HealingTentUnitAdapterKt")

package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<HealingTentUnitAdapter.Unit>() {
    // A switch between Researched and NotResearched always counts as changed. Otherwise every
    // field, isSelected included, must match.
    override fun areContentsTheSame(oldItem: HealingTentUnitAdapter.Unit, newItem: HealingTentUnitAdapter.Unit): Boolean {
        return when (oldItem) {
            is HealingTentUnitAdapter.Unit.NotResearched -> when (newItem) {
                is HealingTentUnitAdapter.Unit.NotResearched -> oldItem == newItem
                is HealingTentUnitAdapter.Unit.Researched -> false
            }
            is HealingTentUnitAdapter.Unit.Researched -> when (newItem) {
                is HealingTentUnitAdapter.Unit.NotResearched -> false
                is HealingTentUnitAdapter.Unit.Researched -> oldItem == newItem
            }
        }
    }

    override fun areItemsTheSame(oldItem: HealingTentUnitAdapter.Unit, newItem: HealingTentUnitAdapter.Unit): Boolean {
        return oldItem.unitType == newItem.unitType
    }

    // The payload is SameItem whenever the unitType matches and DifferentItem otherwise.
    override fun getChangePayload(oldItem: HealingTentUnitAdapter.Unit, newItem: HealingTentUnitAdapter.Unit): DefaultPayload {
        return if (areItemsTheSame(oldItem, newItem)) {
            DefaultPayload.SameItem
        } else {
            DefaultPayload.DifferentItem
        }
    }
}
