/*
 * Shows the fireworks top-10 leaderboard. The base class is handed this screen's text and list
 * views and calls loadTop10 to fetch the ranking on the IO dispatcher, optionally for a game world
 * named in the arguments. onCreate reads that name, onCreateView inflates the binding and fills
 * the header texts, and onDestroyView drops the binding again.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTop10
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.FrCoFireworksTop10Binding
import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.enums.RankingType
import com.telvinex.traviankingdoms.model.responses.ranking.GetTop10Response
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseFireworksLeaderboardContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FireworksTop10ContentFragment : BaseFireworksLeaderboardContentFragment(
    R.string.fws_rch_hs_text
) {

    //
    // Public API
    //
    companion object {
        const val TOP_LIMIT = 8
    }

    //
    // Private variables
    //
    private var _binding: FrCoFireworksTop10Binding? = null
    /**
     * Non-null view of _binding that throws if read before onCreateView or after onDestroyView, so
     * it is valid only while the view exists.
     */
    private val binding get() = _binding!!
    /**
     * Null means the ranking is requested without a world name, and isCurrentGameWorld treats that
     * as the current world.
     */
    private var gameWorldName: String? = null

    //
    // Private API
    //
    private fun initViews() {
        binding.headerDescriptionText.text = Loca.getSpannableString(R.string.coran_tournament_leaderboards_header_descc)
        binding.headerMarksText.text = Loca.getSpannableString(R.string.coran_tournament_leaderboards_header_marks)
    }

    //
    // Override BaseFireworksLeaderboardContentFragment
    //
    override fun getDescriptionTextView(): TextView = binding.descriptionContent

    override fun getOnePointTextView(): TextView = binding.findFireworksText

    override fun getRecyclerView(): RecyclerView = binding.top10ListRecyclerView

    override fun getTenPointsTextView(): TextView = binding.useFireworksText

    override fun getHundredPointsTextView(): TextView = binding.useSuperFireworksText

    // A missing game world name counts as the current game world
    override fun isCurrentGameWorld(): Boolean
        = !(gameWorldName != null && gameWorldName?.lowercase() != (SessionManager.getSelectedGameWorld()?.gameWorldName?.lowercase() ?: ""))

    /**
     * Picks the getTop10 overload by whether a world name is set, for example "com1" is passed
     * through and null uses the two-argument call. It then executes the request off the main
     * thread.
     */
    override suspend fun loadTop10(): RequestResult<GetTop10Response> = withContext(Dispatchers.IO){
        // The property is a mutable var, so it is copied to a local val so the null check and the
        // call see the same value and the smart cast to String works.
        val worldName = gameWorldName
        val request = TravianController
            .getRankingController()
            .let {
                if (worldName != null) {
                    it.getTop10(RankingType.PLAYER, RankingSubType.FIREWORKS, worldName)
                } else {
                    it.getTop10(RankingType.PLAYER, RankingSubType.FIREWORKS)
                }
            }
        return@withContext request.execute()
    }

    //
    // Override BaseContentFragment
    //
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing arguments bundle or missing key leaves the name null, which loads the ranking
        // without a world name.
        gameWorldName = arguments?.getString("gameWorldName")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment returns the root and the framework attaches
        // it.
        _binding = FrCoFireworksTop10Binding.inflate(inflater, container, false)
        // This must run after _binding is assigned, because initViews reads binding and the getter
        // would throw on null.
        initViews()

        val view = binding.root

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding keeps the fragment from holding destroyed views, and any later
        // binding access throws.
        _binding = null
    }
}
