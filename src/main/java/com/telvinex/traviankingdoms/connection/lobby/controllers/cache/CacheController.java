/*
 * Builds cache "get" requests for lobby models. Each load method creates a CacheLoader with a
 * cache name and model class, then builds a CacheRequest for the same key and executes it through
 * one of its execute overloads. It returns the loader to the caller. Player loads use the default
 * 30000 ms expiry, and avatar and game-world loads pass -1 to always request.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.cache;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.loader.custom.CacheLoader;
import com.telvinex.traviankingdoms.model.gen.LobbyAvatarInformation;
import com.telvinex.traviankingdoms.model.gen.LobbyGameWorld;
import com.telvinex.traviankingdoms.model.gen.LobbyPlayer;
import com.telvinex.traviankingdoms.model.gen.LobbyPlayerImage;

public class CacheController extends BaseController {

    /**
     * Maps each action to the method name sent to the server; toString yields that string, which
     * CacheRequest.getMethodName returns.
     */
    public enum ActionMethod {
        GET ("get");

        private final String action;

        private ActionMethod(String actionName) {
            action = actionName;
        }

        @Override
        public String toString() {
            return action;
        }
    }

    public CacheController() {
    }

    @Override
    public String getControllerName() {
        return "cache";
    }

    public ModelLoader<LobbyPlayer> loadPlayer(Long playerId) {
        CacheLoader<LobbyPlayer> loader = new CacheLoader<>();
        // The loader name and the request name use the same "Player:<id>" key. Once this name has
        // been sent, a repeat call for that id sends nothing until CacheService reports the name
        // expired.
        loader.setCacheName("Player:" + playerId);
        loader.setModelClass(LobbyPlayer.class);
        new CacheRequest(this, ActionMethod.GET)
                .setNames("Player:" + playerId)
                .execute(loader);
        return loader;
    }

    public ModelLoader<LobbyPlayerImage> loadPlayerImage(Long playerId) {
        CacheLoader<LobbyPlayerImage> loader = new CacheLoader<>();
        // The loader selects by a "%" name pattern plus a playerId where clause, while the request
        // names only the single key "PlayerImage:<id>".
        loader.setCacheName("PlayerImage:%");
        loader.setWhereClause("playerId=" + playerId);
        loader.setModelClass(LobbyPlayerImage.class);
        new CacheRequest(this, ActionMethod.GET)
                .setNames("PlayerImage:" + playerId)
                .execute(loader);
        return loader;
    }

    public ModelLoader<LobbyAvatarInformation> loadAvatarInformation(Long avatarId) {
        CacheLoader<LobbyAvatarInformation> loader = new CacheLoader<>();
        loader.setCacheName("AvatarInformation:" + avatarId);
        loader.setModelClass(LobbyAvatarInformation.class);
        new CacheRequest(this, ActionMethod.GET)
                .setNames("AvatarInformation:" + avatarId)
                .execute(-1L, loader);
        return loader;
    }

    public ModelLoader<LobbyGameWorld> loadGameWorld(Long gameworldId) {
        CacheLoader<LobbyGameWorld> loader = new CacheLoader<>();
        loader.setCacheName("GameWorld:" + gameworldId);
        loader.setModelClass(LobbyGameWorld.class);
        new CacheRequest(this, ActionMethod.GET)
                .setNames("GameWorld:" + gameworldId)
                .execute(-1L, loader);
        return loader;
    }
}
