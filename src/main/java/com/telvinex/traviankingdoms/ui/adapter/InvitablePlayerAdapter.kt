/*
 * Shows a list of players who can be invited to a kingdom, one row each with avatar, player name,
 * kingdom name and an invite button. The adapter builds each row holder and passes it the loader
 * queue, the coroutine scope, itself and three click callbacks, all of which the holder keeps only
 * through weak references. Binding fills the text and click listeners on every bind. The avatar is
 * built in a coroutine only on a full bind, and the adapter's shared maps keep the finished
 * bitmaps and running jobs per player id.
 */
package com.telvinex.traviankingdoms.ui.adapter

import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import android.graphics.Bitmap
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleCoroutineScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.databinding.CellInvitablePlayerListItemBinding
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.ui.fragment.content.loadHeroFace
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IInvitePlayerToKingdomViewModel.InvitablePlayer
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.localization.Loca
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each click callback receives a typed id built from the bound row item: a player id, a kingdom id
 * or a village id.
 */
class InvitablePlayerAdapter(
    private val coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onPlayerNameClicked: (PlayerId) -> Unit,
    private val onKingdomNameClicked: (KingdomId) -> Unit,
    private val onInviteButtonNameClicked: (VillageId) -> Unit,
) : DefaultPayloadListAdapter<InvitablePlayer, InvitablePlayerAdapter.ViewHolder>(invitablePlayerDiffCallback()) {

    /**
     * Holds the latest avatar-loading job per item id, so a rebind for the same player can cancel
     * the earlier load before starting another one.
     */
    private val jobCache: MutableMap<Int, Job> = mutableMapOf()
    /**
     * Avatars that loaded successfully, keyed by item id. Once a player's bitmap is stored, later
     * full binds reuse it without loading again. Entries are never removed here.
     */
    private val bitmapCache: MutableMap<Int, Bitmap> = mutableMapOf()

    init {
        // Stable ids come from getItemId, so RecyclerView can follow rows by player id instead of
        // by position.
        setHasStableIds(true)
    }

    /**
     * The item id is widened to Long. Two items with the same id would share a stable id and also
     * share both cache entries.
     */
    override fun getItemId(position: Int) = getItem(position).playerId.toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CellInvitablePlayerListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(
            binding,
            coroutineCacheLoaderQueue,
            lifecycleScope,
            this,
            onPlayerNameClicked,
            onKingdomNameClicked,
            onInviteButtonNameClicked,
        )
    }

    /**
     * Passes true, so this path refreshes only the text, styles and listeners and leaves the
     * avatar as it is.
     */
    override fun bindItem(holder: ViewHolder, item: InvitablePlayer) {
        holder.bindItem(item, true)
    }

    class ViewHolder(
        private val binding: CellInvitablePlayerListItemBinding,
        coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue,
        lifecycleScope: LifecycleCoroutineScope,
        adapter: InvitablePlayerAdapter,
        onPlayerNameClicked: (PlayerId) -> Unit,
        onKingdomNameClicked: (KingdomId) -> Unit,
        onInviteButtonNameClicked: (VillageId) -> Unit,
    ) : BaseViewHolder<InvitablePlayer>(binding.rootView) {
        /**
         * Everything handed in from outside is held weakly. Once a referent is gone, the clicks
         * that use it do nothing and the avatar load is skipped.
         */
        private val queueRef = WeakReference(coroutineCacheLoaderQueue)
        private val scopeRef = WeakReference(lifecycleScope)
        private val adapterRef = WeakReference(adapter)
        private val playerNameClickRef = WeakReference(onPlayerNameClicked)
        private val kingdomNameClickRef = WeakReference(onKingdomNameClicked)
        private val inviteClickRef = WeakReference(onInviteButtonNameClicked)

        private val avatarView: ImageView = binding.avatarImage
        private val playerNameView: TextView = binding.playerNameText
        private val kingdomNameView: TextView = binding.kingdomNameText
        private val inviteButton: ImageButton = binding.inviteButton
        private var avatarJob: Job? = null

        /**
         * Passes false, so the full bind path also loads or reuses the avatar.
         */
        override fun bind(item: InvitablePlayer) {
            bindItem(item, false)
        }

        fun bindItem(item: InvitablePlayer, isSameItem: Boolean) {
            playerNameView.setOnClickListener { onPlayerNameClicked(this, item) }
            playerNameView.text = item.playerName

            // The clickable text style is tied to whether a name exists. Whether a click listener
            // is attached is decided separately, from kingdomId.
            if (item.kingdomName != null) {
                kingdomNameView.text = item.kingdomName
                TextViewCompat.setTextAppearance(kingdomNameView, R.style.text_style6_clickable)
            } else {
                kingdomNameView.text = Loca.getString(2131957543)
                TextViewCompat.setTextAppearance(kingdomNameView, R.style.text_style6)
            }

            // The listener is attached only when kingdomId is set, which is why the non-null
            // assertion in onKingdomNameClicked is reached only with a value.
            if (item.kingdomId != null) {
                kingdomNameView.setOnClickListener { onKingdomNameClicked(this, item) }
            } else {
                kingdomNameView.setOnClickListener(null)
            }

            inviteButton.setOnClickListener { onInviteClicked(this, item) }
            // The invite listener is always attached. The enabled state alone decides whether the
            // button reacts.
            inviteButton.isEnabled = item.canBeInvited

            // The avatar is only (re)loaded when a new item is bound, not on payload updates
            if (isSameItem) {
                return
            }

            // If any weak referent has been cleared, the method returns early and the avatar view
            // keeps whatever it showed before.
            val queue = queueRef.get() ?: return
            val scope = scopeRef.get() ?: return
            val adapter = adapterRef.get() ?: return

            // Cancellation stops this holder's earlier load and any earlier load of this same
            // player.
            avatarJob?.cancel()
            adapter.jobCache[item.playerId]?.cancel()

            if (adapter.bitmapCache.containsKey(item.playerId)) {
                avatarView.setImageBitmap(adapter.bitmapCache[item.playerId])
            } else {
                adapter.jobCache[item.playerId] = scope.launch {
                    val heroFace = queue.loadHeroFace(item.playerId)

                    // The size is square. For example, a dimension of 96 px gives Point(96, 96).
                    val faceBitmapSize = binding.rootView.context.resources
                        .getDimensionPixelSize(R.dimen.grid_item_size_heroitem)
                        .let { Point(it, it) }

                    val faceBitmap = withContext(Dispatchers.Default) {
                        HeroImageFactory.createFaceBitmap(
                            binding.rootView.context,
                            HeroImageFactory.HeroFaceImpl(heroFace),
                            faceBitmapSize,
                        )
                    }

                    // A null result is not cached, so the next full bind for this player tries to
                    // load it again.
                    if (faceBitmap != null) {
                        adapter.bitmapCache[item.playerId] = faceBitmap
                    }

                    // This also runs when the result is null, which clears the avatar image.
                    avatarView.setImageBitmap(faceBitmap)
                }
                avatarJob = adapter.jobCache[item.playerId]
            }
        }

        companion object {
            /**
             * The listeners call these static helpers with the holder and the item, so each lambda
             * captures those two values rather than the callbacks themselves.
             */
            private fun onPlayerNameClicked(holder: ViewHolder, item: InvitablePlayer) {
                holder.playerNameClickRef.get()
                    ?.invoke(PlayerId(item.playerId))
            }

            private fun onKingdomNameClicked(holder: ViewHolder, item: InvitablePlayer) {
                holder.kingdomNameClickRef.get()
                    ?.invoke(KingdomId(item.kingdomId!!))
            }

            private fun onInviteClicked(holder: ViewHolder, item: InvitablePlayer) {
                holder.inviteClickRef.get()
                    ?.invoke(VillageId(item.villageId))
            }
        }
    }
}

/**
 * Rows are the same player when the player id matches; a changed name, kingdom or invitability of
 * the same player is bound in place (SameItem).
 */
private fun invitablePlayerDiffCallback() = object : DefaultPayloadDiffCallback<InvitablePlayer>() {
    override fun areItemsTheSame(oldItem: InvitablePlayer, newItem: InvitablePlayer): Boolean {
        return oldItem.playerId == newItem.playerId
    }

    override fun areContentsTheSame(oldItem: InvitablePlayer, newItem: InvitablePlayer): Boolean {
        return oldItem == newItem
    }

    override fun getChangePayload(oldItem: InvitablePlayer, newItem: InvitablePlayer): DefaultPayload {
        return if (areItemsTheSame(oldItem, newItem)) DefaultPayload.SameItem else DefaultPayload.DifferentItem
    }
}
