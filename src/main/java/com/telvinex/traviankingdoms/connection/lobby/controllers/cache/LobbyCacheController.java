package com.telvinex.traviankingdoms.connection.lobby.controllers.cache;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyCacheLoader;
import com.telvinex.traviankingdoms.loader.base.ModelLoader;
import com.telvinex.traviankingdoms.loader.custom.CacheLoader;
import com.telvinex.traviankingdoms.model.gen.LobbyAvatarInformation;
import com.telvinex.traviankingdoms.model.gen.LobbyGameWorld;
import com.telvinex.traviankingdoms.model.gen.LobbyPlayer;
import com.telvinex.traviankingdoms.model.gen.LobbyPlayerImage;
import com.telvinex.traviankingdoms.model.gen.LobbySitter;

/**
 * Lobby cache controller
 */
public class LobbyCacheController extends BaseController {

    /**
     * The action string is what toString returns, so renaming the constant does not change what is
     * sent.
     */
    public enum ActionMethod
            implements IRequestType {

        //our public enum actions
        GET("get");

        private final String action;

        ActionMethod(String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return action;
        }
    }

    /**
     * Builds a new Request for the lobby cache controller.
     *
     * @return A new empty {@link LobbyCacheRequest} to add parameters and flags
     */
    protected LobbyCacheRequest getDataRequest() {
        // Each call returns a new request, so an expire time set for one loader never reaches
        // another.
        return new LobbyCacheRequest(this, ActionMethod.GET);
    }

    /**
     * Gets the lobby player with the given id
     *
     * @return A properly built loader
     */
    public ModelLoader<LobbyPlayer> getLobbyPlayer(Long id) {
        // The key is "Player:" followed by the id. A null id gives "Player:null".
        CacheLoader<LobbyPlayer> cacheLoader = new LobbyCacheLoader<>("Player:" + id);
        cacheLoader.setDataRequest(getDataRequest());
        cacheLoader.setModelClass(LobbyPlayer.class);
        return cacheLoader;
    }

    /**
     * Gets the image of the lobby player with the given id
     *
     * @return A properly built loader
     */
    public ModelLoader<LobbyPlayerImage> getLobbyPlayerImage(Long id) {
        // All ids share the literal loader key "PlayerImage:%". The id only goes into the request
        // name and the filter: id 7 requests "PlayerImage:7" with the filter "playerId=7".
        CacheLoader<LobbyPlayerImage> cacheLoader = new LobbyCacheLoader<>("PlayerImage:%");
        cacheLoader.setDataRequest("PlayerImage:" + id, getDataRequest());
        cacheLoader.addFilter("playerId="+id);
        cacheLoader.setModelClass(LobbyPlayerImage.class);
        return cacheLoader;
    }

    /**
     * Gets the avatar information with the given id
     *
     * @return A properly built loader
     */
    public ModelLoader<LobbyAvatarInformation> getLobbyAvatarInformation(Long id) {
        CacheLoader<LobbyAvatarInformation> cacheLoader = new LobbyCacheLoader<>("AvatarInformation:" + id);
        LobbyCacheRequest dataRequest = getDataRequest();
        // Passes -1 as the expire time, while getLobbyPlayer and getLobbyPlayerImage keep the
        // request's default.
        dataRequest.setExpireTime(-1L);
        cacheLoader.setDataRequest(dataRequest);
        cacheLoader.setModelClass(LobbyAvatarInformation.class);
        return cacheLoader;
    }

    /**
     * Gets the game world with the given id
     *
     * @return A properly built loader
     */
    public ModelLoader<LobbyGameWorld> getLobbyGameworld(Long id) {
        CacheLoader<LobbyGameWorld> cacheLoader = new LobbyCacheLoader<>("GameWorld:" + id);
        LobbyCacheRequest dataRequest = getDataRequest();
        dataRequest.setExpireTime(-1L);
        cacheLoader.setDataRequest(dataRequest);
        cacheLoader.setModelClass(LobbyGameWorld.class);
        return cacheLoader;
    }


    /**
     * Gets the collection of all sitters
     *
     * @return A properly built loader
     */
    public ModelLoader<LobbySitter> getSitterCollection() {
        // The "Collection:" prefix makes LobbyCacheLoader keep this name without adding "Lobby".
        CacheLoader<LobbySitter> cacheLoader = new LobbyCacheLoader<>("Collection:Sitter:1");
        LobbyCacheRequest dataRequest = getDataRequest();
        dataRequest.setExpireTime(-1L);
        cacheLoader.setDataRequest(dataRequest);
        cacheLoader.setModelClass(LobbySitter.class);
        return cacheLoader;
    }

    /**
     * Gets the collection of sitted avatars
     *
     * @return A properly built loader
     */
    public ModelLoader<LobbySitter> getSittedCollection(String lobbyAvatarIdentifier, long dualId) {
        // The identifier is lowercased, so values that differ only in case share one key. "AbC"
        // with dual 5 gives "Collection:Sitter:2:abc:5". A null identifier throws a
        // NullPointerException.
        CacheLoader<LobbySitter> cacheLoader = new LobbyCacheLoader<>("Collection:Sitter:2:"+lobbyAvatarIdentifier.toLowerCase()+":"+dualId);
        LobbyCacheRequest dataRequest = getDataRequest();
        dataRequest.setExpireTime(-1L);
        cacheLoader.setDataRequest(dataRequest);
        cacheLoader.setModelClass(LobbySitter.class);
        return cacheLoader;
    }

    /**
     * Gets the collection of sitting duals
     *
     * @return A properly built loader
     */
    public ModelLoader<LobbySitter> getDualsSittingCollection() {
        // Type 4 takes no identifier or dual id, so every caller shares this one key.
        CacheLoader<LobbySitter> cacheLoader = new LobbyCacheLoader<>("Collection:Sitter:4");
        LobbyCacheRequest dataRequest = getDataRequest();
        dataRequest.setExpireTime(-1L);
        cacheLoader.setDataRequest(dataRequest);
        cacheLoader.setModelClass(LobbySitter.class);
        return cacheLoader;
    }

    /**
     * Gets the collection of sitted duals
     *
     * @return A properly built loader
     */
    public ModelLoader<LobbySitter> getDualsSittedCollection(String lobbyAvatarIdentifier, long dualId) {
        // Same key shape as getSittedCollection, but with type 3 in place of 2.
        CacheLoader<LobbySitter> cacheLoader = new LobbyCacheLoader<>("Collection:Sitter:3:"+lobbyAvatarIdentifier.toLowerCase()+":"+dualId);
        LobbyCacheRequest dataRequest = getDataRequest();
        dataRequest.setExpireTime(-1L);
        cacheLoader.setDataRequest(dataRequest);
        cacheLoader.setModelClass(LobbySitter.class);
        return cacheLoader;
    }

    @Override
    public String getControllerName() {
        // Sent as the controller part of every request built by this class.
        return "cache";
    }

}
