/*
 * Supplies one shared diff callback for chat inbox lists through getDiffCallback. Its
 * areContentsTheSame check requires room id, name, type, last message, unread count and last
 * message time all to match. Its areItemsTheSame check compares only room id and type, and
 * getChangePayload returns SameItem when areItemsTheSame holds and DifferentItem otherwise.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.loader.app.LoaderManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.chat.GetChatNameQueue
import com.telvinex.traviankingdoms.chat.getChatNameFromQueue
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.databinding.CcChatInboxBinding
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatInbox
import com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base.ChatType
import com.telvinex.traviankingdoms.ui.fragment.content.loadHeroFace
import com.telvinex.traviankingdoms.util.ParsingCache
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.getTimeLabelForDifference
import java.lang.ref.WeakReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Lists chat inboxes: the conversation's name, the last line, its time, the unread count and the
 * hero face of the other player (private chats) or of the last writer (kingdom and society chats).
 * Names and faces load in the background, one queue per adapter; cancelAllLoaders stops them.
 */
internal class ChatOverviewInboxesAdapter(
	context: Context,
	lifecycleScope: LifecycleCoroutineScope,
	loaderManager: LoaderManager,
	getChatNameQueue: GetChatNameQueue,
	fragment: Fragment,
	private val onClick: (ChatInbox) -> Unit
) : DefaultPayloadListAdapter<ChatInbox, ChatOverviewInboxesAdapter.ViewHolder>(DIFF_CALLBACK) {

	private val resources: Resources = context.resources
	private val lifecycleScope = lifecycleScope
	private val getChatNameQueue = getChatNameQueue
	private val fragmentRef = WeakReference(fragment)
	private val cacheLoaderQueue = CoroutineCacheLoaderQueue(lifecycleScope, FACE_LOAD_BUFFER, loaderManager)
	private val parsingCache = ParsingCache()

	init {
		setHasStableIds(true)
	}

	class ViewHolder(
		private val binding: CcChatInboxBinding,
		private val adapter: ChatOverviewInboxesAdapter
	) : BaseViewHolder<ChatInbox>(binding.root) {

		/**
		 * Name and face loads for the row's current item, cancelled before a recycled row starts
		 * the loads for its new item.
		 */
		private var jobs: List<Job> = emptyList()

		private var boundItem: ChatInbox? = null

		override fun bind(item: ChatInbox) {
			bind(item, false)
		}

		fun bind(item: ChatInbox, isSameItem: Boolean) {
			binding.root.setOnClickListener { adapter.onClick(item) }

			binding.firstLine.textTokens = runCatching { adapter.parsingCache.getTokensFor(item.line) }.getOrDefault(emptyList())
			binding.time.text = getTimeLabelForDifference(item.timestamp, TravianDate())
			binding.unreadIndicator.isVisible = item.unread > 0
			binding.unreadMessages.isVisible = item.unread > 0
			binding.unreadMessages.count = item.unread

			val previous = boundItem
			boundItem = item
			if (isSameItem && previous != null && previous.roomId == item.roomId && previous.type == item.type
				&& previous.name == item.name && previous.linePlayerId == item.linePlayerId
				&& previous.otherPlayerId == item.otherPlayerId) return

			jobs.forEach { it.cancel() }
			binding.name.text = item.name.orEmpty()
			showDefaultAvatar()
			val nameJob = adapter.lifecycleScope.launch {
				getChatNameFromQueue(WeakReference(adapter.getChatNameQueue), WeakReference(adapter.resources), item) { name: String ->
					binding.name.text = name
				}
			}
			val facePlayerId = if (item.type == ChatType.Private) item.otherPlayerId else item.linePlayerId
			val faceJob = adapter.lifecycleScope.launch {
				if (facePlayerId == null || facePlayerId <= 0) return@launch
				val heroFace = adapter.cacheLoaderQueue.loadHeroFace(facePlayerId) as? HeroFace ?: return@launch
				if (adapter.fragmentRef.get()?.isAdded != true) return@launch
				HeroImageFactory.createFaceView(
					binding.root.context,
					null,
					HeroImageFactory.HeroFaceImpl(heroFace),
					false
				)?.let {
					it.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
					binding.avatarContainer.removeAllViews()
					binding.avatarContainer.addView(it)
				}
			}
			jobs = listOf(nameJob, faceJob)
		}

		private fun showDefaultAvatar() {
			val imageView = ImageView(binding.root.context)
			imageView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
			imageView.scaleType = ImageView.ScaleType.FIT_XY
			imageView.setImageResource(R.drawable.ic_lobby_avatar_default)
			binding.avatarContainer.removeAllViews()
			binding.avatarContainer.addView(imageView)
		}
	}

	/**
	 * Ids come from the hash of roomId, so an inbox keeps its id across list updates.
	 */
	override fun getItemId(position: Int): Long {
		return getItem(position).roomId.hashCode().toLong()
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
		val binding = CcChatInboxBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return ViewHolder(binding, this)
	}

	/**
	 * Binds with isSameItem set to true, so the running name and face loads are kept.
	 */
	override fun bindItem(holder: ViewHolder, item: ChatInbox) {
		holder.bind(item, true)
	}

	/**
	 * Stops every name and face load that has not finished.
	 */
	fun cancelAllLoaders() {
		cacheLoaderQueue.cancel()
	}

	companion object {
		private const val FACE_LOAD_BUFFER = 16
	}
}

private val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<ChatInbox>() {
    override fun areContentsTheSame(oldItem: ChatInbox, newItem: ChatInbox): Boolean {
        return oldItem.roomId == newItem.roomId
                && oldItem.name == newItem.name
                && oldItem.type == newItem.type
                && oldItem.line == newItem.line
                && oldItem.unread == newItem.unread
                && oldItem.timestamp == newItem.timestamp
    }

    override fun areItemsTheSame(oldItem: ChatInbox, newItem: ChatInbox): Boolean {
        return oldItem.roomId == newItem.roomId
                && oldItem.type == newItem.type
    }

    // For example, the same room and type with a new unread count fails areContentsTheSame but
    // passes areItemsTheSame, so getChangePayload gives SameItem.
    override fun getChangePayload(oldItem: ChatInbox, newItem: ChatInbox): DefaultPayload {
        return if (this.areItemsTheSame(oldItem, newItem)) {
            DefaultPayload.SameItem
        } else {
            DefaultPayload.DifferentItem
        }
    }
}

fun getDiffCallback() = DIFF_CALLBACK
