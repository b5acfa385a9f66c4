/*
 * Shows a paged ranking list whose rows are filled lazily from the server. The owner calls
 * setMaxCount with the total number of entries and then markDataLoaded, which makes getCount
 * report rows. When getView meets a position with nothing stored, it marks nearby keys with empty
 * placeholder rankings and requests a window of rankings around that position. Responses are
 * stored by rank in rankingsByIndex and the list is redrawn. Entries that need a kingdom name are
 * stored with whatever name NameService returns at once, and the name callback schedules a delayed
 * redraw. A total of zero shows a single "no ranking" message row instead.
 */
package com.telvinex.traviankingdoms.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getRanking
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.databinding.CellStatisticsBinding
import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.enums.RankingType
import com.telvinex.traviankingdoms.model.extensions.createEmptyRanking
import com.telvinex.traviankingdoms.model.gen.Ranking
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankingResponse
import com.telvinex.traviankingdoms.ui.adapter.viewholder.StatisticsViewHolder
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.services.NameService

class StatisticsAdapter(context: Context, private val rankingType: RankingType,
                        private val rankingSubtype: RankingSubType) : BaseAdapter() {

    private val context: Context
    /**
     * Until this is true getCount is 0, so setMaxCount alone shows nothing.
     */
    private var dataLoaded: Boolean = false
    private var maxCount: Int = 0
    /**
     * Keyed by list position and holding both placeholders and received rankings; any present key
     * stops getView from requesting that row again.
     */
    private val rankingsByIndex = HashMap<Int, Ranking>()

    init {
        this.context = context
    }

    override fun getView(position: Int, view: View?, viewGroup: ViewGroup): View? {
        var nullableView = view

        // Load data if we haven't.
        if (maxCount > 0 && !this.rankingsByIndex.containsKey(position)) {
            // Page of the row: position 37 gives page 3. The request then covers max(0, (3-1)*10)
            // = 20 up to min((3+1)*10, maxCount-1), which is 40 for a total of 100, because the
            // buffer divided by the page size is 1.
            val indexedPosition = position / PAGINATION_LIMIT
            val rankings = HashMap<Int, Ranking>()

            // Check surrounding rows as well
            for (idx in (-PAGINATION_LIMIT_BUFFER until PAGINATION_LIMIT_BUFFER + 1)) {
                // Keys run from the page start - 10 to the page start + 10, so page 3 gives 20
                // to 40; negative keys and keys at or past maxCount are skipped.
                val newIdx = indexedPosition * PAGINATION_LIMIT + idx

                if (newIdx < 0 || newIdx >= maxCount) {
                    continue
                }

                val clampedIdx = 0.coerceAtLeast(newIdx).coerceAtMost(maxCount - 1)
                if (!rankingsByIndex.containsKey(clampedIdx)) {
                    val emptyRanking = createEmptyRanking()
                    // Each placeholder carries its key as listIndex so it can be drawn before a
                    // real ranking arrives.
                    emptyRanking.listIndex = clampedIdx
                    rankings[clampedIdx] = emptyRanking
                }
            }

            // Mark all surrounding
            rankingsByIndex.putAll(rankings)


            // Start fetching
            TravianController.getRankingController().getRanking(
                    0.coerceAtLeast((indexedPosition - (PAGINATION_LIMIT_BUFFER / PAGINATION_LIMIT)) * PAGINATION_LIMIT),
                    ((indexedPosition + (PAGINATION_LIMIT_BUFFER / PAGINATION_LIMIT)) * PAGINATION_LIMIT).coerceAtMost(maxCount - 1),
                    rankingType,
                    rankingSubtype)?.executeAsync(object : SimpleRequestListener<GetRankingResponse>() {
                override fun onResponse(response: GetRankingResponse) {
                    for (ranking in response.results) {
                        // Received rankings are keyed by rank, and a ranking with no rank goes
                        // under -1, which no row position asks for.
                        ranking.listIndex = ranking.rank ?: -1

                        // Name kingdom member's kingdom
                        val kingdomId = ranking.kingdomId
                        // Only kingdom members (id above 0) that have no tag need their kingdom
                        // name looked up.
                        if (kingdomId != null && kingdomId > 0 && ranking.kingdomTag == null) {
                            (ranking.listIndex ?: -1).also {
                                // Stores a copy whose kingdomName is the name returned right away,
                                // which may be null; when the lookup finishes, onKingdomNameLoaded
                                // schedules a redraw.
                                rankingsByIndex[it] = ranking.copy(
                                        kingdomName = NameService.getKingdomName(kingdomId,
                                                callback = { id: Int, name: String, fromDatabase: Boolean ->
                                                    onKingdomNameLoaded(ranking,
                                                            this@StatisticsAdapter,
                                                            id,
                                                            name,
                                                            fromDatabase)
                                                })?.name
                                ) // Temporarily add the ranking while we fetch the name
                            }
                        } else {
                            rankingsByIndex[ranking.listIndex ?: -1] = ranking
                        }
                    }

                    // Redraws once after the whole batch is stored, so placeholders at matching
                    // ranks are replaced together.
                    notifyDataSetChanged()
                }
            })
        }

        val inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

        // Create a new view if necessary
        if (maxCount == 0) {
            // Inflated fresh on each call and left without a tag, so the bind below is skipped and
            // this view is never reused as a statistics row.
            val view = inflater.inflate(R.layout.cell_list_empty, viewGroup, false)
            view.findViewById<TextView>(R.id.cell_list_empty_message)!!.setText(Loca.getString(R.string.generic_no_ranking))

            nullableView = view
        } else if (nullableView == null || nullableView.tag == null) {
            // A view without a tag, such as the empty-message cell, is replaced with a statistics
            // cell.
            val binding = CellStatisticsBinding.inflate(inflater, viewGroup, false)
            binding.root.tag = StatisticsViewHolder(binding)
            // The holder is bound below with rankingsByIndex[position], which is null for rows
            // that have nothing stored yet.
            nullableView = binding.root
        }

        // Fill the view
        (nullableView?.tag as StatisticsViewHolder?)?.bind(rankingType,
                rankingSubtype,
                rankingsByIndex[position])

        return nullableView
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        if (!dataLoaded) {
            return 0
        } else {
            val maxCount = this.maxCount
            // A total of zero still gives one row, the no-ranking message.
            return if (maxCount == 0) 1 else maxCount
        }
    }

    override fun getItem(position: Int): Ranking? {
        if (maxCount == 0) {
            return null
        }

        // Null for unseen positions; placeholders are returned the same way as received rankings.
        return if (rankingsByIndex.containsKey(position)) {
            rankingsByIndex[position]
        } else {
            null
        }
    }

    /**
     * Call after setMaxCount, since only this method redraws the list.
     */
    fun markDataLoaded() {
        dataLoaded = true
        notifyDataSetChanged()
    }

    fun setMaxCount(count: Int) {
        // Does not redraw by itself.
        maxCount = count
    }

    private companion object {

        const val PAGINATION_LIMIT = 10
        const val PAGINATION_LIMIT_BUFFER = 10

        /**
         * The name and its source are ignored. A callback for the ranking's own kingdom id
         * schedules one redraw 500 ms later, and any other id does nothing.
         */
        fun onKingdomNameLoaded(ranking: Ranking, adapter: StatisticsAdapter, kingdomId: Int, name: String, fromDatabase: Boolean) {
            if (kingdomId == ranking.kingdomId) {
                TravianApplication.postDelayed({ notifyAdapterChanged(adapter) }, 500)
            }
        }

        fun notifyAdapterChanged(adapter: StatisticsAdapter) {
            adapter.notifyDataSetChanged()
        }

    }
}
