/*
 * Reads one kingdom's ranking entry from a JSON object: king id and name, villages, rank,
 * treasures, victory points, member count and a world wonder flag.
 */
package com.telvinex.traviankingdoms.model.responses;

import android.util.Log;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class RankingKingdomStats extends _ResponseBase {
    public Long getKingId() {
        return kingId;
    }

    public String getKingName() {
        return kingName;
    }

    public Integer getVillages() {
        return villages;
    }

    public boolean isWorldWonderLvl() {
        return worldWonderLvl;
    }

    public Integer getRank() {
        return rank;
    }

    public Integer getTreasures() {
        return treasures;
    }

    public Integer getVictoryPoints() {
        return victoryPoints;
    }

    public Integer getMembers() {
        return members;
    }

    private Long kingId;
    private String kingName;
    private Integer villages;
    private boolean worldWonderLvl;
    private Integer rank;
    private Integer treasures;
    private Integer victoryPoints;
    private Integer members;

    public RankingKingdomStats(String response) {
        super(response);
        // The raw response is written to the error log on every construction, before any parsing.
        Log.e(RankingKingdomStats.class.getSimpleName() + "RankingKigdomStats:", response);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(response)) == null) return;


        // Each nullable field stays null when conversion fails or its key is missing.
        kingId = jsonData.has("kingId") ? jsonData.optLong("kingId") : null;
        kingName = jsonData.has("kingName") ? jsonData.optString("kingName") : null;
        villages = jsonData.has("villages") ? jsonData.optInt("villages") : null;
        // Unlike the other fields, this one is a primitive boolean read without has(), so it is
        // false, not null, when the key is missing or the response does not convert.
        worldWonderLvl = jsonData.optBoolean("worldWonderLvl");
        treasures = jsonData.has("treasures") ? jsonData.optInt("treasures") : null;
        rank = jsonData.has("rank") ? jsonData.optInt("rank") : null;
        victoryPoints = jsonData.has("victoryPoints") ? jsonData.optInt("victoryPoints") : null;
        members = jsonData.has("members") ? jsonData.optInt("members") : null;
    }
}
