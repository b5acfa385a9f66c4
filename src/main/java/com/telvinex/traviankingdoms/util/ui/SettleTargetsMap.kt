package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.model.enums.MovementType

/**
 * Maps the moving troops of one village to the ids of the villages their settlers are heading for.
 * Troops without a movement arrive as null models and are skipped; a list that has not loaded yet
 * gives an empty set.
 */
class SettleTargetsMap : suspend (List<TroopsModel?>?) -> HashSet<Int> {
    override suspend fun invoke(troops: List<TroopsModel?>?): HashSet<Int> {
        return troops?.filterNotNull()
            ?.filter { it.movementType == MovementType.SETTLE }
            ?.map { it.villageIdTarget }
            ?.toHashSet() ?: hashSetOf()
    }
}
