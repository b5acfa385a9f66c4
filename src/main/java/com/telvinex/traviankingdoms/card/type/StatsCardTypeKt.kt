/*
 * Adds one ranking page to a tab's fragment list. The public addRankingFragment delegates to a
 * private helper that registers a StatisticsContentFragment, sets its title from the given string
 * id and fills its arguments bundle with the ranking type and subtype.
 */
@file:JvmName("StatsCardTypeKt")

package com.telvinex.traviankingdoms.card.type

import android.os.Bundle
import androidx.annotation.StringRes
import com.telvinex.traviankingdoms.card.description.SingleContentFragmentDescription
import com.telvinex.traviankingdoms.card.description.TabbedFragmentDescription
import com.telvinex.traviankingdoms.model.enums.RankingSubType
import com.telvinex.traviankingdoms.model.enums.RankingType
import com.telvinex.traviankingdoms.ui.fragment.content.StatisticsContentFragment

fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addRankingFragment(rankingType: RankingType, rankingSubType: RankingSubType, @StringRes rankingTitle: Int) {
    addStatisticsFragment(rankingType, rankingSubType, rankingTitle)
}

private fun TabbedFragmentDescription.Builder.ContentFragmentDescriptionListBuilder.addStatisticsFragment(type: RankingType, subtype: RankingSubType, @StringRes titleId: Int) {
    addFragment(StatisticsContentFragment::class.java) { buildStatisticsFragment(titleId, type, subtype, this) }
}

/**
 * For example, addRankingFragment(KINGDOM, SIZE, R.string.GenericSize) yields a page titled
 * GenericSize whose bundle holds EXTRA_RANKING_TYPE KINGDOM and EXTRA_RANKING_SUBTYPE SIZE.
 */
private fun buildStatisticsFragment(titleId: Int, type: RankingType, subType: RankingSubType, singleContentFragment: SingleContentFragmentDescription.Builder) {
    with(singleContentFragment) {
        setTextId { getStatisticsTitle(titleId) }
        configureBundle { putRankingArguments(type, subType, this) }
    }
}

/**
 * Returns its argument unchanged, which lets setTextId take the id through a lambda that captures
 * titleId.
 */
@StringRes
private fun getStatisticsTitle(titleId: Int) = titleId

private fun putRankingArguments(type: RankingType, subType: RankingSubType, argumentsBundle: Bundle) {
    argumentsBundle.putSerializable("EXTRA_RANKING_TYPE", type)
    argumentsBundle.putSerializable("EXTRA_RANKING_SUBTYPE", subType)
}
