/*
 * Exposes a Player's isInstantAccount value as a plain Boolean through its boolean property.
 */
package com.telvinex.traviankingdoms.model.lobby.extensions

import com.telvinex.traviankingdoms.model.lobby.gen.Player

fun Player.isInstantAccount(): Boolean = this.isInstantAccount.boolean
