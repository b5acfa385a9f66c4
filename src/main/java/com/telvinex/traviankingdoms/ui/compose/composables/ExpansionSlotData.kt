/*
 * Models one expansion slot as either acquired or not yet acquired, and an unacquired slot either
 * with or without a time string. Because the interfaces are sealed, a `when` over them can cover
 * every case.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

sealed interface ExpansionSlotData {
    val requiredCulturePoints: Int
    val slotNumber: Int

    data class Acquired(override val slotNumber: Int, override val requiredCulturePoints: Int) :
        ExpansionSlotData

    /**
     * Only unacquired slots report producedCulturePoints, for comparison with
     * requiredCulturePoints.
     */
    sealed interface NotAcquired : ExpansionSlotData {
        val producedCulturePoints: Int

        data class WithoutTimer(
            override val slotNumber: Int,
            override val producedCulturePoints: Int,
            override val requiredCulturePoints: Int
        ) : NotAcquired

        @Suppress("Unused")
        data class WithTimer(
            override val slotNumber: Int,
            override val producedCulturePoints: Int,
            override val requiredCulturePoints: Int,
            val timeNeeded: String
        ) : NotAcquired
    }
}
