/*
 * Reads alliance-wide statistics from one JSON object: a list of per-kingdom entries plus a world
 * wonder level and a total village count. Each entry in the kingdomStats array becomes a
 * KingdomStats with king id, king name, village count and population, each null when its key is
 * missing.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingAllianceStats extends _ResponseBase {
    /**
     * Initialised at declaration, so the getter returns an empty list when the response does not
     * convert or has no kingdomStats array.
     */
    List<KingdomStats> kingdomStats = new ArrayList<>();

    public List<KingdomStats> getKingdomStats() {
        return kingdomStats;
    }

    Integer worldWonderLvl;

    public Integer getWorldWonderLvl() {
        return worldWonderLvl;
    }

    public Integer getTotalVillages() {
        return totalVillages;
    }

    Integer totalVillages;

    public RankingAllianceStats(String response) {
        super(response);
        JSONObject jsonData = DatabaseUtils.convertToJSONObject(response);
        if (jsonData == null) {
            return;
        }

        JSONArray kingdomJSONs = jsonData.optJSONArray("kingdomStats");
        if (kingdomJSONs != null) {
            for (int i = 0; i < kingdomJSONs.length(); i++) {
                JSONObject kingdomJSON = kingdomJSONs.optJSONObject(i);
                // Entries that are not objects are skipped, so the list may be shorter than the
                // array.
                if (kingdomJSON != null) {
                    KingdomStats da = new KingdomStats();
                    da.kingId = kingdomJSON.has("kingId") ? kingdomJSON.optLong("kingId") : null;
                    da.kingName = kingdomJSON.has("kingName") ? kingdomJSON.optString("kingName") : null;
                    da.villages = kingdomJSON.has("villages") ? kingdomJSON.optInt("villages") : null;
                    da.population = kingdomJSON.has("population") ? kingdomJSON.optInt("population") : null;
                    kingdomStats.add(da);
                }
            }
        }
        // Both values are read independently of the array, so they are still filled when
        // kingdomStats is absent.
        worldWonderLvl = jsonData.has("worldWonderLvl") ? jsonData.optInt("worldWonderLvl") : null;
        totalVillages = jsonData.has("totalVillages") ? jsonData.optInt("totalVillages") : null;
    }

    public class KingdomStats {


        public Long getKingId() {
            return kingId;
        }

        public String getKingName() {
            return kingName;
        }

        public Integer getVillages() {
            return villages;
        }

        public Integer getPopulation() {
            return population;
        }

        private Long kingId;
        private String kingName;
        private Integer villages;

        private Integer population;
    }
}
