/*
 * Turns a nullable map-or-list of players with troops into one Int-keyed map.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.MapDetails

fun MapDetails.IntegerPlayersWithTroopsMapOrPlayersWithTroopsList?.getMapValue(): Map<Int, MapDetails.PlayersWithTroops> =
        when {
            this == null -> emptyMap()
            isIntegerPlayersWithTroopsMap() -> asIntegerPlayersWithTroopsMap
            else -> asPlayersWithTroopsList.mapIndexed { i, troops -> i to troops }.toMap()
        }
