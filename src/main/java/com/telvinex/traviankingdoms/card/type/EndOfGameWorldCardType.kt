/*
 * Shows the end-of-world rankings as a tabbed card built from one GetWorldEndStatsResponse, with
 * three tabbed groups of ranking fragments plus a single prestige fragment. The card's skeleton
 * depends on how many dukes are members of the first victory-points entry. The description is then
 * passed to CardManager.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.card.CardManager
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.Skeleton
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.card.description.tabbedCardDescription
import com.telvinex.traviankingdoms.card.type.base.BaseCardType
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.gen.Ranking
import com.telvinex.traviankingdoms.model.responses.extensions.getSerializableTop3
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndStatsResponse
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.fragment.content.EoGKingdomRankingFragment
import com.telvinex.traviankingdoms.ui.fragment.content.EoGPlayerRankingFragment
import com.telvinex.traviankingdoms.ui.fragment.content.EoGWKingdomVictoryPointsContentFragment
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
            worldEndStats.victoryPoints[0].members.orEmpty()
        else
            emptyList()

        // For example, 3 matching members give dukes = 3 and THREE_FOUR_DUKES, while 0, or 5 and
        // more, fall through to NO_DUKES.
        for (member in items)
            if (member.rights == Kingdom.KingdomRole.DUKE.role)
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
                    addFragments { addVictoryPointsRankings(worldEndStats) }
                }
                addTabbedFragment {
                    setTextId { R.string._kingdoms }
                    addFragments { addKingdomRankings(worldEndStats) }
                }
                addTabbedFragment {
                    setTextId { R.string._players }
                    addFragments { addPlayerRankings(worldEndStats) }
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
        CardManager.showTabbedCard(tabbedCardDescription, this, activity)
    }

}

/*
 * Builds the tabs of the end-of-world statistics card from one GetWorldEndStatsResponse. The three
 * public builder extensions append a fixed number of tabs: three for kingdom rankings, four for
 * player rankings and three for victory points. Each tab's loop index picks its title string and
 * is written into its bundle next to the data. The kingdom and player tabs of one group all get
 * the same top-3 list, so the fragment tells them apart only by that index.
 */

/**
 * Appends three EoGKingdomRankingFragment tabs, all fed from response.kingdoms.
 */
fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addKingdomRankings(response: GetWorldEndStatsResponse) {
    addKingdomRankingFragments(response)
}

/**
 * Appends four EoGPlayerRankingFragment tabs, all fed from response.players.
 */
fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addPlayerRankings(response: GetWorldEndStatsResponse) {
    addPlayerRankingFragments(response)
}

/**
 * Appends three victory-point tabs, one per entry of response.victoryPoints.
 */
fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addVictoryPointsRankings(response: GetWorldEndStatsResponse) {
    addVictoryPointsFragments(response)
}

private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addKingdomRankingFragments(response: GetWorldEndStatsResponse) {
    // The tab count must match the branches of kingdomRankingTitle: indices 0 and 1 have named
    // keys and index 2 falls to the else branch, so a fourth tab would repeat the third tab's
    // title.
    val typeRankingCount = 3
    for (typeRanking in 0 until typeRankingCount) {
        // The lambda runs with a SingleContentFragmentDescription.Builder as receiver, which is
        // passed on as this.
        addFragment(EoGKingdomRankingFragment::class.java) {
            configureKingdomRankingFragment(typeRanking, response, this)
        }
    }
}

private fun configureKingdomRankingFragment(typeRanking: Int, response: GetWorldEndStatsResponse, builder: SingleContentFragmentDescription.Builder) {
    builder.setTextId {
        kingdomRankingTitle(typeRanking)
    }
    builder.configureBundle {
        putKingdomRankingArguments(response, typeRanking, this)
    }
}

/**
 * Index 0 gives the strength title and 1 the offensive strength title; every other value,
 * including 2, returns the raw id in the else branch.
 */
