/*
 * Carries the arguments of one mobile-controller call and turns them into a JSON parameter object,
 * picking the keys by the ActionMethod the request was built with. Its setters are package-private
 * and return this, so MobileController can chain them before calling execute.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.mobile;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileRequest extends LobbyRequest {

    private String mPlatform;
    private String mDeviceId;
    private String mVersion;

    private String mLocale;
    private String mLobbySessionId;

    public MobileRequest(BaseController controller, MobileController.ActionMethod method) {
        super(controller, method);
    }

    MobileRequest setLocale(String locale) {
        this.mLocale = locale;
        return this;
    }

    MobileRequest setLobbySessionId(String lobbySessionId) {
        this.mLobbySessionId = lobbySessionId;
        return this;
    }


    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject params = new JSONObject();
        // Unset fields leave their keys out, since org.json's put with a null value removes the
        // key. Actions with no branch here, such as GET_USER_CONFIG, get an empty object.
        if (mMethod.equals(MobileController.ActionMethod.GET_LOGIN_SERVERS)) {
            params.put("platform", mPlatform);
            params.put("deviceId", mDeviceId);
            params.put("version", mVersion);

        } else if (mMethod.equals(MobileController.ActionMethod.GET_RECOMMENDED_WORLD)) {
            params.put("locale", mLocale);
            params.put("lobbySessionId", mLobbySessionId);

        } else if (mMethod.equals(MobileController.ActionMethod.GET_GLOBAL_PUSH_CHANNELS)) {
            params.put("locale", mLocale);
            params.put("lobbySessionId", mLobbySessionId);
        }

        return params;
    }
}
