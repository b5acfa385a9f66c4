/*
 * Boolean check on the shared PopulationWarningManager, passing once data has loaded or the player
 * is known to lack noob protection.
 */
package com.telvinex.traviankingdoms.util.ui

class NoobProtectionWarningCheck(
    private val manager: PopulationWarningManager
) : () -> Boolean {
    override fun invoke(): Boolean =
        manager.dataLoaded.value || manager.player.value?.hasNoobProtection == false
}
