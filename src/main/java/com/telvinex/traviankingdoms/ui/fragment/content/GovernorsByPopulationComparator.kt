/*
 * Orders kingdom members by population, largest first.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInfoViewModel

private class GovernorsByPopulationComparator : Comparator<IKingdomInfoViewModel.KingdomMember> {
    /**
     * The arguments are swapped so compareValues sorts descending: populations 500 and 300 put 500
     * first.
     */
    override fun compare(lhs: IKingdomInfoViewModel.KingdomMember, rhs: IKingdomInfoViewModel.KingdomMember) = compareValues(rhs.population, lhs.population)
}
