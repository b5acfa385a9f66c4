/*
 * Shows a ranked list of players with name, rank and points, plus an avatar loaded in the
 * background for each player. The adapter owns two maps keyed by playerId, cached bitmaps and
 * running load jobs, which every view holder reads and writes. In CurrentGameWorld mode a hero
 * face is loaded through a cache loader queue and drawn on a background dispatcher. In
 * OtherGameWorld mode an account avatar image is fetched through a job queue. Holders reach the
 * mode, adapter and click callback only through weak references, and cancelJobs cancels and
 * forgets every pending load.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.DiffUtil
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadDiffCallback
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.connection.util.CoroutineJobQueue
import com.telvinex.traviankingdoms.databinding.CellFireworksTop10ListItemBinding
import com.telvinex.traviankingdoms.ui.adapter.base.BaseViewHolder
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultPayloadListAdapter
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.ui.fragment.content.loadHeroFace
import com.telvinex.traviankingdoms.util.ui.BitmapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference

class FireworksTop10Adapter(
    private val mode: Mode,
    private val onMemberNameClicked: (player: Top10Player) -> Unit
) : DefaultPayloadListAdapter<FireworksTop10Adapter.Top10Player, FireworksTop10Adapter.ViewHolder>(
    DIFF_CALLBACK
) {

    /**
     * The mode decides the name style, whether names are clickable, and which source supplies
     * avatars.
     */
    sealed interface Mode {
        data class CurrentGameWorld(
            val coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue,
            val lifecycleScope: LifecycleCoroutineScope
        ) : Mode

        data class OtherGameWorld(
            val coroutineJobQueue: CoroutineJobQueue,
            val lifecycleScope: LifecycleCoroutineScope,
            val context: Context
        ) : Mode
    }

    init {
        // Stable ids come from getItemId, so each row keeps its identity by playerId across list
        // updates.
        setHasStableIds(true)
    }

    data class Top10Player(
        val playerId: Int,
        val rank: Int,
        val playerName: String,
        val points: Int,

        val userAccountIdentifier: Int
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = CellFireworksTop10ListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding, mode, this, onMemberNameClicked)
    }

    override fun getItemId(position: Int): Long {
        // Two entries with the same playerId in one list would get the same stable id.
        return currentList[position].playerId.toLong()
    }

    /**
     * Bitmap cache shared by all holders; entries are not removed here, so a player seen before
     * shows their avatar at once on a later bind.
     */
    private val bitmaps = mutableMapOf<Int, Bitmap>()
    /**
     * Holds the latest load job per playerId; a full bind for that player cancels the stored job
     * before starting another.
     */
    private val jobs = mutableMapOf<Int, Job>()

    override fun bindItem(holder: ViewHolder, item: Top10Player) {
        // Passing isSameItem = true refreshes text and style only, leaving the current avatar and
        // starting no load.
        holder.updateItem(item, isSameItem = true)
    }

    fun cancelJobs() {
        jobs.values.forEach { it.cancel() }
        jobs.clear()
    }

    class ViewHolder(
        private val binding: CellFireworksTop10ListItemBinding,
        mode: Mode,
        adapter: FireworksTop10Adapter,
        onMemberNameClicked: (player: Top10Player) -> Unit
    ) : BaseViewHolder<Top10Player>(binding.root) {
        private val modeRef = WeakReference(mode)
        private val adapterRef = WeakReference(adapter)
        private val memberNameClickedRef = WeakReference(onMemberNameClicked)
        /**
         * The player this holder currently shows; finishing loads compare against it so a recycled
         * holder never shows another player's avatar.
         */
        private var boundPlayerId: Int? = null

        override fun bind(item: Top10Player) {
            updateItem(item, isSameItem = false)
        }

        fun updateItem(item: Top10Player, isSameItem: Boolean) {
            binding.nameText.text = item.playerName
            binding.rankText.text = item.rank.toString()
            binding.pointsText.text = item.points.toString()

            // If the mode has been collected, this returns after the text, leaving style, listener
            // and avatar from the earlier bind.
            val mode = modeRef.get() ?: return
            when(mode) {
                is Mode.CurrentGameWorld -> {
                    TextViewCompat.setTextAppearance(
                        binding.nameText,
                        R.style.PlayerInfoVillageClickable
                    )
                    binding.nameText.setOnClickListener {
                        memberNameClickedRef.get()?.invoke(item)
                    }
                }
                else -> {
                    TextViewCompat.setTextAppearance(
                        binding.nameText,
                        R.style.text_style6
                    )
                }
            }

            // Only a full bind touches the avatar. Example: a holder showing player 7 is rebound
            // to 12, so boundPlayerId becomes 12 and a job for 12 is cancelled, then 12's bitmap
            // is shown or a load starts; if 7's load ends later it is cached, but since
            // boundPlayerId is not 7 the view is left alone.
            if (!isSameItem) {
                boundPlayerId = item.playerId
                val adapter = adapterRef.get() ?: return
                // Cancels an earlier load for this same player, such as one started by another
                // holder; the new job below replaces it in the map.
                adapter.jobs[item.playerId]?.cancel()

                if (adapter.bitmaps.containsKey(item.playerId)) {
                    val bitmap = adapter.bitmaps[item.playerId]
                    binding.avatarView.setImageBitmap(bitmap)
                } else {
                    // Clears the previous player's image so the recycled view shows nothing while
                    // the load runs.
                    binding.avatarView.setImageBitmap(null)
                    when(mode) {
                        is Mode.CurrentGameWorld -> {
                            val coroutineCacheLoaderQueue = mode.coroutineCacheLoaderQueue
                            adapter.jobs[item.playerId] = mode.lifecycleScope.launch {
                                val face = coroutineCacheLoaderQueue.loadHeroFace(item.playerId)
                                // The face is drawn into square bounds whose side is the hero item
                                // grid size in pixels.
                                val size = binding.root.context.resources.getDimensionPixelSize(R.dimen.grid_item_size_heroitem)
                                val bounds = Point(size, size)
                                // Drawing runs off the main thread; a null bitmap caches nothing,
                                // so the next full bind tries again.
                                val bitmap = withContext(Dispatchers.Default) {
                                    HeroImageFactory.createFaceBitmap(
                                        binding.root.context,
                                        HeroImageFactory.HeroFaceImpl(face),
                                        bounds
                                    )
                                }
                                if (bitmap != null) {
                                    adapter.bitmaps[item.playerId] = bitmap
                                    if (boundPlayerId == item.playerId) {
                                        binding.avatarView.setImageBitmap(bitmap)
                                    }
                                }
                            }
                        }
                        is Mode.OtherGameWorld -> {
                            adapter.jobs[item.playerId] = mode.lifecycleScope.launch {
                                // The fetch runs through the job queue instead of directly in the
                                // launched coroutine.
                                mode.coroutineJobQueue.enqueue {
                                    val result = withContext(Dispatchers.Default) {
                                        BitmapUtil.getAvatarImage(mode.context, item.userAccountIdentifier)
                                    }

                                    when(result) {
                                        // On Error nothing is cached or shown, so a later full
                                        // bind starts a new request.
                                        BitmapUtil.AvatarImageRequestResult.Error -> {
                                        }
                                        is BitmapUtil.AvatarImageRequestResult.Success -> {
                                            adapter.bitmaps[item.playerId] = result.bitmap
                                            if (boundPlayerId == item.playerId) {
                                                binding.avatarView.setImageBitmap(result.bitmap)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Items match by playerId and contents by data-class equality, so a change in rank, name, points
 * or account identifier counts as a content change of the same row.
 */
private val DIFF_CALLBACK = object : DefaultPayloadDiffCallback<FireworksTop10Adapter.Top10Player>() {
    override fun areItemsTheSame(
        oldItem: FireworksTop10Adapter.Top10Player,
        newItem: FireworksTop10Adapter.Top10Player
    ): Boolean = oldItem.playerId == newItem.playerId

    override fun areContentsTheSame(
        oldItem: FireworksTop10Adapter.Top10Player,
        newItem: FireworksTop10Adapter.Top10Player
    ): Boolean = oldItem == newItem
}
