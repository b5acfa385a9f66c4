/*
 * Exposes game-world data as flows. Every property read or method call builds a request through
 * the request extension helpers, wraps it in a CacheRequestLiveData bound to the injected context,
 * IO dispatcher and scope, and turns that LiveData into a Flow with asFlow. Nothing is cached
 * between calls, so each access yields an independent flow.
 */
package com.telvinex.traviankingdoms.data

import android.content.Context
import androidx.lifecycle.asFlow
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerRequest
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillageRequest
import com.telvinex.traviankingdoms.connection.controllers.extensions.getHeroItemCollectionRequest
import com.telvinex.traviankingdoms.connection.controllers.extensions.getOwnChampionCollectionRequest
import com.telvinex.traviankingdoms.livedata.CacheCollectionRequest
import com.telvinex.traviankingdoms.livedata.CacheRequestLiveData
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Village
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class DefaultGameWorldDataRepository(
    private val applicationContext: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val coroutineScope: CoroutineScope,
) :
    GameWorldDataRepository {

    /**
     * Shared by every member, so all flows use the same context, dispatcher and scope.
     */
    private fun <D : CacheModel> createFlow(request: CacheCollectionRequest): Flow<List<D>> {
        return CacheRequestLiveData<D>(applicationContext, ioDispatcher, coroutineScope, request).asFlow()
    }

    /**
     * As a getter rather than a stored value, each read creates a new LiveData and flow, and two
     * reads do not share one source.
     */
    override val ownChampionCollection: Flow<List<Champion>>
        get() = createFlow(getOwnChampionCollectionRequest())

    override fun getVillage(villageId: Int): Flow<List<Village>> {
        return createFlow(getVillageRequest(villageId))
    }

    override fun getPlayer(playerId: Int): Flow<List<Player>> {
        return createFlow(getPlayerRequest(playerId))
    }

    val heroItemCollection: Flow<List<HeroItem>>
        get() = createFlow(getHeroItemCollectionRequest())

}
