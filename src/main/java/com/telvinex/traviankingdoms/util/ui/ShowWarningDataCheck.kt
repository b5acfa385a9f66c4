/*
 * Returns true once data is loaded, or earlier if the player is known to be unprotected. A null
 * player needs loaded data.
 */
package com.telvinex.traviankingdoms.util.ui

private class ShowWarningDataCheck(
    private val manager: PopulationWarningManager
) : () -> Boolean {
    override fun invoke(): Boolean = manager.dataLoaded.value || manager.player.value?.hasNoobProtection == false
}
