/*
 * Decides whether a player may enter a game world by comparing their global prestige with the
 * world's prestige requirement.
 */
@file:JvmName("GameWorldsPagerListViewModelKt")

package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel

import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.model.lobby.gen.PrestigeDetails

internal fun GameWorld.entryRestrictionsMet(prestigeDetails: PrestigeDetails?): Boolean? {
    val required = this.entryRestrictions?.prestige ?: return true // no restrictions
    // A known requirement with unknown prestige gives null, meaning undecided.
    val details = prestigeDetails ?: return null
    // For example, a requirement of 500 with a prestige of 500 gives true, while a prestige of 499
    // gives false.
    return details.globalPrestige >= required.toInt()
}
