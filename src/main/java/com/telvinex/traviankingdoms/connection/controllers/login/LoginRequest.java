/*
 * Turns the fields of one login action into the JSON parameters for that call, choosing keys by
 * the ActionMethod given at construction. Several actions, such as LOGOUT, PLAY_WITHOUT_ACCOUNT
 * and GET_MAINTENANCE, add no keys at all.
 */
package com.telvinex.traviankingdoms.connection.controllers.login;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends BaseRequest {

    private String mRequestId;
    /**
     * This is a boxed Integer, so an unset duration is null, and org.json then drops the duration
     * key instead of writing 0.
     */
    private Integer mDuration;
    private String mName;
    private String mPassword;
    private String mToken;
    private String mDimensions;

    public LoginRequest(BaseController controller, LoginController.ActionMethod method) {
        super(controller, method);
    }

    LoginRequest setToken(String token) {
        this.mToken = token;
        return this;
    }

    /**
     * The password goes under password for LOGIN but under pw for CREATE_ACCOUNT, so the two
     * branches are not interchangeable. Example: loginWithToken with token t gives {token:t}.
     */
    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject parameters = new JSONObject();
        if (mMethod.equals(LoginController.ActionMethod.REPORT_PERFORMANCE)) {
            parameters.put("requestId", mRequestId);
            parameters.put("duration", mDuration);
        } else if (mMethod.equals(LoginController.ActionMethod.LOGIN)) {
            parameters.put("name", mName);
            parameters.put("password", mPassword);
        } else if (mMethod.equals(LoginController.ActionMethod.LOGIN_WITH_TOKEN)) {
            parameters.put("token", mToken);
        } else if (mMethod.equals(LoginController.ActionMethod.LOGOUT)) {
        } else if (mMethod.equals(LoginController.ActionMethod.CREATE_ACCOUNT)) {
            parameters.put("name", mName);
            parameters.put("pw", mPassword);
        } else if (mMethod.equals(LoginController.ActionMethod.PLAY_WITHOUT_ACCOUNT)) {
        } else if (mMethod.equals(LoginController.ActionMethod.GET_MAINTENANCE)) {
        } else if (mMethod.equals(LoginController.ActionMethod.SET_DEVICE_DIMENSIONS)) {
            parameters.put("dimensions", mDimensions);
        }

        return parameters;
    }
}
