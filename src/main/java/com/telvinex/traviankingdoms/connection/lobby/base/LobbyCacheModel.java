/*
 * Cache model base that prefixes the inherited cache name with "Lobby".
 */
package com.telvinex.traviankingdoms.connection.lobby.base;

import com.telvinex.traviankingdoms.model.cache.CacheModel;

public abstract class LobbyCacheModel extends CacheModel {
    @Override
    public String getCacheName() {
        return "Lobby" + super.getCacheName();
    }
}
