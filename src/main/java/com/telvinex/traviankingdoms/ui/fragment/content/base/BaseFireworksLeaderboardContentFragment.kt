/*
 * Shows a fireworks top-player leaderboard. Subclasses supply the views, the loading call and
 * whether the ranking belongs to the current game world, while this class fills the point
 * descriptions, builds the adapter and loads data on every start. onViewCreated must run before
 * the start coroutine submits a list, since it creates the queues and adapter and wires the
 * RecyclerView. onStop releases the adapter and cancels any load in flight, and tapping a row
 * opens that player's info card.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.connection.util.CoroutineJobQueue
import com.telvinex.traviankingdoms.model.gen.Ranking
import com.telvinex.traviankingdoms.model.responses.ranking.GetTop10Response
import com.telvinex.traviankingdoms.ui.adapter.FireworksTop10Adapter
import com.telvinex.traviankingdoms.ui.adapter.base.DefaultItemAnimator
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

abstract class BaseFireworksLeaderboardContentFragment(
    private val descriptionResId: Int,
) : BaseContentFragment() {

    private lateinit var lManager: LoaderManager
    private lateinit var coroutineJobQueue: CoroutineJobQueue
    private lateinit var coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue
    private lateinit var top10Adapter: FireworksTop10Adapter
    /**
     * Kept so onStop can cancel a load still running; a fresh job is launched on each start.
     */
    private var loadJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created in onCreate, so it exists before onViewCreated builds the cache loader queue on
        // top of it.
        lManager = LoaderManager.getInstance(this)
    }

    override fun onStart() {
        super.onStart()
        loadJob = lifecycleScope.launch(Dispatchers.Main) {
            val result = loadTop10()
            // Both error kinds end the load silently, leaving the list as it was. The cast below
            // assumes every other result is Success.
            if (result is RequestResult.Error || result == RequestResult.GlobalError) {
                return@launch
            }

            result as RequestResult.Success

            val response = result.response as GetTop10Response

            // An empty top list calls onEmptyTop10 and stops there, even when the response carries
            // the player's own ranking.
            if (response.top10.isEmpty()) {
                onEmptyTop10()
                return@launch
            }
            onTop10Received()
            val players: MutableList<Ranking> = response.top10.toMutableList()
            // When present, the player's own ranking is appended after the top entries, adding one
            // row.
            if (response.own != null) {
                players.add(response.own)
            }

            val validPlayers: MutableList<Ranking> = ArrayList<Ranking>()

            players.forEach {
                // Keeps only rows with a positive playerId and a name; a null id counts as 0 and
                // is dropped. This is why playerId!! below cannot fail.
                if ((it.playerId ?: 0) > 0 && it.playerName != null) {
                    validPlayers += it
                }
            }

            top10Adapter.submitList(
                validPlayers.map {
                    // The displayed rank is rank plus one, so a rank of 0 shows as 1. rank!!
                    // throws on a null rank, while missing points and account identifiers default
                    // to 0.
                    FireworksTop10Adapter.Top10Player(
                        it.playerId!!,
                        it.rank!! + 1,
                        it.playerName ?: "",
                        it.points ?: 0,
                        it.userAccountIdentifier ?: 0
                    )
                }
            )
        }
    }

    override fun onStop() {
        super.onStop()

        // Released on every stop; onStart reuses the same adapter, which onViewCreated created.
        top10Adapter.cancelJobs()
        loadJob?.cancel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getDescriptionTextView().text = Loca.getSpannableString(descriptionResId)
        // Each description receives its amount through the "pointsAmount" placeholder.
        getOnePointTextView().text = Loca.getSpannableString(R.string.fireworks_points_one_description, "pointsAmount", 1)
        getTenPointsTextView().text = Loca.getSpannableString(R.string.fireworks_points_ten_description, "pointsAmount", 10)
        getHundredPointsTextView().text = Loca.getSpannableString(R.string.fireworks_points_hundred_description, "pointsAmount", 100)

        coroutineJobQueue = CoroutineJobQueue(lifecycleScope, 100)
        coroutineCacheLoaderQueue = CoroutineCacheLoaderQueue(coroutineJobQueue, lManager)

        // Current-world rows load through the cache loader queue, while other worlds use the plain
        // job queue and need a context.
        val mode = if (isCurrentGameWorld()) {
            FireworksTop10Adapter.Mode.CurrentGameWorld(coroutineCacheLoaderQueue, lifecycleScope)
        } else {
            FireworksTop10Adapter.Mode.OtherGameWorld(coroutineJobQueue, lifecycleScope, requireContext())
        }

        top10Adapter = FireworksTop10Adapter(mode) { openPlayerInfoCard(PlayerId(it.playerId)) }

        getRecyclerView().run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = top10Adapter
            itemAnimator = DefaultItemAnimator()
        }
    }

    open fun onEmptyTop10() {}

    open fun onTop10Received() {}

    abstract fun getDescriptionTextView(): TextView

    abstract fun getOnePointTextView(): TextView

    abstract fun getTenPointsTextView(): TextView

    abstract fun getHundredPointsTextView(): TextView

    abstract fun getRecyclerView(): RecyclerView

    /**
     * Called from onStart's coroutine on the Main dispatcher; its result decides between
     * onEmptyTop10 and the filtered list.
     */
    abstract suspend fun loadTop10(): RequestResult<GetTop10Response>

    /**
     * Chooses the adapter mode in onViewCreated.
     */
    abstract fun isCurrentGameWorld(): Boolean
}
