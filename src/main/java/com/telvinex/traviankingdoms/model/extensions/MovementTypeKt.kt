/*
 * Defines two fixed lists of movement types; the per-target list is the total list minus SETTLE
 * and SUPPORT, so every per-target type is also in the total list.
 */
package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.MovementType

public val PER_TARGET_LIMITED_TROOP_MOVEMENT: List<MovementType> = listOf(
	MovementType.ATTACK,
	MovementType.RAID,
	MovementType.SIEGE,
	MovementType.SPY,
)

public val TOTAL_LIMITED_TROOP_MOVEMENT: List<MovementType> = listOf(
	MovementType.ATTACK,
	MovementType.RAID,
	MovementType.SETTLE,
	MovementType.SIEGE,
	MovementType.SPY,
	MovementType.SUPPORT,
)
