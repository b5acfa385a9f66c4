/*
 * Shows a ranked list of kingdom members, each row with name, rank, population, an optional fealty
 * level and a hero face avatar loaded in the background. Rows are keyed by playerId, both for
 * stable ids and in the diff callback, whose payload marks whether an update concerns the same
 * player. Avatars are built once per player and kept in the adapter's bitmapCache. In-flight loads
 * are tracked in loadJobs, so a rebind or cancelAllLoads can stop them; each load runs in
 * lifecycleScope and renders the bitmap on Dispatchers.Default.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.graphics.Bitmap
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleCoroutineScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.databinding.CellKingdomMemberListItemBinding
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayload
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.ui.fragment.content.loadHeroFace
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class KingdomInfoMemberListAdapter(
    private val coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue,
    private val lifecycleScope: LifecycleCoroutineScope,
    private val onMemberNameClicked: (IKingdomInfoViewModel.KingdomMember) -> Unit
) : DefaultPayloadListAdapter<KingdomInfoMemberListAdapter.RankedKingdomMember, KingdomInfoMemberListAdapter.ViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            CellKingdomMemberListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding, coroutineCacheLoaderQueue, lifecycleScope, this, onMemberNameClicked)
    }

    /**
     * Rendered avatars by playerId, filled when a load finishes; read before any load starts, so a
     * player rendered once is shown without a new coroutine.
     */
    private val bitmapCache = mutableMapOf<Int, Bitmap>()
    /**
     * At most one job per playerId, since a new load for the same player replaces the entry after
     * cancelling the old one.
     */
    private val loadJobs = mutableMapOf<Int, Job>()

    init {
        // Matches getItemId, so it relies on playerId being unique within the list.
        setHasStableIds(true)
    }

    override fun bindItem(holder: ViewHolder, item: RankedKingdomMember) {
        holder.updateViews(item, true)
    }

    override fun getItemId(position: Int): Long {
        // The Int playerId is widened to Long, e.g. 4021 becomes 4021L.
        return currentList[position].member.playerId.toLong()
    }

    class ViewHolder(
        private val binding: CellKingdomMemberListItemBinding,
        coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue,
        lifecycleScope: LifecycleCoroutineScope,
        adapter: KingdomInfoMemberListAdapter,
        onMemberNameClicked: (IKingdomInfoViewModel.KingdomMember) -> Unit
    ) : BaseViewHolder<RankedKingdomMember>(binding.root) {

        /**
         * Weak references keep the holder from keeping the queue, scope, adapter or click callback
         * alive; once any is cleared, rows still get text but no new avatar, and clicks do
         * nothing.
         */
        private val queueRef = WeakReference(coroutineCacheLoaderQueue)
        private val scopeRef = WeakReference(lifecycleScope)
        private val adapterRef = WeakReference(adapter)
        private val clickRef = WeakReference(onMemberNameClicked)
        /**
         * The latest load this holder started, cancelled on the next load so a recycled row never
         * receives a previous player's avatar.
         */
        private var loadJob: Job? = null

        override fun bind(item: RankedKingdomMember) {
            updateViews(item, false)
        }

        /**
         * bindItem passes true and bind passes false; with true only texts, fealty and the click
         * listener are refreshed and the avatar is left as it is.
         */
        fun updateViews(item: RankedKingdomMember, isSameItem: Boolean) {
            binding.playerName.text = (item.member.name)
            binding.rank.text = (item.rank.toString())
            binding.population.text = (item.member.population.toString())
            binding.fealtyLevel.apply {
                // Null hides the widget; -1 keeps it visible but marked unavailable.
                item.member.fealtyLevel?.let {
                    level = it
                    available = it != -1

                    visibility = View.VISIBLE
                } ?: kotlin.run { visibility = View.GONE }
            }

            binding.playerName.setOnClickListener {
                clickRef.get()?.invoke(item.member)
            }

            if (!isSameItem) {

                // cancel existing load job if still existing
                val queue = queueRef.get() ?: return
                // If any reference is gone, the avatar step is skipped and the row keeps whatever
                // image it showed before.
                val scope = scopeRef.get() ?: return
                val adapter = adapterRef.get() ?: return

                val heroId = item.member.playerId

                // Cancels a job for this player possibly started by another holder, then this
                // holder's own job, which may be for a different player.
                adapter.loadJobs[heroId]?.cancel()
                loadJob?.cancel()

                if (adapter.bitmapCache.containsKey(heroId)) {
                    binding.avatar.setImageBitmap(adapter.bitmapCache[heroId])
                } else {
                    adapter.loadJobs[heroId] = scope.launch {
                        val heroFace = queue.loadHeroFace(heroId)

                        // The size is read before switching threads; only the bitmap creation runs
                        // on Dispatchers.Default, and the result is applied back on the scope's
                        // dispatcher.
                        val sizePx = binding.root.context.resources.getDimensionPixelSize(R.dimen.grid_item_size_heroitem)
                        val imageSize = Point(sizePx, sizePx)
                        val heroImage = withContext(Dispatchers.Default) {
                            HeroImageFactory.createFaceBitmap(binding.root.context, HeroImageFactory.HeroFaceImpl(heroFace), imageSize)
                        }

                        adapter.bitmapCache[heroId] = heroImage
                        binding.avatar.setImageBitmap(heroImage)
                    }
                    // The holder shares the same Job stored in the map, so either path can cancel
                    // it.
                    loadJob = adapter.loadJobs[heroId]
                }
            }
        }

    }


    /**
     * Stops every in-flight avatar load; bitmapCache is kept, so already rendered avatars still
     * appear on later binds.
     */
    fun cancelAllLoads() {
        loadJobs.values.forEach {
            it.cancel()
        }
        loadJobs.clear()
    }

    /**
     * The rank is supplied by the caller and is not computed here.
     */
    data class RankedKingdomMember(val member: IKingdomInfoViewModel.KingdomMember, val rank: Int)
}

private val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<KingdomInfoMemberListAdapter.RankedKingdomMember>() {
    override fun areContentsTheSame(
        oldItem: KingdomInfoMemberListAdapter.RankedKingdomMember,
        newItem: KingdomInfoMemberListAdapter.RankedKingdomMember
    ): Boolean {
        // kingdomRole is compared even though the row does not display it, so a role change alone
        // still triggers a rebind.
        return oldItem.member.playerId == newItem.member.playerId
                && oldItem.rank == newItem.rank
                && oldItem.member.kingdomRole == newItem.member.kingdomRole
                && oldItem.member.name == newItem.member.name
                && oldItem.member.population == newItem.member.population
                && oldItem.member.fealtyLevel == newItem.member.fealtyLevel
    }

    override fun areItemsTheSame(
        oldItem: KingdomInfoMemberListAdapter.RankedKingdomMember,
        newItem: KingdomInfoMemberListAdapter.RankedKingdomMember
    ): Boolean {
        return oldItem.member.playerId == newItem.member.playerId
    }

    override fun getChangePayload(
        oldItem: KingdomInfoMemberListAdapter.RankedKingdomMember,
        newItem: KingdomInfoMemberListAdapter.RankedKingdomMember
    ): DefaultPayload {
        // DiffUtil asks for a payload only for pairs that areItemsTheSame accepted, so those
        // updates receive SameItem.
        return if (areItemsTheSame(oldItem, newItem)) DefaultPayload.SameItem else DefaultPayload.DifferentItem
    }
}
