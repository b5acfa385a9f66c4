/*
 * Decides how chat room list updates are reported. A room keeps its identity only while both
 * roomId and title match. Its contents count as equal only when unread count and last message also
 * match.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatRoom

val DIFF_CALLBACK: DefaultPayloadDiffCallback<ChatRoom> =
	object : DefaultPayloadDiffCallback<ChatRoom>() {
		override fun areItemsTheSame(oldItem: ChatRoom, newItem: ChatRoom): Boolean {
			return oldItem.roomId == newItem.roomId && oldItem.title == newItem.title
		}

		override fun areContentsTheSame(oldItem: ChatRoom, newItem: ChatRoom): Boolean {
			return oldItem.roomId == newItem.roomId && oldItem.title == newItem.title &&
				oldItem.unreadCount == newItem.unreadCount &&
				oldItem.lastMessage == newItem.lastMessage
		}

		// Example: the unread count goes from 3 to 4 with the same id and title, so the payload is
		// SameItem. A renamed room gives DifferentItem.
		override fun getPayload(oldItem: ChatRoom, newItem: ChatRoom): DefaultPayload {
			return if(areItemsTheSame(oldItem, newItem)) {
				DefaultPayload.SameItem
			} else {
				DefaultPayload.DifferentItem
			}
		}
	}
