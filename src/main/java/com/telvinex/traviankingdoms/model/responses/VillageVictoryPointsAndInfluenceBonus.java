/*
 * Parses a JSON response into four optional numbers for a village: its home production per day,
 * its current and maximum territory bonus factors, and its current territory bonus boundary. The
 * same string is also passed to the base class, and getters expose the values. Each field stays
 * null when its key is absent or when the string does not convert to an object.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class VillageVictoryPointsAndInfluenceBonus extends _ResponseBase
{
    public Integer getHomeProdutionPerDay()
    {
        return homeProdutionPerDay;
    }

    public Double getCurrentTerritoryBonusFactor()
    {
        return currentTerritoryBonusFactor;
    }

    public Double getMaxTerritoryBonusFactor()
    {
        return maxTerritoryBonusFactor;
    }

    public Integer getCurrentTerritoryBonusBoundary()
    {
        return currentTerritoryBonusBoundary;
    }

    private Integer homeProdutionPerDay;
    private Double currentTerritoryBonusFactor;
    private Double maxTerritoryBonusFactor;
    private Integer currentTerritoryBonusBoundary;
    public VillageVictoryPointsAndInfluenceBonus(String responseString) {
        super(responseString);

        JSONObject object=DatabaseUtils.convertToJSONObject(responseString);
        if(null!=object)
        {
            // Checking has() before optInt means a missing key gives null rather than optInt's
            // fallback of 0. A key that is present but not numeric still yields that 0.
            this.homeProdutionPerDay=object.has("homeProductionPerDay")?object.optInt("homeProductionPerDay"):null;
            this.currentTerritoryBonusFactor=object.has("currentTerritoryBonusFactor")?object.optDouble("currentTerritoryBonusFactor"):null;
            this.maxTerritoryBonusFactor=object.has("maxTerritoryBonusFactor")?object.optDouble("maxTerritoryBonusFactor"):null;
            this.currentTerritoryBonusBoundary=object.has("currentTerritoryBonusBoundary")?object.optInt("currentTerritoryBonusBoundary"):null;
        }
    }
}
