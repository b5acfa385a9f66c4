/*
 * Turns a JSON object with integer-like keys into a map from integer key to integer value.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PrimitiveIntIntMapResponse extends _ResponseBase {
    private Map<Integer, Integer> value = new HashMap<>();

    public Map<Integer, Integer> getValue() {
        return value;
    }

    public PrimitiveIntIntMapResponse(String data) {
        super(data);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        value.clear();
        Iterator<?> it = jsonData.keys();
        while (it.hasNext()) {
            String key = it.next().toString();
            // Every key must parse as a decimal int or Integer.parseInt throws out of the
            // constructor. For {"1":5,"3":"x"} the map gets 1=5 and 3=0, since optInt falls back
            // to 0.
            value.put(Integer.parseInt(key), jsonData.optInt(key));
        }
    }

}
