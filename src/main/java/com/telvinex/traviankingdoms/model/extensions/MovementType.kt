package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.enums.MovementType

/**
 * A list of [MovementType]s for which troop movements are limited per target.
 */
val PER_TARGET_LIMITED_TROOP_MOVEMENT = listOf(MovementType.ATTACK, MovementType.RAID, MovementType.SIEGE, MovementType.SPY)

/**
 * A list of [MovementType]s for which troop movements are limited in total.
 */
val TOTAL_LIMITED_TROOP_MOVEMENT = listOf(MovementType.ATTACK, MovementType.RAID, MovementType.SETTLE, MovementType.SIEGE, MovementType.SPY, MovementType.SUPPORT)
