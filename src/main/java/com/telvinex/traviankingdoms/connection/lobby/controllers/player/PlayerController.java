/*
 * Describes the lobby's "player" controller: ActionMethod lists its action names, and
 * registerForMobilePush builds, fills and runs a push-registration request.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.player;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.SimpleRequestListener;
import com.telvinex.traviankingdoms.model.responses.GlobalPushChannels;

@SuppressWarnings("unused")
public class PlayerController extends BaseController {

    @Override
    public String getControllerName() {
        return "player";
    }


    /**
     * toString returns the action text, not the constant name; e.g. GET_LAST_PLAYED_GAMEWORLD
     * gives "getLastPlayedGameWorld" with a capital W.
     */
    public enum ActionMethod implements IRequestType {
        GET_COUNTRIES("getCountries"),

        SWITCH_COUNTRY("switchCountry"),
        SAVE_PORTRAIT("savePortrait"),
        GET_VALID_AVATAR_NAMES("getValidAvatarNames"),
        SAVE_NAME("saveName"),
        GET_ALL("getAll"),
        GET_AVATAR("getAvatar"),
        GET_ACCOUNT_DETAILS("getAccountDetails"),
        GET_LAST_PLAYED_GAMEWORLD("getLastPlayedGameWorld"),
        GET_OTHER_REGIONS("getOtherRegions"),
        GET_SIDEBAR_DATA("getSidebarData"),
        GET_AVATAR_DATA("getAvatarData"),

        REGISTER_FOR_MOBILE_PUSH("registerForMobilePush"),
        UNREGISTER_FOR_MOBILE_PUSH("unregisterForMobilePush"),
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
     * Registers the player for mobile push notifications
     *
     * @param lang The player's language
     * @return the request, whose listener receives a GlobalPushChannels object
     */
    public PlayerRequest registerForMobilePush(String lang, final SimpleRequestListener<GlobalPushChannels> requestListener) {
        // For REGISTER_FOR_MOBILE_PUSH, PlayerRequest.buildParameters sends only the locale, so no
        // session id or other field is set here; the listener is typed for a GlobalPushChannels
        // result.
        PlayerRequest req = new PlayerRequest(this, PlayerController.ActionMethod.REGISTER_FOR_MOBILE_PUSH);
        // A null lang leaves the locale key out of the parameters, because org.json's put drops a
        // key whose value is null.
        req.setLocale(lang);
        req.execute(requestListener);
        return req;
    }
}
