/*
 * Stores bought premium slots as bits in one Int mask. Each constant owns a different power of
 * two, addFlag ORs its bit in, and hasFlags tests whether it is set.
 */
package com.telvinex.traviankingdoms.connection.controllers.extensions

import kotlin.jvm.JvmStatic

enum class LimitedPremiumFeature(private val bitValue: Int) {
    FIRST_EXTRA_BUILDING_MASTER_SLOT(2),
    SECOND_EXTRA_BUILDING_MASTER_SLOT(4),
    THIRD_EXTRA_BUILDING_MASTER_SLOT(8),
    FIRST_EXTRA_TRADER_SLOT(16),
    SECOND_EXTRA_TRADER_SLOT(32),
    FIRST_EXTRA_CHAMPION_SLOT(64);

    companion object {
        fun addFlag(flags: Int, flag: LimitedPremiumFeature): Int {
            return flags or flag.bitValue
        }

        @JvmStatic
        fun hasFlags(flags: Int, flag: LimitedPremiumFeature): Boolean {
            // Example: flags 6 (2 or 4) tested for THIRD_EXTRA_BUILDING_MASTER_SLOT (8) gives 6
            // and 8 = 0, which is not 8, so the result is false.
            return flags and flag.bitValue == flag.bitValue
        }
    }
}
