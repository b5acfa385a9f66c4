/*
 * Pairs non-null kingdom stats with how many invitations were sent as governor; null stats give
 * null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse

suspend fun combineKingdomStats(stats: GetKingdomStatsResponse?, governorInvitations: List<GroupInvitation>?): Pair<GetKingdomStatsResponse, Int>? {
    return stats?.run {
        // A null invitation list counts as 0, so null invitations yield Pair(stats, 0).
        val invitations = governorInvitations?.count {
            it.invitedAs == Kingdom.KingdomRole.GOVERNOR.role
        } ?: 0
        return Pair(this, invitations)
    }
}
