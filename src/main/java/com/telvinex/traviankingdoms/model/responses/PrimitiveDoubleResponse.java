/*
 * Unwraps a double from the "data" key of a JSON object, leaving it null when the response does
 * not convert or the key is missing. A present but non-numeric value yields optDouble's NaN.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class PrimitiveDoubleResponse extends _ResponseBase {
    private Double value;

    public Double getValue() {
        return value;
    }

    public PrimitiveDoubleResponse(String data) {
        super(data);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        value = jsonData.has("data") ? jsonData.optDouble("data") : null;
    }

}
