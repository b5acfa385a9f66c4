/*
 * Shows the fireworks top-10 player ranking scoped to the division in the current game world. The
 * base leaderboard fragment drives loading and list display, while this subclass supplies the help
 * text, its text views and recycler view from the view binding, and the ranking request. After
 * loading, it toggles between the list container and an empty-list message. Every override reads
 * the binding, so the base class may call them only while the view exists.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTop10
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.FrCoFireworksDivisionBinding
import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.enums.RankingType
import com.telvinex.traviankingdoms.model.responses.ranking.GetTop10Response
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseFireworksLeaderboardContentFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FireworksDivisionContentFragment :
    BaseFireworksLeaderboardContentFragment(R.string.FC_groups_help_text_explanation_short) {

    /**
     * Nullable so the fragment drops its reference to the views when they are destroyed.
     */
    private var binding: FrCoFireworksDivisionBinding? = null

    // Only valid between onCreateView and onDestroyView.
    private val requireBinding: FrCoFireworksDivisionBinding
        get() = binding!!

    override fun getDescriptionTextView() = requireBinding.descriptionContent

    override fun getOnePointTextView() = requireBinding.findFireworksText

    override fun getTenPointsTextView() = requireBinding.useFireworksText

    override fun getHundredPointsTextView() = requireBinding.useSuperFireworksText

    override fun getRecyclerView() = requireBinding.top10ListRecyclerView

    /**
     * Switches to the IO dispatcher for the request and returns its result unchanged for the base
     * class to interpret.
     */
    override suspend fun loadTop10(): RequestResult<GetTop10Response> =
        withContext(Dispatchers.IO) {
            TravianController.getRankingController().getTop10(
                RankingType.PLAYER, RankingSubType.FIREWORKS, "division"
            ).execute()
        }

    /**
     * This and onEmptyTop10 set opposite visibilities, so exactly one of the list or the empty
     * message shows.
     */
    override fun onTop10Received() {
        requireBinding.top10ListContainer.visibility = View.VISIBLE
        requireBinding.emptyTop10Text.visibility = View.GONE
    }

    override fun onEmptyTop10() {
        requireBinding.top10ListContainer.visibility = View.GONE
        requireBinding.emptyTop10Text.visibility = View.VISIBLE
    }

    override fun isCurrentGameWorld() = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FrCoFireworksDivisionBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the superclass call, so any accessor used later fails on the non-null
        // assertion instead of touching a destroyed view.
        binding = null
    }
}
