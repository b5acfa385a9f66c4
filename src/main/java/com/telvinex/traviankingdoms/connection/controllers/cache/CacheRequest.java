package com.telvinex.traviankingdoms.connection.controllers.cache;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.base.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request
 */
public class CacheRequest extends BaseRequest {

    /**
     * Constructor
     *
     * @param controller        Controller
     * @param action          Action
     */
    public CacheRequest(BaseController controller, CacheController.ActionMethod action) {
        super(controller, action);
        // Every cache request is marked cacheable.
        mIsCacheable = true;
    }

    /**
     * Build json parameter for request
     *
     * @return JSON object
     * @throws JSONException
     */
    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject params = new JSONObject();

        // The names set on the request go out as one JSON array under "names", e.g.
        // {"names":["Village:12"]}.
        params.put("names", new JSONArray(mNames));

        return params;
    }
}
