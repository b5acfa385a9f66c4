package com.telvinex.traviankingdoms.model.extensions

import com.telvinex.traviankingdoms.model.gen.Village

/**
 * Resolve the village type from its value. Unknown values at or above the oasis type
 * resolve to oasis, any other unknown value to the given fallback.
 */
@JvmOverloads
fun Village.VillageType.Companion.fromValueWithFallback(type: Int, fallback: Village.VillageType = Village.VillageType.NORMAL): Village.VillageType {
    // Only IllegalArgumentException from fromValue is caught; it marks an unknown value.
    return try {
        Village.VillageType.fromValue(type)
    } catch (e: IllegalArgumentException) {
        return if (type >= Village.VillageType.OASIS.type)
            Village.VillageType.OASIS
        else
            fallback
    }
}
