/*
 * Describes the lobby's "mobile" controller: the ActionMethod constants name its actions, and
 * getRecommendedWorld creates a MobileRequest, fills the two fields that
 * MobileRequest.buildParameters reads for GET_RECOMMENDED_WORLD, then runs it with the caller's
 * listener.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.mobile;

import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListener;

@SuppressWarnings("unused")
public class MobileController extends BaseController {

    @Override
    public String getControllerName() {
        return "mobile";
    }


    /**
     * Each constant's toString yields its action string, e.g. SET_USER_CONFIG gives
     * "saveUserConfig", so the constant name and the action text need not match.
     */
    public enum ActionMethod implements IRequestType {
        GET_LOGIN_SERVERS("getLoginServers"),

        GET_RECOMMENDED_WORLD("getRecommendedWorld"),

        GET_USER_CONFIG("getUserConfig"),
        SET_USER_CONFIG("saveUserConfig"),

        GET_GLOBAL_PUSH_CHANNELS("getGlobalPushChannels"),
        ;

        private final String action;

        ActionMethod(final String action) {
            this.action = action;
        }

        @Override
        public String toString() {
            return action;
        }
    }

    /**
     * Requests the recommended world for the player
     *
     * @param lang The player's language
     * @return The request for the recommended world
     */
    public MobileRequest getRecommendedWorld(final String lang, final RequestListener requestListener) {
        MobileRequest req = new MobileRequest(this, ActionMethod.GET_RECOMMENDED_WORLD);
        req.setLocale(lang);
        // The token from SessionManager is sent as the lobbySessionId parameter of this request.
        req.setLobbySessionId(SessionManager.getMellonToken());
        req.execute(requestListener);
        return req;
    }

}
