/*
 * Lobby login request whose parameters depend on its action: LOGIN_MOBILE sends the stored session
 * id, and LOGOUT sends an empty object.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.login;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends LobbyRequest {

    public LoginRequest(BaseController controller, LoginController.ActionMethod action) {
        super(controller, action);
    }

    private String mMellonSessionId;

    /**
     * Package-private, so only classes in this package, such as LoginController, can set the id;
     * it returns this for chaining.
     */
    LoginRequest setMellonSessionId(String mellonSessionId) {
        this.mMellonSessionId = mellonSessionId;

        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject params = new JSONObject();

        // A null session id leaves the key out entirely, because org.json drops a key put with a
        // null value.
        if (mMethod.equals(LoginController.ActionMethod.LOGIN_MOBILE)) {
            params.put("mellonSessionId", mMellonSessionId);
        }
        else if (mMethod.equals(LoginController.ActionMethod.LOGOUT)) {

        }

        return params;
    }
}
