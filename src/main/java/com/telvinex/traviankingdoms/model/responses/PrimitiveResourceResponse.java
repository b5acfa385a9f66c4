/*
 * Builds a Resources value from the whole response object, not from a "data" key as the other
 * primitive responses do.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class PrimitiveResourceResponse extends _ResponseBase {
    private Resources value;

    public Resources getValue() {
        return value;
    }

    public PrimitiveResourceResponse(String data) {
        super(data);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        // The value stays null when conversion fails; otherwise it is whatever the Resources
        // factory returns.
        value = Resources.Companion.createFromJSONObject(jsonData);
    }

}
