/*
 * Holds a model player's id and messaging-ban fields. The secondary constructor copies them from
 * the model player.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel

import com.telvinex.traviankingdoms.model.gen.Player as ModelPlayer

internal data class Player(
        private val playerId: Int,
        val bannedFromMessaging: Long?,
        val isBannedFromMessaging: Boolean,
) {

    /**
     * A null ban flag on the model becomes false, so isBannedFromMessaging is never null.
     */
    constructor(player: ModelPlayer) : this(
            playerId = player.playerId,
            bannedFromMessaging = player.bannedFromMessaging,
            isBannedFromMessaging = player.isBannedFromMessaging ?: false,
    )

}
