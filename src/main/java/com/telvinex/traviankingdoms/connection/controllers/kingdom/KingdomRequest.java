/*
 * Holds the inputs for one kingdom action and turns them into a JSON parameter object. The
 * ActionMethod fixed at construction selects which fields are written, so setting a field that
 * action ignores has no effect on the parameters.
 */
package com.telvinex.traviankingdoms.connection.controllers.kingdom;

import com.telvinex.traviankingdoms.config.TravianConstants;
import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class KingdomRequest extends BaseRequest {

    private Long mId;
    private Long mVillageId;
    private Long mPlayerId;
    private String mText;

    private String mKingdomTag;

    public KingdomRequest(BaseController controller, KingdomController.ActionMethod method) {
        super(controller, method);
    }

    /**
     * setId, setVillageId and setPlayerId return this so calls can be chained; setKingdomTag
     * returns nothing.
     */
    public KingdomRequest setId(Long id) {
        this.mId = id;
        return this;
    }

    public KingdomRequest setVillageId(Long villageId) {
        this.mVillageId = villageId;
        return this;
    }

    public KingdomRequest setPlayerId(Long playerId) {
        this.mPlayerId = playerId;
        return this;
    }

    public void setKingdomTag(String kingdomTag) {
        mKingdomTag = kingdomTag;
    }

    /**
     * Each action adds only its own keys, and CANCEL_KINGDOM and GET_DUKE_SLOTS yield an empty
     * object. In org.json, putting a null value removes the key, so an unset Long or tag is left
     * out. Example: START_CORONATION_CEREMONY with village 42 and tag ABC gives {villageId:42,
     * tag:ABC} when kingdomAllianceMerge is true, and {villageId:42} when it is false.
     */
    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject parameters = new JSONObject();
        if (mMethod.equals(KingdomController.ActionMethod.START_CORONATION_CEREMONY)) {
            parameters.put("villageId", mVillageId);
            if (TravianConstants.kingdomAllianceMerge) {
                parameters.put("tag", mKingdomTag);
            }
        } else if (mMethod.equals(KingdomController.ActionMethod.CANCEL_KINGDOM)) {
        } else if (mMethod.equals(KingdomController.ActionMethod.PROMOTE_DUKE)) {
            parameters.put("playerId", mPlayerId);
            parameters.put("customText", mText);
        } else if (mMethod.equals(KingdomController.ActionMethod.ACCEPT_INVITATION)) {
            parameters.put("id", mId);
        } else if (mMethod.equals(KingdomController.ActionMethod.DECLINE_INVITATION)) {
            parameters.put("id", mId);
        } else if (mMethod.equals(KingdomController.ActionMethod.GET_DUKE_SLOTS)) {
        } else if (mMethod.equals(KingdomController.ActionMethod.CANCEL_DUKE)) {
            parameters.put("dukePlayerId", mPlayerId);
        }

        return parameters;
    }
}
