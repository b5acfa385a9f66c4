/*
 * Shows one kingdom's end-of-game victory-point entry: a rank background, points, name, king, an
 * optional viceking and the dukes. onCreate reads the Ranking from the arguments and keeps the
 * members whose rights equal the duke role. onCreateView binds everything except the dukes. Their
 * players are loaded in onStart through one loader per duke, with ids starting at 1. Each finished
 * load adds to the players map and calls updateDukeViews, which waits until every duke's load has
 * finished, then orders the dukes by population and fills the slots.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayer
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.FrEogwKingdomBinding
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Ranking
import com.telvinex.traviankingdoms.ui.custom.popup.EoGKingdomMemberPopup
import com.telvinex.traviankingdoms.ui.fragment.card.overlay.SimpleOverlayFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.util.services.NameService

class EoGWKingdomVictoryPointsContentFragment : BaseContentFragment() {
    /**
     * Read from the arguments; when it is null, onCreateView returns no view.
     */
    private var ranking: Ranking? = null
    /**
     * Stored from the arguments, but the background is chosen from ranking.rank instead.
     */
    private var rank: Int = 0
    /**
     * Starts as the duke members of the ranking and is replaced by a population-sorted copy in
     * updateDukeViews.
     */
    private lateinit var dukes: List<Ranking.Members>
    private lateinit var dukesLoaderManager: LoaderManager
    
    /**
     * Loaded players keyed by player id.
     */
    private val players = mutableMapOf<Int, Player>()

    /**
     * Ids of the duke loaders that have delivered a result; its size is compared with the number
     * of dukes to tell when loading is done.
     */
    private val finishedDukeLoaders = mutableSetOf<Int>()

    private var _binding: FrEogwKingdomBinding? = null
    private val binding: FrEogwKingdomBinding
        get() = _binding!!

    companion object

    private fun updateDukeViews() {
        // Waits until every duke's load has finished; e.g. with 3 dukes and 2 loads finished,
        // nothing is bound yet.
        if (finishedDukeLoaders.size < dukes.size) {
            return
        }

        binding.progressBar.setVisibility(View.GONE)

        // A missing player counts as population 0; e.g. populations 500, 1200 and 800 give the
        // order 1200, 800, 500, so slot 1 holds the most populous duke.
        dukes = dukes.sortedByDescending { duke ->
            players[duke.playerId]?.population ?: 0
        }

        //bind to ui..
        if (dukes.isNotEmpty()) {
            // The first row holds slots 1 and 2 and the second row holds slots 3 and 4; each row
            // is shown only when it has a duke.
            binding.duke1Group.setVisibility(View.VISIBLE)
            binding.bindDuke(1, dukes[0])

            if (dukes.size > 1) {
                binding.bindDuke(2, dukes[1])
            }

            if (dukes.size > 2) {
                binding.duke3Group.setVisibility(View.VISIBLE)
                binding.bindDuke(3, dukes[2])
            }

            if (dukes.size > 3) {
                binding.bindDuke(4, dukes[3])
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dukesLoaderManager = LoaderManager.getInstance(this)

        arguments?.let {
            // A missing argument leaves ranking null and rank 0.
            this.ranking = it.getSerializable("EXTRA_VICTORYPOINTS_DATA") as Ranking?
            this.rank = it.getInt("EXTRA_VICTORYPOINTS_RANK")
        }

        // Null members give an empty list; a member with null rights never equals the duke role.
        dukes = ranking?.members?.filter { member ->
            Kingdom.KingdomRole.DUKE.role.equals(member.rights)
        } ?: emptyList()

    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View? {
        val overlayFragment = SimpleOverlayFragment()
        // The overlay is set before the ranking check, so it is installed even when no view is
        // returned.
        setOverlayFragment(overlayFragment)
        overlayFragment.setActionTextRes(R.string.button_rankings)

        val ranking = ranking ?: return null
        _binding = FrEogwKingdomBinding.inflate(layoutInflater, viewGroup, false)

        val kRank = ranking.rank!!

        // Zero means there is no drawable for this rank, so the layout's own background stays.
        getRankBackground(kRank).let { res ->
            if (res != 0) {
                binding.headerImage.setImageResource(res)
            }
        }

        binding.victoryPoints.setText(ranking.points.toString())
        binding.kingdomName.text = ranking.name

        // All member views are bound only for a positive count; otherwise the members button keeps
        // its layout state.
        if ((ranking.membersCount ?: 0) > 0) {
            val kingdomMembers = ranking.members!!;

            val king = kingdomMembers.first {
                Kingdom.KingdomRole.KING.role.equals(it.rights)
            }

            val viceKing: Ranking.Members? = kingdomMembers.firstOrNull {
                Kingdom.KingdomRole.VICEKING.role.equals(it.rights)
            }

            binding.kingHeroView.showHeroImage(king.playerId)
            // The name arrives later through a UI-thread callback.
            NameService.getPlayerNameWithUIThreadCallback(king.playerId) { _, name, _ ->
                _binding?.kingName?.text = name
            }

            if (viceKing != null) {
                //bind visekönig
                binding.viceKingGroup.visibility = View.VISIBLE
                binding.viceKingHeroView.showHeroImage(viceKing.playerId)
                NameService.getPlayerNameWithUIThreadCallback(viceKing.playerId) { _, name, _ ->
                    _binding?.viceKingName?.text = name
                }
            }

            //bind dukes!
            if (dukes.isNotEmpty()) {
                // The progress indicator stays visible until updateDukeViews has all duke players
                // and hides it.
                binding.progressBar.visibility = View.VISIBLE
            }
            
            binding.showAllButton.isEnabled = true
            binding.showAllButton.setOnClickListener {
                EoGKingdomMemberPopup(ranking, view, this).showWithAnimation()
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // Loader ids by duke position, 1 to 4; onStop releases the same ids.
        val indices = listOf(1,2,3,4);

        dukes.mapIndexed { index, member ->
            dukesLoaderManager.initLoader(indices[index], null, object : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
                override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
                    finishedDukeLoaders.add(loader.id)
                    data?.let {
                        if (it.isNotEmpty()) {
                            val player = it[0]
                            players[player.playerId] = player
                        }
                    }
                    // Called after every result, including null or empty ones, but it binds
                    // nothing until every duke loader has finished.
                    updateDukeViews()
                }

                override fun onCreateLoader(i: Int, bundle: Bundle?): Loader<List<Player>> {
                    // Each loader fetches one duke's player from the cache controller; member is
                    // the duke captured at this list position.
                    return TravianController.getCacheController().getPlayer(member.playerId)
                }
            })
            
        }

    }

    override fun onStop() {
        super.onStop()

        // Same ids as those assigned in onStart.
        dukesLoaderManager.destroyLoader(1)
        dukesLoaderManager.destroyLoader(2)
        dukesLoaderManager.destroyLoader(3)
        dukesLoaderManager.destroyLoader(4)
    }
}
