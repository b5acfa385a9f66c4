package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.enums.MovementType

/**
 * Holds the movement type and the target village of troops
 */
data class TroopsModel(val movementType: MovementType, val villageIdTarget: Int)
