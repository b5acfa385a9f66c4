/*
 * Models what the fealty card can show. Available carries point progress toward the next level,
 * and its Active form adds a daily rate and the date of the next level. MaxLevel and Unavailable
 * carry no data. Because every level is sealed, a when over this type can be exhaustive without an
 * else branch.
 */
package com.telvinex.traviankingdoms.ui.compose.fealty

import com.telvinex.traviankingdoms.util.TravianDate

/**
 * Possible states of the fealty level card
 */
sealed interface FealtyLevelState {

    /**
     * Fealty info is available
     */
    sealed interface Available : FealtyLevelState {

        /**
         * Declared on Available so the card can draw level and progress from either subtype
         * without checking which one it is.
         */
        val fealtyLevel: Int
        val currentPoints: Float
        val nextLevelPoints: Int

        /**
         * Fealty points are growing by [pointsPerDay], the next level is reached at [nextLevelAt]
         */
        data class Active(
            override val fealtyLevel: Int,
            val pointsPerDay: Float,
            val nextLevelAt: TravianDate,
            override val currentPoints: Float,
            override val nextLevelPoints: Int,
        ) : Available

        /**
         * Fealty points are not growing
         */
        data class Inactive(
            override val fealtyLevel: Int,
            override val currentPoints: Float,
            override val nextLevelPoints: Int,
        ) : Available
    }

    /**
     * You are already at max fealty level
     */
    object MaxLevel : FealtyLevelState

    /**
     * Fealty system is not available
     */
    object Unavailable : FealtyLevelState
}
