/*
 * Holds the arguments of one sitter-controller call and, in buildParameters, writes into a JSON
 * object only the fields that the request's ActionMethod uses. SitterController sets the fields
 * through the chaining setters, each returning this, before execute. ADD uses avatar, consumers
 * id, name and email; REMOVE uses avatar and sitter account; SET_PERMISSIONS uses those two plus a
 * nested permissions object.
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.sitter;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyRequest;
import com.telvinex.traviankingdoms.model.gen.LobbySitter;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SitterRequest extends LobbyRequest {

    private Long mAvatarIdentifier;

    private Long mConsumersId;

    private String mAvatarName;

    private String mEmail;

    private Long mSitterAccountIdentifier;

    /**
     * Maps each permission to whether it is enabled; it must be non-null for SET_PERMISSIONS,
     * since buildParameters iterates it without a check.
     */
    private Map<LobbySitter.Permission,Boolean> mPermissions;

    public SitterRequest(BaseController controller, SitterController.ActionMethod method) {
        super(controller, method);
    }

    public SitterRequest setAvatarIdentifier(Long avatarIdentifier) {
        this.mAvatarIdentifier = avatarIdentifier;
        return this;
    }

    public SitterRequest setConsumersId(Long consumersId) {
        this.mConsumersId = consumersId;
        return this;
    }

    public SitterRequest setAvatarName(String avatarName) {
        this.mAvatarName = avatarName;
        return this;
    }

    public SitterRequest setEmail(String email) {
        this.mEmail = email;
        return this;
    }

    public SitterRequest setSitterAccountIdentifier(Long sitterAccountIdentifier) {
        this.mSitterAccountIdentifier = sitterAccountIdentifier;
        return this;
    }

    public SitterRequest setPermissions(Map<LobbySitter.Permission,Boolean> permissions) {
        this.mPermissions = permissions;
        return this;
    }


    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject params = new JSONObject();
        if (mMethod.equals(SitterController.ActionMethod.ADD)) {
            params.put("avatarIdentifier", mAvatarIdentifier);
            // A null consumers id is sent as an empty string, so the key stays present; a plain
            // null would make org.json drop it.
            params.put("consumersId", mConsumersId==null?"":mConsumersId);
            params.put("avatarName", mAvatarName);
            params.put("email", mEmail);
        } else if (mMethod.equals(SitterController.ActionMethod.REMOVE)) {
            params.put("avatarIdentifier", mAvatarIdentifier);
            params.put("sitterAccountIdentifier", mSitterAccountIdentifier);
        } else if (mMethod.equals(SitterController.ActionMethod.SET_PERMISSIONS)) {
            JSONObject permissionsJSON = new JSONObject();
            for (Map.Entry<LobbySitter.Permission,Boolean> entry:mPermissions.entrySet()) {
                // Keys are the permission's numeric type as a string: a permission with type 3
                // mapped to false yields {"3": false}. Two permissions sharing a type would
                // collide, the later entry in iteration order overwriting the earlier.
                permissionsJSON.put(Integer.toString(entry.getKey().type),entry.getValue());
            }
            params.put("avatarIdentifier", mAvatarIdentifier);
            params.put("sitterAccountIdentifier", mSitterAccountIdentifier);
            params.put("permissions", permissionsJSON);
        }

        return params;
    }
}
