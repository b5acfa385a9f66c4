/*
 * Builds the tabs of the end-of-world statistics card from one GetWorldEndStatsResponse. The three
 * public builder extensions append a fixed number of tabs: three for kingdom rankings, four for
 * player rankings and three for victory points. Each tab's loop index picks its title string and
 * is written into its bundle next to the data. The kingdom and player tabs of one group all get
 * the same top-3 list, so the fragment tells them apart only by that index.
 */
package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.model.gen.Ranking
import com.telvinex.traviankingdoms.model.responses.extensions.getSerializableTop3
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldEndStatsResponse
import com.telvinex.traviankingdoms.ui.fragment.content.EoGKingdomRankingFragment
import com.telvinex.traviankingdoms.ui.fragment.content.EoGPlayerRankingFragment
import com.telvinex.traviankingdoms.ui.fragment.content.EoGWKingdomVictoryPointsContentFragment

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
    0 -> Rkey.Scouting__STRENGTH
    1 -> Rkey.Scouting__OFF_STRENGTH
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
    0 -> Rkey.Scouting__OFF_STRENGTH
    1 -> Rkey.SCOUTING__ATTACKING
    2 -> Rkey.Scouting__STRENGTH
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
    0 -> Rkey.EoG__VICTORY_POINTS_HEADLINE_ONE
    1 -> Rkey.EoG__VICTORY_POINTS_HEADLINE_TWO
    else -> Rkey.EoG__VICTORY_POINTS_HEADLINE_THREE
}

private fun putVictoryPointsArguments(victoryPoint: Ranking?, victoryPointsType: Int, bundle: Bundle) {
    // victoryPoint may be null here, so the fragment must handle a null value under this key.
    bundle.putSerializable("EXTRA_VICTORYPOINTS_DATA", victoryPoint)
    // Unlike the ranking tabs, the index is stored under EXTRA_VICTORYPOINTS_RANK, not
    // EXTRA_TYPE_RANKING.
    bundle.putInt("EXTRA_VICTORYPOINTS_RANK", victoryPointsType)
}
