/*
 * A troop count that is either unknown, undefined, or a plain integer.
 */
package com.telvinex.traviankingdoms.ui.compose.reports

internal sealed interface OriginalTroops {
    data object Unknown : OriginalTroops
    data object Undefined : OriginalTroops

    @JvmInline
    value class Default(val troops: Int) : OriginalTroops
}
