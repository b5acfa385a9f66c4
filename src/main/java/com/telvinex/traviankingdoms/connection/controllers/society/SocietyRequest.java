/*
 * Holds the parameters of one society call and turns them into the JSON body for its action. The
 * setters store a value and return the same request so calls can be chained. buildParameters then
 * picks the keys by comparing the inherited mMethod against each ActionMethod. A field that was
 * never set stays null, and org.json's put removes a key whose value is null, so missing values
 * are left out of the body instead of being sent as null.
 */
package com.telvinex.traviankingdoms.connection.controllers.society;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import java.util.EnumSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocietyRequest extends BaseRequest {

    private String mName;
    private SocietyController.Attitude mAttitude;
    private SocietyController.Target mTarget;
    private Long mTargetId;
    /**
     * Kept as a set of flags and only folded into a single number by Rights.valueOf when the
     * parameters are built.
     */
    private EnumSet<SocietyController.Rights> mSharedInformations;
    private SocietyController.Condition mJoinCondition;
    private SocietyController.Condition mConditionValue;
    private String mDescription;
    private Long mVillageId;
    private Long mInviteId;
    private Long mGroupId;
    private Integer mGroupType;
    private List<String> mPlayerNames;
    private Long mPlayerId;
    private String mPassword;
    /**
     * Generic id read by the accept and decline invitation branches, distinct from mGroupId and
     * mPlayerId.
     */
    private Long mId;
    private String mCustomText;

    public SocietyRequest(final BaseController societyController, SocietyController.ActionMethod method) {
        super(societyController, method);
    }

    /**
     * The public setters can be called from any package. The package-private ones below can only
     * be called from code in this package, such as SocietyController.
     */
    public SocietyRequest setId(final Long id) {
        this.mId = id;
        return this;
    }

    public SocietyRequest setPlayerId(final Long playerId) {
        this.mPlayerId = playerId;
        return this;
    }

    SocietyRequest setPlayerNames(List<String> mPlayerNames) {
        this.mPlayerNames = mPlayerNames;
        return this;
    }

    SocietyRequest setGroupId(Long id) {
        this.mGroupId = id;
        return this;
    }

    SocietyRequest setGroupType(Integer type) {
        this.mGroupType = type;
        return this;
    }

    SocietyRequest setCustomText(final String customText) {
        this.mCustomText = customText;
        return this;
    }

    /**
     * Every ActionMethod constant has its own branch. Only the fields read in the matching branch
     * matter, and values set for other actions are ignored.
     */
    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        if (mMethod.equals(SocietyController.ActionMethod.CREATE)) {
            jsonObject.put("name", mName);
            // Each null check avoids dereferencing an unset enum. The resulting null makes put
            // drop the key rather than throw.
            jsonObject.put("attitude", mAttitude == null ? null : mAttitude.type);
            jsonObject.put("target", mTarget == null ? null : mTarget.type);
            jsonObject.put("targetId", mTargetId);
            // A set holding SHARED_CHAT and SHARED_REPORTS is sent as 1 | 2 = 3.
            jsonObject.put("sharedInformations", mSharedInformations == null ? null : SocietyController.Rights.valueOf(mSharedInformations));
            jsonObject.put("joinCondition", mJoinCondition == null ? null : mJoinCondition.type);
            jsonObject.put("conditionValue", mConditionValue == null ? null : mConditionValue.type);
        } else if (mMethod.equals(SocietyController.ActionMethod.CHANGE_DESCRIPTION)) {
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("description", mDescription);
        } else if (mMethod.equals(SocietyController.ActionMethod.SET_JOINING_CONDITIONS)) {
            // sends no parameters
        } else if (mMethod.equals(SocietyController.ActionMethod.GET_SHARED_INFORMATIONS)) {
            jsonObject.put("villageId", mVillageId);
        } else if (mMethod.equals(SocietyController.ActionMethod.CLOSE)) {
            jsonObject.put("groupId", mGroupId);
        } else if (mMethod.equals(SocietyController.ActionMethod.RECHECK_CONDITIONS)) {
            jsonObject.put("inviteId", mInviteId);
        } else if (mMethod.equals(SocietyController.ActionMethod.INVITE)) {
            // The list is wrapped in a JSONArray so several names travel under the one key.
            jsonObject.put("playerName", new JSONArray(mPlayerNames));
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("groupType", mGroupType);
            jsonObject.put("customText", mCustomText);
        } else if (mMethod.equals(SocietyController.ActionMethod.ACCEPT_INVITATION)) {
            // Accept and decline send the identical key. The action name alone tells the two
            // requests apart.
            jsonObject.put("id", mId);
        } else if (mMethod.equals(SocietyController.ActionMethod.DECLINE_INVITATION)) {
            jsonObject.put("id", mId);
        } else if (mMethod.equals(SocietyController.ActionMethod.KICK)) {
            jsonObject.put("playerId", mPlayerId);
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("groupType", mGroupType);
            // KICK names its password key ownPassword, while LEAVE uses pw below, although both
            // read the same mPassword field.
            jsonObject.put("ownPassword", mPassword);
        } else if (mMethod.equals(SocietyController.ActionMethod.LEAVE)) {
            jsonObject.put("groupId", mGroupId);
            jsonObject.put("groupType", mGroupType);
            jsonObject.put("pw", mPassword);
        }
        return jsonObject;
    }

}
