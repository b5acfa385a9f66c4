/*
 * Cache "get" request for the lobby: it marks itself cacheable and sends the collected names as a
 * JSON array under the key "names".
 */
package com.telvinex.traviankingdoms.connection.lobby.controllers.cache;

import com.telvinex.traviankingdoms.connection.base.BaseController;
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LobbyCacheRequest extends LobbyRequest {

    public LobbyCacheRequest(BaseController controller, LobbyCacheController.ActionMethod action) {
        super(controller, action);
        this.mIsCacheable = true;
    }

    @Override
    public JSONObject buildParameters() throws JSONException {
        JSONObject params = new JSONObject();
        // mNames comes from the base request, and each entry becomes one array element, so an
        // empty list gives an empty array.
        params.put("names", new JSONArray(mNames));
        return params;
    }

}
