/*
 * Declares nullable CacheRequest flows for champions, and for villages and players by id.
 */
package com.telvinex.traviankingdoms.data

import kotlinx.coroutines.flow.Flow

interface GameWorldDataRepository {

    val ownChampionCollection: Flow<CacheRequest?>
    fun getVillage(villageId: Int): Flow<CacheRequest?>

    fun getPlayer(playerId: Int): Flow<CacheRequest?>
}
