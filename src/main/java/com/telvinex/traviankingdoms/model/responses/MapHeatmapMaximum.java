/*
 * Reads a heatmap reply, a JSON object with integer keys and integer values, into a Map<Integer,
 * Integer>. toString writes the map back as JSON with both keys and values as strings. For
 * example, {"3":17} gives the entry 3→17 and prints as {"3":"17"}.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MapHeatmapMaximum extends _ResponseBase {

    private Map<Integer, Integer> heatmap = new HashMap<Integer, Integer>();

    public MapHeatmapMaximum(String json) {
        super(json);
        JSONObject data = DatabaseUtils.convertToJSONObject(json);

        if (data == null) { return; }
        heatmap.clear();
        Iterator<String> i = data.keys();
        while (i.hasNext()) {
            String key = i.next().toString();
            // Integer.parseInt needs every key to be a decimal integer. optInt gives 0 for a value
            // that is missing or not numeric.
            heatmap.put(Integer.parseInt(key), data.optInt(key));
        }
    }

    public Map<Integer, Integer> getHeatmap() {
        return heatmap;
    }

    @Override
    public String toString() {
        JSONObject returnValue = new JSONObject();
        try {
            for (Map.Entry<Integer, Integer> e : heatmap.entrySet()) {
                returnValue.put(e.getKey().toString(), e.getValue().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnValue.toString();
    }

}
