package com.telvinex.traviankingdoms.model.responses;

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
 * Reads "villages", an object whose keys are village ids. Each key maps to a list of RankingModel
 * entries.
 */
public class PlayerAllUsedOases extends _ResponseBase {
    public class Villages{
        public Map<Long, List<Collections.RankingModel>> usedOases;

        public Villages(){
            usedOases = new HashMap<Long, List<Collections.RankingModel>>();
        }
    }

    private Villages villages;
    public Villages getVillages() { return this.villages; }

    public PlayerAllUsedOases(String json) {
        super(json);
        JSONObject data = DatabaseUtils.convertToJSONObject(json);
        data = data.optJSONObject("villages");
        // villages stays null when "villages" is absent or not an object.
        if(data == null){return;}

        villages = new Villages();
        Iterator<String> i = data.keys();
        while (i.hasNext()) {
            String key = i.next().toString();
            List<Collections.RankingModel> players = new ArrayList<Collections.RankingModel>();
            JSONArray playerList = data.optJSONArray(key);
            if(playerList != null){
                // One RankingModel is used to parse every entry of this village. Each list element
                // is whatever parse returns.
                Collections.RankingModel player = new Collections.RankingModel();
                for(int l = 0; l < playerList.length(); l++){
                    players.add(player.parse(playerList.optJSONObject(l)));
                }
            }
            // The key must parse as a long. A value that is not an array still gets an empty list.
            villages.usedOases.put(Long.valueOf(key), players);
        }
    }
}
