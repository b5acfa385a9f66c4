package com.telvinex.traviankingdoms.connection.lobby.controllers.player;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for the player controller. Each action sends only the fields in its own branch, and
 * fields set for other actions are ignored.
 */
public class PlayerRequest extends LobbyRequest {

    private String mLocale;

    private String mCountry;

    private Long mAvatarIdentifier;

    private String mAccountName;

    public PlayerRequest(BaseController controller, PlayerController.ActionMethod method) {
        super(controller, method);
    }

    PlayerRequest setLocale(String locale) {
        this.mLocale = locale;
        return this;
    }

    PlayerRequest setCountry(String country) {
        this.mCountry = country;
        return this;
    }

    PlayerRequest setAccountName(String accountName) {
        this.mAccountName = accountName;
        return this;
    }


    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject params = new JSONObject();
        // Actions without a branch, and those marked as having no parameters, send an empty JSON
        // object. org.json drops a key whose value is null, so an unset field such as
        // mAvatarIdentifier is left out rather than sent as null.
        if (mMethod.equals(PlayerController.ActionMethod.GET_COUNTRIES)) {
            // has no parameters === nothing to do here :)
        } else if (mMethod.equals(PlayerController.ActionMethod.SWITCH_COUNTRY)) {
            params.put("country", mCountry);
        } else if (mMethod.equals(PlayerController.ActionMethod.SAVE_PORTRAIT)) {
            params.put("avatarIdentifier", mAvatarIdentifier);
        } else if (mMethod.equals(PlayerController.ActionMethod.GET_VALID_AVATAR_NAMES)) {
            // has no parameters === nothing to do here :)
        } else if (mMethod.equals(PlayerController.ActionMethod.SAVE_NAME)) {
            params.put("accountName", mAccountName);
        } else if (mMethod.equals(PlayerController.ActionMethod.GET_ALL)) {
            // has no parameters === nothing to do here :)
        } else if (mMethod.equals(PlayerController.ActionMethod.GET_AVATAR)) {
            params.put("avatarIdentifier", mAvatarIdentifier);
        } else if (mMethod.equals(PlayerController.ActionMethod.REGISTER_FOR_MOBILE_PUSH)) {
            // REGISTER_FOR_MOBILE_PUSH is the only action here that reads mLocale.
            params.put("locale", mLocale);

        } else if (mMethod.equals(PlayerController.ActionMethod.GET_ACCOUNT_DETAILS)) {
            // has no parameters === nothing to do here :)
        } else if (mMethod.equals(PlayerController.ActionMethod.GET_LAST_PLAYED_GAMEWORLD)) {
            // has no parameters === nothing to do here :)
        } else if (mMethod.equals(PlayerController.ActionMethod.GET_OTHER_REGIONS)) {
            // has no parameters === nothing to do here :)
        } else if (mMethod.equals(PlayerController.ActionMethod.GET_SIDEBAR_DATA)) {
            // has no parameters === nothing to do here :)
        } else if (mMethod.equals(PlayerController.ActionMethod.GET_AVATAR_DATA)) {
            // has no parameters === nothing to do here :)
        } else if (mMethod.equals(PlayerController.ActionMethod.UNREGISTER_FOR_MOBILE_PUSH)) {
            // has no parameters === nothing to do here :)
        }

        return params;
    }
}
