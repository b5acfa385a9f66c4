/*
 * Declares nullable CacheRequest flows for champions, and for villages and players by id.
 */
package com.telvinex.traviankingdoms.data

import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import kotlinx.coroutines.flow.Flow

interface GameWorldDataRepository {

    val ownChampionCollection: Flow<List<Champion>?>
    fun getVillage(villageId: Int): Flow<List<Village>?>

    fun getPlayer(playerId: Int): Flow<List<Player>?>
}
