/*
 * Reads a response object whose keys are ids and whose values are marker objects into a map from
 * Long id to TroopsMarker. Each marker keeps its marker and expires values, which are null when
 * absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class TroopsMarkers extends _ResponseBase {

    public class TroopsMarker {
        private Integer marker;
        public Integer getMarker() {
            return marker;
        }

        private Integer expires;
        public Integer getExpires() {
            return expires;
        }

        public TroopsMarker(JSONObject json) {
            marker = json.has("marker") ? json.optInt("marker") : null;
            expires = json.has("expires") ? json.optInt("expires") : null;
        }
    }

    private Map<Long, TroopsMarker> markers = new HashMap<>();
    public Map<Long, TroopsMarker> getMarkers() { return markers; }

    public TroopsMarkers(String response) {
        super(response);

        JSONObject json = DatabaseUtils.convertToJSONObject(response);
        if (json != null) {
            for (Iterator iterator = json.keys(); iterator.hasNext(); ) {
                String key = iterator.next().toString();
                // Values that are not objects are skipped.
                if (json.optJSONObject(key) != null) {
                    TroopsMarker tm = new TroopsMarker(json.optJSONObject(key));
                    try {
                        // A key that is not a number makes Long.valueOf throw; the catch drops
                        // only that entry, so one bad key does not stop the rest. Example: "123"
                        // is stored as 123L.
                        markers.put(Long.valueOf(key), tm);
                    } catch (NumberFormatException e) {
                        // skip keys that are not ids
                    }
                }
            }
        }
    }
}
