/*
 * Builds lobby login requests. loginMobile creates a LOGIN_MOBILE request, gives it the session
 * id, executes it with the caller's listener, which receives a LoginResponse, and returns the
 * request.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.login;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.responses.LoginResponse;

/**
 * Login controller
 */
public class LoginController extends BaseController {

    public enum ActionMethod
            implements IRequestType {

        //our public enum actions
        LOGIN_MOBILE("loginMobile"),
        LOGOUT("logout");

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
     * The id passed here travels as the "mellonSessionId" parameter, apart from the session that
     * the lobby base request copies from SessionManager.
     */
    public LoginRequest loginMobile(String mellonSessionId, RequestListenerBase<LoginResponse> callback) {
        LoginRequest req = new LoginRequest(this, ActionMethod.LOGIN_MOBILE);
        req.setMellonSessionId(mellonSessionId);
        req.execute(callback);
        return req;
    }

    @Override
    public String getControllerName() {
        return "login";
    }
}