private fun kingdomRankingTitle(typeRanking: Int): Int = when (typeRanking) {
    0 -> R.string.Scouting__STRENGTH
    1 -> R.string.Scouting__OFF_STRENGTH
    else -> 2131957012
}

private fun putKingdomRankingArguments(response: GetWorldEndStatsResponse, typeRanking: Int, bundle: Bundle) {
    // Every kingdom tab stores the identical top-3 list; only EXTRA_TYPE_RANKING, which the player
    // tabs also use, differs between them.
    bundle.putSerializable("EXTRA_KINGDOMRANKING_DATA", response.kingdoms.getSerializableTop3())
    bundle.putInt("EXTRA_TYPE_RANKING", typeRanking)
}

private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addPlayerRankingFragments(response: GetWorldEndStatsResponse) {
    // Indices 0 to 2 have named titles in playerRankingTitle, and index 3 takes the else branch.
    val typeRankingCount = 4
    for (typeRanking in 0 until typeRankingCount) {
        addFragment(EoGPlayerRankingFragment::class.java) {
            configurePlayerRankingFragment(typeRanking, response, this)
        }
    }
}

private fun configurePlayerRankingFragment(typeRanking: Int, response: GetWorldEndStatsResponse, builder: SingleContentFragmentDescription.Builder) {
    builder.setTextId {
        playerRankingTitle(typeRanking)
    }
    builder.configureBundle {
        putPlayerRankingArguments(response, typeRanking, this)
    }
}

private fun playerRankingTitle(typeRanking: Int): Int = when (typeRanking) {
    0 -> R.string.Scouting__OFF_STRENGTH
    1 -> R.string.SCOUTING__ATTACKING
    2 -> R.string.Scouting__STRENGTH
    else -> 2131957056
}

private fun putPlayerRankingArguments(response: GetWorldEndStatsResponse, typeRanking: Int, bundle: Bundle) {
    // As with kingdoms, the same top-3 player list goes into all four tabs, and the index selects
    // the view.
    bundle.putSerializable("EXTRA_PLAYERRANKING_DATA", response.players.getSerializableTop3())
    bundle.putInt("EXTRA_TYPE_RANKING", typeRanking)
}

private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addVictoryPointsFragments(response: GetWorldEndStatsResponse) {
    val typeVictoryPoints = 3
    for (victoryPointsType in 0 until typeVictoryPoints) {
        // null when fewer rankings than tabs are available
        val victoryPoint = if(response.victoryPoints.count() > victoryPointsType) response.victoryPoints[victoryPointsType] else null
        addFragment(EoGWKingdomVictoryPointsContentFragment::class.java) {
            configureVictoryPointsFragment(victoryPointsType, victoryPoint, this)
        }
    }
}

private fun configureVictoryPointsFragment(victoryPointsType: Int, victoryPoint: Ranking?, builder: SingleContentFragmentDescription.Builder) {
    builder.setTextId {
        victoryPointsTitle(victoryPointsType)
    }
    builder.configureBundle {
        putVictoryPointsArguments(victoryPoint, victoryPointsType, this)
    }
}

/**
 * The else branch serves index 2, the last of the three tabs.
 */
private fun victoryPointsTitle(victoryPointsType: Int): Int = when (victoryPointsType) {
    0 -> R.string.EoG__VICTORY_POINTS_HEADLINE_ONE
    1 -> R.string.EoG__VICTORY_POINTS_HEADLINE_TWO
    else -> R.string.EoG__VICTORY_POINTS_HEADLINE_THREE
}

private fun putVictoryPointsArguments(victoryPoint: Ranking?, victoryPointsType: Int, bundle: Bundle) {
    // victoryPoint may be null here, so the fragment must handle a null value under this key.
    bundle.putSerializable("EXTRA_VICTORYPOINTS_DATA", victoryPoint)
    // Unlike the ranking tabs, the index is stored under EXTRA_VICTORYPOINTS_RANK, not
    // EXTRA_TYPE_RANKING.
    bundle.putInt("EXTRA_VICTORYPOINTS_RANK", victoryPointsType)
}
