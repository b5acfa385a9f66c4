package com.telvinex.traviankingdoms.ui.adapter

import android.graphics.Bitmap
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleCoroutineScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.databinding.CellKingdomInvitedPlayerBinding
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.ui.fragment.content.loadHeroFace
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInvitationsViewModel.InvitedPlayer
import com.telvinex.traviankingdoms.util.InvitationId
import com.telvinex.traviankingdoms.util.PlayerId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback

class KingdomInvitationsAdapter(
    private val cacheLoaderQueue: CoroutineCacheLoaderQueue,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onPlayerNameClicked: (playerId: PlayerId) -> Unit,
    private val onDeclineInvitationClicked: (invitationId: InvitationId) -> Unit
) : DefaultPayloadListAdapter<InvitedPlayer, KingdomInvitationsAdapter.ViewHolder>(
    diffCallback
) {
    private val imageCache = mutableMapOf<Int, Bitmap?>()
    private val jobs = mutableMapOf<ViewHolder, Job?>()

    init {
        setHasStableIds(true)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).invitationId.invitationId.toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CellKingdomInvitedPlayerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, cacheLoaderQueue, lifecycleScope, this, onPlayerNameClicked, onDeclineInvitationClicked)
    }

    override fun bindItem(holder: ViewHolder, item: InvitedPlayer) {
        holder.bindItem(item, true)
    }

    class ViewHolder(
        private val binding: CellKingdomInvitedPlayerBinding,
        cacheLoaderQueue: CoroutineCacheLoaderQueue,
        lifecycleScope: LifecycleCoroutineScope,
        adapter: KingdomInvitationsAdapter,
        onPlayerNameClicked: (playerId: PlayerId) -> Unit,
        onDeclineInvitationClicked: (invitationId: InvitationId) -> Unit
    ) : BaseViewHolder<InvitedPlayer>(binding.getRoot()) {
        private val cacheLoaderQueueRef = WeakReference<CoroutineCacheLoaderQueue?>(cacheLoaderQueue)
        private val lifecycleScopeRef = WeakReference<LifecycleCoroutineScope?>(lifecycleScope)
        private val adapterRef = WeakReference<KingdomInvitationsAdapter?>(adapter)

        private val playerNameClickRef = WeakReference(onPlayerNameClicked)
        private val declineClickRef = WeakReference(onDeclineInvitationClicked)

        private fun onNameClicked(player: InvitedPlayer) {
            playerNameClickRef.get()?.invoke(player.playerId)
        }

        private fun onCancelClicked(player: InvitedPlayer) {
            declineClickRef.get()?.invoke(player.invitationId)
        }

        private val avatarView: ImageView = binding.invitedPlayersListAvatar
        private val nameView: TextView = binding.invitationPlayerName
        private val cancelButton: Button = binding.cancelInvitationButton

        override fun bind(item: InvitedPlayer) {
            bindItem(item, false)
        }

        fun bindItem(item: InvitedPlayer, isSameItem: Boolean) {
            nameView.setOnClickListener { onNameClicked(item) }
            nameView.text = item.playerName
            cancelButton.setOnClickListener { onCancelClicked(item) }
            // Rebinding the same item keeps the avatar that is already shown
            if (isSameItem) {
                return
            }
            val cacheLoaderQueue = cacheLoaderQueueRef.get() ?: return
            val lifecycleScope = lifecycleScopeRef.get() ?: return
            val adapter = adapterRef.get() ?: return

            val playerId = item.playerId.playerId
            adapter.jobs[this]?.cancel()
            if (adapter.imageCache.containsKey(playerId)) {
                avatarView.setImageBitmap(adapter.imageCache[playerId])
            } else {
                adapter.jobs[this] = lifecycleScope.launch {
                    val heroFacePayload = cacheLoaderQueue.loadHeroFace(playerId)
                    val size = binding.root.context.getResources().getDimensionPixelSize(R.dimen.grid_item_size_heroitem)
                    val faceSize = Point(size, size)
                    val bitmap = withContext(Dispatchers.Default) {
                        HeroImageFactory.createFaceBitmap(
                            binding.root.context,
                            HeroImageFactory.HeroFaceImpl(heroFacePayload),
                            faceSize
                        )
                    }
                    bitmap?.let {
                        adapter.imageCache[playerId] = it
                    }
                    avatarView.setImageBitmap(bitmap)
                }
            }
        }
    }
}

private val diffCallback = object : DefaultPayloadDiffCallback<InvitedPlayer>()
{
    override fun areItemsTheSame(oldItem: InvitedPlayer, newItem: InvitedPlayer): Boolean {
        return oldItem == newItem
    }

    override fun areContentsTheSame(oldItem: InvitedPlayer, newItem: InvitedPlayer): Boolean {
        return oldItem.invitationId == newItem.invitationId
    }

    // The payload follows areContentsTheSame. The same invitation id gives SameItem, and any other
    // pair gives DifferentItem.
    override fun getChangePayload(oldItem: InvitedPlayer, newItem: InvitedPlayer): DefaultPayload {
        return if (areContentsTheSame(oldItem, newItem))
        {
            DefaultPayload.SameItem
        }
        else
        {
            DefaultPayload.DifferentItem
        }
    }
}
