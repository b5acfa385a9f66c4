/*
 * Reads the "data" key of a JSON object as a nullable boolean, which stays null when the key is
 * absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class PrimitiveBooleanResponse extends _ResponseBase {
    private Boolean value;

    public Boolean getValue() {
        return value;
    }

    public PrimitiveBooleanResponse(String data) {
        super(data);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        if (jsonData.has("data")) {
            // A non-negative number maps to true when above zero, so 0 gives false and 2 gives
            // true. A JSON boolean is not a number, so optInt returns the -1 fallback and
            // optBoolean reads it instead.
            int valueInt = jsonData.optInt("data", -1);
            if (valueInt >= 0)
                value = valueInt > 0;
            else
                value = jsonData.optBoolean("data");
        }
    }

}
