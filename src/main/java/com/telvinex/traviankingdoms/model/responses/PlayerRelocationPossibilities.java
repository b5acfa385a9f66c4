/*
 * Converts a JSON array of relocation options into a list of RelocationPossibility holders. Each
 * holds a player id, a distance and a spawn value, and any of these stays null when its key is
 * missing.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayerRelocationPossibilities extends _ResponseBase {

    private List<RelocationPossibility> possibilities = new ArrayList<>();

    public List<RelocationPossibility> getPossibilities() {
        return possibilities;
    }
    public PlayerRelocationPossibilities(String response) {
        super(response);

        // When the response does not convert to an array, the constructor returns early and the
        // list stays empty, never null.
        JSONArray jsonData = DatabaseUtils.convertToJSONArray(response);
        if (jsonData == null) return;

        possibilities.clear();

        if (jsonData != null) {
            JSONObject obj = null;
            for (int i = 0; i < jsonData.length(); i++) {
                // Array entries that are not objects are skipped, so the list can be shorter than
                // the array.
                if ((obj = jsonData.optJSONObject(i)) != null) {
                    RelocationPossibility v = new RelocationPossibility();
                    v.playerId = obj.has("playerId") ? obj.optLong("playerId") : null;
                    v.distance = obj.has("distance") ? obj.optDouble("distance") : null;
                    v.spawn = obj.has("spawn") ? obj.optLong("spawn") : null;
                    possibilities.add(v);
                }
            }
        }
    }

    public class RelocationPossibility {
        public Long playerId;
        public Double distance;
        public Long spawn;
    }
}
