/*
 * Builds a placeholder KingdomTreaty with -1 in each numeric slot, a zero TravianDate and a null
 * last argument; JvmOverloads also gives Java a no-argument overload that uses BND.
 */
@file:JvmName("KingdomTreatyKt")

package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.KingdomTreaty
import com.telvinex.traviankingdoms.util.TravianDate

/**
 * Creates an empty kingdom treaty with a given [type]
 */
@JvmOverloads
fun createEmptyKingdomTreaty(type: KingdomTreaty.TreatyType = KingdomTreaty.TreatyType.BND): KingdomTreaty {
	return KingdomTreaty(
		-1,
		-1,
		-1,
		type,
		-1,
		TravianDate(0),
		null,
	)
}
