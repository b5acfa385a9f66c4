/*
 * Shows a kingdom hierarchy change notification as a list with one entry per payload, each listing
 * its players with role, reason, time and kingdom. onCreate reads and checks the notification
 * argument and builds its payload. onCreateView sets up the adapter and submits the entries, which
 * stay in the loading state until their data is known. onStart fetches missing player names and
 * hero avatars on a background coroutine and resubmits the list on the main thread after each
 * payload, while onStop cancels that work. The two player maps live as long as the fragment, so a
 * restart fetches only players that are still unresolved.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.databinding.FrCoKingdomHierarchyChangeBinding
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.extensions.NotificationTypes
import com.telvinex.traviankingdoms.model.extensions.createPayloadObject
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.Notifications
import com.telvinex.traviankingdoms.modules.notifcations.payload.KingdomChangeNotificationPayload
import com.telvinex.traviankingdoms.ui.adapter.KingdomHierarchyChangeAdapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.ui.custom.hero.HeroImageFactory
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.ui.BitmapCache
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

class KingdomHierarchyChangeContentFragment: BaseContentFragment() {

    private var _binding: FrCoKingdomHierarchyChangeBinding? = null
    private lateinit var notification: Notifications
    private lateinit var payload: KingdomChangeNotificationPayload

    /**
     * Valid only between onCreateView and onDestroyView, which clears _binding.
     */
    private val binding get() = _binding!!

    private lateinit var adapter: KingdomHierarchyChangeAdapter
    private var loadJob: Job? = null
    private lateinit var coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue

    /**
     * Filled by the load coroutine; while a player's id is missing here, that player's entry stays
     * in the loading state.
     */
    private val playerNames: MutableMap<Int, NameService.Name.Player> = ConcurrentHashMap()
    /**
     * Only bitmaps that were created are stored, so a player whose bitmap came back null is tried
     * again on the next onStart.
     */
    private val playerAvatars: MutableMap<Int, Bitmap> = ConcurrentHashMap()

    /**
     * Renders the face as a square whose side is the grid_item_size_eogw_hero dimension and stores
     * a successful result in the memory cache under HeroImage: plus the player id; returns null
     * when no image could be made.
     */
    private fun loadHeroBitmap(heroFace: HeroFace): Bitmap? {
        val size = requireContext().resources.getDimensionPixelSize(R.dimen.grid_item_size_eogw_hero)
        val faceWrapper = HeroImageFactory.HeroFaceImpl(heroFace)

        val image = HeroImageFactory.createFaceBitmap(context, faceWrapper, Point(size, size))
        if (image != null) {
            val key = "HeroImage:${heroFace.playerId}"
            BitmapCache.addBitmapToMemoryCache(key, image)
        }
        return image

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing bundle or a missing notification key fails at once with IllegalStateException.
        val args = checkNotNull(arguments) { "arguments must be set" }
        check(args.containsKey("notification")) { "notification must be given as an argument" }
        // API 33 and later use the typed getSerializable overload; older releases only have the
        // deprecated untyped one.
        notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            args.getSerializable("notification", Notifications::class.java) as Notifications
        }
        else {
            @Suppress("DEPRECATION")
            args.getSerializable("notification") as Notifications
        }

        // Accepts only integer types that appear among the kingdom change notifications; anything
        // else throws IllegalArgumentException naming the allowed types.
        if (!notification.type.isInteger || NotificationTypes.kingdomChangeNotifications.none { it.type == notification.type.asInteger }) {
            val list = NotificationTypes.kingdomChangeNotifications.map { it.toString() }.reduce { acc, s -> "$acc, $s" }
            throw IllegalArgumentException("notification type must be one of $list")
        }

        @Suppress("unchecked_cast")
        payload = notification.createPayloadObject(KingdomChangeNotificationPayload::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FrCoKingdomHierarchyChangeBinding.inflate(inflater, container, false)

        // Must be set before submitItems runs, because submitItems submits straight to this
        // adapter.
        adapter = KingdomHierarchyChangeAdapter(NotificationType.fromValue(notification.type.asInteger), ::onPlayerClick)

        binding.root.apply {
            adapter = this@KingdomHierarchyChangeContentFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = DefaultItemAnimator()
        }

        // On first creation nothing is resolved, so every entry shows as loading; when the view is
        // recreated, the maps already fill in resolved players.
        submitItems()

        // onStart's coroutine uses this queue, and onStart runs after onCreateView, so the
        // lateinit is set before it is needed.
        coroutineCacheLoaderQueue = CoroutineCacheLoaderQueue(lifecycleScope, 100, LoaderManager.getInstance(this))
        return binding.root

    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onStart() {
        super.onStart()

        loadJob = lifecycleScope.launch(Dispatchers.Default) {
            // This loop variable shadows the payload field, so inside the loop it means one
            // payload entry.
            for (payload in payload.payloads) {
                for (player in payload.player) {
                    if (!playerNames.containsKey(player.id)) {
                        val playerName = NameService.getPlayerName(player.id)
                        playerNames[player.id] = playerName
                    }
                    if (!playerAvatars.containsKey(player.id)) {
                        val heroFace = coroutineCacheLoaderQueue.loadHeroFace(player.id)
                        val heroBitmap = loadHeroBitmap(heroFace)
                        if (heroBitmap != null) {
                            playerAvatars[player.id] = heroBitmap
                        }
                    }
                }

                // Launched as a child of loadJob, so cancelling in onStop also drops pending UI
                // updates.
                launch(Dispatchers.Main) {
                    submitItems()
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()

        loadJob?.cancel()
        // Resolved players stay in the maps, so the next onStart skips them.
        loadJob = null
    }

    private fun onPlayerClick(playerId: Int) {
        openPlayerInfoCard(PlayerId(playerId))
    }

    // An entry stays in the loading state until every player's name and avatar are known.
    private fun submitItems() {
        // Each entry uses its payload index. For example, with two payloads where only the second
        // has a player without an avatar, the first is Loaded and the second Loading.
        adapter.submitList(payload.payloads.mapIndexed { index, p ->
            return@mapIndexed if (p.player.any { !playerNames.containsKey(it.id) || !playerAvatars.containsKey(it.id) }) {
                KingdomHierarchyChangeAdapter.ViewModel.Loading(index, p.time)
            }
            else {
                KingdomHierarchyChangeAdapter.ViewModel.Loaded(index, p.player.map {
                    KingdomHierarchyChangeAdapter.ViewModel.Loaded.Player(
                        it.id,
                        playerNames[it.id]!!.let { name -> if (name.isDeleted) getString(R.string.player_deleted) else name.name },
                        it.role,
                        playerAvatars[it.id]
                    )
                }, p.reason, p.time, p.kingdom)
            }
        })
    }

    companion object
}
