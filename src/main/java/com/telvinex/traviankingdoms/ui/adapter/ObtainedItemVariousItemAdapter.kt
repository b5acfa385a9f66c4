/*
 * Shows the various rewards of an obtained-item notification in a fixed list, where each cell
 * shows an amount and a gold, silver or free-play icon.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CcObtainedItemVariousItemBinding
import com.telvinex.traviankingdoms.modules.notifcations.payload.ObtainedItemNotificationPayload

/**
 * The list is fixed at construction, and both the item count and the positions come straight from
 * it.
 */
class ObtainedItemVariousItemAdapter(private val items: List<ObtainedItemNotificationPayload.Items.Various>) :
    RecyclerView.Adapter<ObtainedItemVariousItemAdapter.ViewHolder>() {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            CcObtainedItemVariousItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return items.count()
    }

    class ViewHolder(private val binding: CcObtainedItemVariousItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: ObtainedItemNotificationPayload.Items.Various) {
            // A missing amount is shown as 0.
            binding.amount.text = (item.amount ?: 0).toString()

            // This when has no else branch, so adding a Type constant will not compile until that
            // constant is mapped to a drawable here.
            binding.icon.setImageResource(
                when (item.typeAsEnum) {
                    ObtainedItemNotificationPayload.Items.Various.Type.GOLD -> R.drawable.ic_card_game_gold
                    ObtainedItemNotificationPayload.Items.Various.Type.SILVER -> R.drawable.ic_card_game_silver
                    ObtainedItemNotificationPayload.Items.Various.Type.FREE_PLAY -> R.drawable.ic_card_game_free_roll
                }
            )
        }
    }
}
