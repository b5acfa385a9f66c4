package com.telvinex.traviankingdoms.connection.controllers.alliance;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the arguments of one alliance action. buildParameters reads only the fields belonging to
 * the action given at construction.
 */
public class AllianceRequest extends BaseRequest {

    private Long mId;
    private Long mGroupId;
    private Integer mGroupType;
    private String mPlayerName;
    private List<String> mPlayerNames;
    private String mCustomText;

    /**
     * Passes null for both owner and method, and is protected, so only subclasses or package code
     * can create it.
     */
    protected AllianceRequest() {
        super(null, null);
    }

    public AllianceRequest(final BaseController allianceController, AllianceController.ActionMethod method) {
        super(allianceController, method);
    }

    /**
     * The setters are package-private, so only code in this package, such as AllianceController,
     * can fill the request.
     */
    AllianceRequest setId(final Long id) {
        this.mId = id;
        return this;
    }

    AllianceRequest setGroupId(final Long groupId) {
        this.mGroupId = groupId;
        return this;
    }

    AllianceRequest setGroupType(final Integer groupType) {
        this.mGroupType = groupType;
        return this;
    }

    AllianceRequest setPlayerName(final String playerName) {
        this.mPlayerName = playerName;
        return this;
    }

    AllianceRequest setPlayerNames(final List<String> playerNames) {
        this.mPlayerNames = playerNames;
        return this;
    }

    AllianceRequest setCustomText(final String customText) {
        this.mCustomText = customText;
        return this;
    }

    @Override
    public JSONObject buildParameters() throws JSONException {
        // JSONObject.put with a null value removes the key, so a field that was never set is left
        // out of the parameters.
        JSONObject jsonObject = new JSONObject();
        if (mMethod.equals(AllianceController.ActionMethod.INVITE)) {
            // One name goes out as a string; the names of invitePlayers as a JSON array under the
            // same key.
            if (mPlayerNames != null) {
                jsonObject.put("playerName", new JSONArray(mPlayerNames));
            } else {
                jsonObject.put("playerName", mPlayerName);
            }
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("groupType", mGroupType);
            jsonObject.put("customText", mCustomText);
        } else if (mMethod.equals(AllianceController.ActionMethod.ACCEPT_TREATY)
                || mMethod.equals(AllianceController.ActionMethod.DENY_TREATY)
                || mMethod.equals(AllianceController.ActionMethod.CANCEL_TREATY)
                || mMethod.equals(AllianceController.ActionMethod.ACCEPT_INVITATION)
                || mMethod.equals(AllianceController.ActionMethod.DECLINE_INVITATION)) {
            jsonObject.put("id", mId);
        }
        return jsonObject;
    }
}
