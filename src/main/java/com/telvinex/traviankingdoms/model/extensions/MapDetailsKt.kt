/*
 * Turns a value that is either an integer-keyed map or a list into one map: null gives an empty
 * map, and a list [a, b] becomes {0=a, 1=b}.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.MapDetails

public fun MapDetails.IntegerPlayersWithTroopsMapOrPlayersWithTroopsList?.getMapValue(): Map<Int, MapDetails.PlayersWithTroops> {
	return when {
		this == null -> emptyMap()
		isIntegerPlayersWithTroopsMap -> asIntegerPlayersWithTroopsMap
		else -> asPlayersWithTroopsList.mapIndexed { index, playersWithTroops ->
			index to playersWithTroops
		}.toMap()
	}
}
