/*
 * Reads a player's kingdom statistics from one JSON object: plain counts and the tax rate as
 * nullable numbers, and three score-and-rank pairs as KingdomStat objects. Every field stays null
 * when the response does not convert to an object or its key is absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class PlayerKingdomStats extends _ResponseBase {
    public Integer getGovernorCount() {
        return governorCount;
    }

    public KingdomStat getPopulation() {
        return population;
    }

    private Integer governorCount;
    private KingdomStat population;
    private KingdomStat territory;
    private KingdomStat treasures;
    private Integer villages;
    private Double taxRate;

    public KingdomStat getTerritory() {
        return territory;
    }

    public KingdomStat getTreasures() {
        return treasures;
    }

    public Integer getVillages() {
        return villages;
    }

    public Double getTaxRate() {
        return taxRate;
    }

    public PlayerKingdomStats(String response) {
        super(response);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(response)) == null) return;

        // has() only decides between null and a value; a key that is present but not numeric still
        // yields optInt's 0, not null.
        governorCount = jsonData.has("governorCount") ? jsonData.optInt("governorCount") : null;
        // KingdomStat reads from the object it is given, so the population, territory and
        // treasures stats stay null when their object is absent from the response.
        population = jsonData.optJSONObject("population") != null ? new KingdomStat(jsonData.optJSONObject("population")) : null;
        territory = jsonData.optJSONObject("territory") != null ? new KingdomStat(jsonData.optJSONObject("territory")) : null;
        treasures = jsonData.optJSONObject("treasures") != null ? new KingdomStat(jsonData.optJSONObject("treasures")) : null;
        villages = jsonData.has("villages") ? jsonData.optInt("villages") : null;
        taxRate = jsonData.has("taxRate") ? jsonData.optDouble("taxRate") : null;
    }

    public class KingdomStat {
        public Long score;
        public Integer rank;

        /**
         * Reads its argument without a null check, so callers must pass a non-null object, as the
         * ternaries above do. score and rank each stay null when their key is missing.
         */
        public KingdomStat(JSONObject jsonData) {
            score = jsonData.has("score") ? jsonData.optLong("score") : null;
            rank = jsonData.has("rank") ? jsonData.optInt("rank") : null;
        }
    }
}
