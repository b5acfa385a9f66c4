/*
 * Supplies the diff rules a list adapter needs for Top10Player rows: rows are matched by playerId,
 * compared by full equality, and each change is tagged with a payload.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

/**
 * Top-level private, so only code in this file can reach this shared callback instance.
 */
private val DIFF_CALLBACK: DefaultPayloadDiffCallback<FireworksTop10Adapter.Top10Player> = object : DefaultPayloadDiffCallback<FireworksTop10Adapter.Top10Player>() {

    override fun areItemsTheSame(
        oldItem: FireworksTop10Adapter.Top10Player,
        newItem: FireworksTop10Adapter.Top10Player
    ): Boolean {
        // Items match when playerId matches.
        return oldItem.playerId == newItem.playerId
    }

    override fun areContentsTheSame(
        oldItem: FireworksTop10Adapter.Top10Player,
        newItem: FireworksTop10Adapter.Top10Player
    ): Boolean {
        // Contents match only when Top10Player equality holds.
        return oldItem == newItem
    }

    // Re-runs the playerId check, so a pair with equal ids gets SameItem and any other pair gets
    // DifferentItem.
    override fun getChangePayload(
        oldItem: FireworksTop10Adapter.Top10Player,
        newItem: FireworksTop10Adapter.Top10Player
    ): DefaultPayload = if (areItemsTheSame(oldItem, newItem)) DefaultPayload.SameItem else DefaultPayload.DifferentItem
}
