/*
 * Cache loader for lobby models that puts "Lobby" in front of the inherited collection name,
 * except for names that already begin with "Collection:".
 */
package com.telvinex.traviankingdoms.connection.lobby.base;

import com.telvinex.traviankingdoms.loader.custom.CacheLoader;

public class LobbyCacheLoader<D extends LobbyCacheModel> extends CacheLoader<D> {

    public LobbyCacheLoader(String key) {
        super(key);
    }

    @Override
    protected String getCollectionName() {
        // Collection keys such as "Collection:Sitter:1" pass through unchanged, while an inherited
        // name X becomes "LobbyX".
        if (super.getCollectionName().startsWith("Collection:")) {
            return super.getCollectionName();
        }
        else {
            return "Lobby" + super.getCollectionName();
        }
    }

}
