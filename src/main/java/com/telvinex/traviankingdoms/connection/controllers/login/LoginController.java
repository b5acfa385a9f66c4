/*
 * Runs login actions, and in the code shown only the token login has a method. loginWithToken
 * builds a LoginRequest for LOGIN_WITH_TOKEN, stores the token, executes it with a listener typed
 * to LoginResponse and returns the request to the caller.
 */
package com.telvinex.traviankingdoms.connection.controllers.login;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.IRequestType;
import com.telvinex.traviankingdoms.connection.base.RequestListenerBase;
import com.telvinex.traviankingdoms.model.responses.LoginResponse;

public class LoginController extends BaseController {

    /**
     * toString returns the action string, so SET_DEVICE_DIMENSIONS yields setDeviceDimension, in
     * the singular.
     */
    public enum ActionMethod implements IRequestType {
        REPORT_PERFORMANCE("reportPerformance"),
        LOGIN("login"),
        LOGIN_WITH_TOKEN("loginWithToken"),
        LOGOUT("logout"),
        CREATE_ACCOUNT("createAccount"),
        PLAY_WITHOUT_ACCOUNT("playWithoutAccount"),
        GET_MAINTENANCE("getMaintenance"),
        SET_DEVICE_DIMENSIONS("setDeviceDimension");

        private final String action;

        ActionMethod(final String action) {
            this.action = action;
        }

        public String toString() {
            return action;
        }
    }

    public LoginRequest loginWithToken(String token, RequestListenerBase<LoginResponse> listener) {
        LoginRequest request = new LoginRequest(this, ActionMethod.LOGIN_WITH_TOKEN);
        request.setToken(token);
        request.execute(listener);
        return request;
    }

    @Override
    public String getControllerName() {
        return "login";
    }

}
