/*
 * Builds a map of per-village influence records from a JSON object in the constructor. Each
 * object-valued entry becomes a PlayerInfluence holding a village id, a connected flag, a
 * dominating flag and a dominating player id.
 */
package com.telvinex.traviankingdoms.model.responses;

import android.util.Log;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class PlayerInfluenceResponse extends _ResponseBase {

    private Map<Long, PlayerInfluence> playerInfluenceList;

    public Map<Long, PlayerInfluence> getPlayerInfluenceList() {
        return playerInfluenceList;
    }

    public PlayerInfluenceResponse(String data) {
        super(data);
        JSONObject jsonData = null;
        try {
            // The map is created before conversion is checked, so the getter returns an empty map
            // rather than null when the input does not convert. When a later step throws, the
            // catch keeps whatever entries were already added.
            playerInfluenceList = new HashMap<>();
            if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

            Iterator<?> keys = jsonData.keys();

            while (keys.hasNext()) {
                String key = (String) keys.next();
                Log.i("TAG", "key:" + key + "--Value::" + jsonData.optJSONObject(key));
                if (jsonData.optJSONObject(key) != null) {

                    PlayerInfluence v = new PlayerInfluence(jsonData.optJSONObject(key));
                    // Entries are keyed by the record's own villageId, not by the JSON key. Two
                    // records with the same id keep only the later one, and a record without
                    // villageId goes under the null key.
                    playerInfluenceList.put(v.villageId, v);
                }

            }


        } catch (Exception e) {

        }
    }

 public class PlayerInfluence {

    private Long villageId;
    private boolean connected;
     private boolean dominating;
     private Long dominatingPlayerId;

     public PlayerInfluence(JSONObject data) {
         if (data == null) return;
         // Missing ids stay null and missing flags fall back to false; a null argument leaves
         // every field at its default.
         villageId = data.has("villageId") ? data.optLong("villageId") : null;
         connected = data.has("connected") ? data.optBoolean("connected") : false;
         dominating = data.has("dominating") ? data.optBoolean("dominating") : false;
         dominatingPlayerId = data.has("dominatingPlayerId") ? data.optLong("dominatingPlayerId") : null;

     }

     public Long getVillageId() {
         return villageId;
     }
     public boolean isDominating() {
         return dominating;
     }

     public boolean isConnected() {
         return connected;
     }

     public Long getDominatingPlayerId() {
         return dominatingPlayerId;
     }

 }
}
