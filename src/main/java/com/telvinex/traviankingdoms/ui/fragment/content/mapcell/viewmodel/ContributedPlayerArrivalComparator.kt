/*
 * Orders contributed players by arrivalTime, earliest first, so that sorting with it lists them in
 * arrival order; players with equal times compare as equal.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel

import com.telvinex.traviankingdoms.ui.compose.robbercamp.RobberCampRallyScreenPlayer

class ContributedPlayerArrivalComparator: Comparator<RobberCampRallyScreenPlayer.ContributedPlayer> {

    override fun compare(lhs: RobberCampRallyScreenPlayer.ContributedPlayer,
                         rhs: RobberCampRallyScreenPlayer.ContributedPlayer) = compareValues(lhs.arrivalTime, rhs.arrivalTime)

}
