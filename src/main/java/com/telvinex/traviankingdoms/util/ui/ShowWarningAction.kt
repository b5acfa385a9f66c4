/*
 * Wraps an Action so that it goes through the manager's population warning only while the player
 * has noob protection.
 */
package com.telvinex.traviankingdoms.util.ui

internal class ShowWarningAction(
    private val manager: PopulationWarningManager,
    private val additionalPopulation: Int,
    private val action: Action
) : () -> Unit {
    override fun invoke() {
        // A null player runs the action directly.
        if (manager.player.value?.hasNoobProtection == true) {
            manager.showIfNecessary(additionalPopulation, action)
        } else {
            action.doAction()
        }
    }
}
