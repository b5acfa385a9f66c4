/*
 * Reads a rank and a bonus from a flat JSON object, leaving either one null when its key is
 * absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class BuildingWorldWonderRank extends _ResponseBase {

    private Integer rank;
    private Integer bonus;

    public Integer getRank() {
        return rank;
    }

    public Integer getBonus() {
        return bonus;
    }

    public BuildingWorldWonderRank(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if(jsonObject == null)
        {
            // Returning early leaves both fields null when the conversion yields null.
            return;
        }

        this.rank = jsonObject.has("rank") ? jsonObject.optInt("rank") : null;
        this.bonus = jsonObject.has("bonus") ? jsonObject.optInt("bonus") : null;
    }
}
