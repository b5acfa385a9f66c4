/*
 * Unwraps a string from the "data" key of a JSON object, leaving it null when the response does
 * not convert or the key is missing.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class PrimitiveStringResponse extends _ResponseBase {
    private String value;

    public String getValue() {
        return value;
    }

    public PrimitiveStringResponse(String data) {
        super(data);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        value = jsonData.has("data") ? jsonData.optString("data") : null;
    }

}
