/*
 * Unwraps a string from the "token" key rather than "data", leaving it null when the response does
 * not convert or the key is missing.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class PrimitiveTokenResponse extends _ResponseBase {
    private String value;

    public String getValue() {
        return value;
    }

    public PrimitiveTokenResponse(String data) {
        super(data);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        value = jsonData.has("token") ? jsonData.optString("token") : null;
    }

}
