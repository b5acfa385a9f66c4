/*
 * Holds the parameters of a lobby dual request and turns them into a JSON object that depends on
 * the action it was built with. Setters return the request, so calls can be chained, and
 * buildParameters then reads only the fields its action needs.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.dual;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class DualRequest extends LobbyRequest {

    public DualRequest(BaseController controller, DualController.ActionMethod method) {
        super(controller, method);
    }

    /**
     * All fields start as null. ADD reads the first four fields, and REMOVE reads only the avatar
     * identifier and the dual account identifier.
     */
    private Long mAvatarIdentifier;
    private Long mConsumersId;
    private String mAvatarName;
    private String mEmail;
    private Long mDualAccountIdentifier;

    public DualRequest setAvatarIdentifier(Long mAvatarIdentifier) {
        this.mAvatarIdentifier = mAvatarIdentifier;
        return this;
    }

    public DualRequest setConsumersId(Long mConsumersId) {
        this.mConsumersId = mConsumersId;
        return this;
    }

    public DualRequest setAvatarName(String mAvatarName) {
        this.mAvatarName = mAvatarName;
        return this;
    }

    public DualRequest setEmail(String mEmail) {
        this.mEmail = mEmail;
        return this;
    }

    public DualRequest setDualAccountIdentifier(Long mDualAccountIdentifier) {
        this.mDualAccountIdentifier = mDualAccountIdentifier;
        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject params = new JSONObject();
        if (mMethod.equals(DualController.ActionMethod.ADD)) {
            // org.json removes a key whose put value is null, so a null avatar id, name or email
            // is left out of the object rather than sent as null.
            params.put("avatarIdentifier", mAvatarIdentifier);

            // A missing consumer ID is sent as an empty string
            params.put("consumersId", mConsumersId == null ? "" : mConsumersId);

            params.put("avatarName", mAvatarName);
            params.put("email", mEmail);
        }
        else if (mMethod.equals(DualController.ActionMethod.REMOVE)) {
            params.put("avatarIdentifier", mAvatarIdentifier);
            // The dual account id is sent under the server key "sitterAccountIdentifier", not
            // under the field's own name.
            params.put("sitterAccountIdentifier", mDualAccountIdentifier);
        }
        return params;
    }

}
