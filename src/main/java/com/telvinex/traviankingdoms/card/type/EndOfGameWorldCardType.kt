/*
 * Shows the end-of-world rankings as a tabbed card built from one GetWorldEndStatsResponse, with
 * three tabbed groups of ranking fragments plus a single prestige fragment. The card's skeleton
 * depends on how many dukes are members of the first victory-points entry. The description is then
 * passed to CardManager.
 */
package com.telvinex.traviankingdoms.card.type

import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndStatsResponse
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.EofGWPrestigeFragment

/**
 * Card type for the end of the game world.
 */
class EndOfGameWorldCardType(private val worldEndStats: GetWorldEndStatsResponse) : BaseCardType() {
    /**
     * Calculates the skeleton to use for the victory ranking.
     *
     * This depends on the number of dukes participating in the win.
     *
     * @return The skeleton to use to display the victory ranking.
     */
    private fun getVictoryPointsSkeleton(): Skeleton {
        // Counts members of the first victory-points entry whose rights equal the duke role; an
        // empty victoryPoints list yields no members and so NO_DUKES.
        var dukes = 0

        val items = if (!worldEndStats.victoryPoints.isEmpty())
            worldEndStats.victoryPoints[0].members
        else
            emptyList()

        // For example, 3 matching members give dukes = 3 and THREE_FOUR_DUKES, while 0, or 5 and
        // more, fall through to NO_DUKES.
        for (member in items)
            if (member.rights == Kingdom.KingdomRole.DUKE.getRole())
                dukes++

        return when (dukes) {
            in 1..2 -> Skeleton.EOGW_VICTORY_POINTS_ONE_TWO_DUKES
            in 3..4 -> Skeleton.EOGW_VICTORY_POINTS_THREE_FOUR_DUKES
            else -> Skeleton.EOGW_VICTORY_POINTS_NO_DUKES
        }
    }

    fun show(activity: AbstractTravianActivity) {
        val tabbedCardDescription = tabbedCardDescription {
            setHeaderTextId { R.string._endgame_rank_title }
            addFragments {
                addTabbedFragment {
                    setTextId { R.string._endgame_rank_categoryPlayers }
                    // this@addFragments hands this tab's builder receiver to the helper, along
                    // with the full stats.
                    addFragments { addVictoryPointsRankings(this@addFragments, worldEndStats) }
                }
                addTabbedFragment {
                    setTextId { R.string._kingdoms }
                    addFragments { addKingdomRankings(this@addFragments, worldEndStats) }
                }
                addTabbedFragment {
                    setTextId { R.string._players }
                    addFragments { addPlayerRankings(this@addFragments, worldEndStats) }
                }
                addSingleFragment(EofGWPrestigeFragment::class.java) {
                    setTextId { R.string._endgame_rank_categoryPrestige }
                    // Only the prestige part of the stats goes into the bundle, under a literal
                    // string key.
                    configureBundle { putSerializable("EXTRA_PRESTIGE_DATA", worldEndStats.prestige) }
                }
            }
            // The skeleton comes from getVictoryPointsSkeleton, using the same stats that the tabs
            // display.
            setSkeleton { getVictoryPointsSkeleton() }
        }
        CardManager.instance.showTabbedCard(tabbedCardDescription, this, activity)
    }

}
