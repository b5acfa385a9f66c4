/*
 * Holds a serializable cell id together with its player, owner and their kingdom ids.
 */
package com.telvinex.traviankingdoms.map.util

import java.io.Serializable

data class Cell (val cellId: Int,
                 val playerId: Int,
                 val playerKingdomId: Int,
                 val owner: Int,
                 val ownerKingdomId: Int): Serializable
