/*
 * Fills a Villages holder whose map goes from each parsed village id to a list of Ranking models
 * made by DatabaseUtils.createModelFromJSON. The holder is created only after the reply converts
 * and contains a "villages" object, so getVillages returns null otherwise.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Ranking;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads "villages", an object whose keys are village ids. Each key maps to a list of Ranking
 * entries.
 */
public class PlayerAllUsedOases extends _ResponseBase {
    public class Villages{
        public Map<Long, List<Ranking>> usedOases;

        public Villages(){
            usedOases = new HashMap<Long, List<Ranking>>();
        }
    }

    private Villages villages;
    public Villages getVillages() { return this.villages; }

    public PlayerAllUsedOases(String json) {
        super(json);
        JSONObject data = DatabaseUtils.convertToJSONObject(json);
        if(data == null){return;}
        // The reply object is replaced by its "villages" member; the top-level object is not used
        // after this.
        data = data.optJSONObject("villages");
        if(data == null){return;}

        villages = new Villages();
        Iterator<String> i = data.keys();
        while (i.hasNext()) {
            String key = i.next().toString();
            List<Ranking> players = new ArrayList<Ranking>();
            JSONArray playerList = data.optJSONArray(key);
            // A value that is not an array still adds its id, mapped to an empty list.
            if(playerList != null){
                for(int l = 0; l < playerList.length(); l++){
                    players.add(DatabaseUtils.createModelFromJSON(Ranking.class, playerList.optJSONObject(l)));
                }
            }
            // Long.valueOf needs each key to be a decimal number; for example, "536" becomes 536L.
            villages.usedOases.put(Long.valueOf(key), players);
        }
    }
}
