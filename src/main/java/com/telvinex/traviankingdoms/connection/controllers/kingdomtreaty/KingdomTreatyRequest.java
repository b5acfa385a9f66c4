/*
 * Collects the arguments for one treaty action and writes them into a JSON object for the request.
 * The setters are package-private, so only code in this package, such as the treaty controller,
 * can fill them before execute.
 */
package com.telvinex.traviankingdoms.connection.controllers.kingdomtreaty;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class KingdomTreatyRequest extends BaseRequest {

    private Long kingdomId;
    private Long mId;
    /**
     * This is a primitive int, so an offer built without setType writes 0 rather than leaving the
     * key out.
     */
    private int mType;

    public KingdomTreatyRequest(BaseController controller, KingdomTreatyController.ActionMethod method) {
        super(controller, method);
    }

    KingdomTreatyRequest setId(final Long id) {
        this.mId = id;
        return this;
    }

    KingdomTreatyRequest setKingdomId(final Long kingdomId) {
        this.kingdomId = kingdomId;
        return this;
    }

    KingdomTreatyRequest setType(final int type) {
        this.mType = type;
        return this;
    }

    /**
     * OFFER_TREATY writes kingdomId and type, while the other three actions each write the same
     * single id key. For example, acceptTreaty(9L, ...) yields {id:9}.
     */
    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject parameters = new JSONObject();
        if (mMethod.equals(KingdomTreatyController.ActionMethod.OFFER_TREATY)) {
            parameters.put("kingdomId", kingdomId);
            parameters.put("type", mType);
        } else if (mMethod.equals(KingdomTreatyController.ActionMethod.CANCEL_TREATY)) {
            parameters.put("id", mId);
        } else if (mMethod.equals(KingdomTreatyController.ActionMethod.ACCEPT_TREATY)) {
            parameters.put("id", mId);
        } else if (mMethod.equals(KingdomTreatyController.ActionMethod.DECLINE_TREATY)) {
            parameters.put("id", mId);
        }
        return parameters;
    }
}
