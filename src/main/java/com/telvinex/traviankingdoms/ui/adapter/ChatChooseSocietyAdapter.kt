/*
 * Shows a fixed list of chat societies, each row with the same icon and the society name, and
 * reports a tapped society through the onClick callback. The adapter and every holder keep that
 * callback only through weak references. If the callback has been collected, creating a holder
 * throws, and taps on existing rows do nothing.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CcChatRoomBinding
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.IChatOverviewSocietyViewModel
import java.lang.ref.WeakReference

class ChatChooseSocietyAdapter(
    private val societies: List<IChatOverviewSocietyViewModel.Society>,
    onClick: (IChatOverviewSocietyViewModel.Society) -> Unit
) : RecyclerView.Adapter<ChatChooseSocietyAdapter.ViewHolder>() {

    /**
     * Nothing in this class holds the lambda strongly, so its lifetime depends on whoever passed
     * it in.
     */
    private val onClickRef = WeakReference(onClick)

    init {
        setHasStableIds(true)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bindSociety(societies[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CcChatRoomBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(
            binding,
            onClickRef.get()
                ?: throw IllegalStateException("Creating view holder for dead popup"))
    }

    override fun getItemCount(): Int {
        return societies.size
    }

    /**
     * Stable ids are the society ids, so two societies sharing an id would be treated as the same
     * row.
     */
    override fun getItemId(position: Int): Long {
        return societies[position].societyId.toLong()
    }

    class ViewHolder(
        private val binding: CcChatRoomBinding,
        onClick: (IChatOverviewSocietyViewModel.Society) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        private val onClickRef = WeakReference(onClick);

        fun bindSociety(item: IChatOverviewSocietyViewModel.Society) {
            binding.icon.setImageResource(R.drawable.ic_chat_societies_active)
            binding.name.text = item.societyName
            // The listener is replaced on every bind, so a recycled row reports the society it
            // currently shows.
            binding.root.setOnClickListener {
                onClickRef.get()?.invoke(item)
            }
        }
    }
}
