/*
 * Works like ShowWarningAction but for a plain function. Protected players go through
 * showIfNecessary, and all others run it at once.
 */
package com.telvinex.traviankingdoms.util.ui

private class ShowWarningFunctionAction(
    private val manager: PopulationWarningManager,
    private val additionalPopulation: Int,
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // A null player counts as unprotected.
        if (manager.player.value?.hasNoobProtection == true) {
            manager.showIfNecessary(additionalPopulation, action)
        } else {
            action.invoke()
        }
    }
}
