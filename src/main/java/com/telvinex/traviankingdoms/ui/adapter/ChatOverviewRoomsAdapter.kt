/*
 * Lists chat rooms in a RecyclerView, showing each room's icon and a name that is loaded
 * asynchronously. The adapter hands its resources, coroutine scope, name queue and click callback
 * to each ViewHolder, which holds them only through weak references, so a call is skipped once a
 * referent is gone. Every bind refreshes the click listener and the icon. A new name load starts
 * only when the caller says the item changed, and any load still running for that row is cancelled
 * first.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.telvinex.traviankingdoms.chat.GetChatNameQueue
import com.telvinex.traviankingdoms.chat.getChatNameFromQueue
import com.telvinex.traviankingdoms.chat.getChatRoomIconRes
import com.telvinex.traviankingdoms.databinding.CcChatRoomBinding
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

internal class ChatOverviewRoomsAdapter(
	private val resources: Resources,
	private val lifecycleScope: LifecycleCoroutineScope,
	private val getChatNameQueue: GetChatNameQueue,
	private val onClick: (ChatRoom) -> Unit
) : DefaultPayloadListAdapter<ChatRoom, ChatOverviewRoomsAdapter.ViewHolder>(DIFF_CALLBACK) {

	init {
		setHasStableIds(true)
	}

	class ViewHolder(
		private val binding: CcChatRoomBinding,
		resources: Resources,
		lifecycleScope: LifecycleCoroutineScope,
		getChatNameQueue: GetChatNameQueue,
		onClick: (ChatRoom) -> Unit
	) : BaseViewHolder<ChatRoom>(binding.root) {

		private val resourcesRef = WeakReference(resources)
		private val lifecycleScopeRef = WeakReference(lifecycleScope)
		private val chatNameQueueRef = WeakReference(getChatNameQueue)
		private val onClickRef = WeakReference(onClick)

		/**
		 * Name load for the row's current item. It is kept so that a load started for an earlier
		 * item can be cancelled before it writes that item's name into a recycled row.
		 */
		private var job: Job? = null

		override fun bind(item: ChatRoom) {
			bind(item, false)
		}

		fun bind(item: ChatRoom, isSameItem: Boolean) {
			binding.root.setOnClickListener { view ->
				onClickRef.get()?.invoke(item)
			}

			// The room name is only (re)loaded when the bound item changed
			if (!isSameItem) {
				job?.cancel()
				job = lifecycleScopeRef.get()?.launch {
					getChatNameFromQueue(
						chatNameQueueRef,
						resourcesRef,
						item
					) { name: String ->
						binding.name.text = name
					}
				}
			}
			binding.icon.setImageResource(
				item.getChatRoomIconRes()
			)
		}
	}

	/**
	 * Ids come from the hash of roomId, so a room keeps the same id across list updates, as the
	 * setHasStableIds call in init requires.
	 */
	override fun getItemId(position: Int): Long {
		return getItem(position).roomId.hashCode().toLong()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = CcChatRoomBinding.inflate(
			LayoutInflater.from(parent.context),
			parent,
			false
		)
		return ViewHolder(binding, resources, lifecycleScope, getChatNameQueue, onClick)
	}

	/**
	 * Binds with isSameItem set to true, so this path keeps the running name load and only
	 * refreshes the click listener and the icon.
	 */
	override fun bindItem(holder: ViewHolder, item: ChatRoom) {
		holder.bind(item, true)
	}
}

/*
 * Decides how chat room list updates are reported. A room keeps its identity only while both
 * roomId and name match. Its contents count as equal only when type and joined date also match
 * (ChatRoom holds no unread count or last message).
 */
private val DIFF_CALLBACK: DefaultPayloadDiffCallback<ChatRoom> =
	object : DefaultPayloadDiffCallback<ChatRoom>() {
		override fun areItemsTheSame(oldItem: ChatRoom, newItem: ChatRoom): Boolean {
			return oldItem.roomId == newItem.roomId && oldItem.name == newItem.name
		}

		override fun areContentsTheSame(oldItem: ChatRoom, newItem: ChatRoom): Boolean {
			return oldItem.roomId == newItem.roomId && oldItem.name == newItem.name &&
				oldItem.type == newItem.type &&
				oldItem.joined == newItem.joined
		}

		// Example: the joined date changes with the same id and name, so the payload is
		// SameItem. A renamed room gives DifferentItem.
		override fun getChangePayload(oldItem: ChatRoom, newItem: ChatRoom): DefaultPayload {
			return if(areItemsTheSame(oldItem, newItem)) {
				DefaultPayload.SameItem
			} else {
				DefaultPayload.DifferentItem
			}
		}
	}
