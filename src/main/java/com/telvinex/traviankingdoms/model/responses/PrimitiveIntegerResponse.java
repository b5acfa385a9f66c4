/*
 * Unwraps an Integer from the "data" key, null when the response does not convert or the key is
 * missing. A present value that is not numeric becomes 0.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class PrimitiveIntegerResponse extends _ResponseBase {
    private Integer value;

    public Integer getValue() {
        return value;
    }

    public PrimitiveIntegerResponse(String data) {
        super(data);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        value = jsonData.has("data") ? jsonData.optInt("data") : null;
    }

}
