/*
 * Reads four culture-point figures from a flat JSON object: production in this village and in all
 * villages, current points and needed points. Each value is null when its key is absent or when
 * the conversion yields null, so callers must check before unboxing.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class BuildingCulturePointBalance extends _ResponseBase
{

    private Integer productionThisVillage;
    private Integer productionAllVillages;
    private Integer currentCP;
    private Integer neededCP;

    public Integer getProductionThisVillage()
    {
        return productionThisVillage;
    }

    public Integer getProductionAllVillages()
    {
        return productionAllVillages;
    }

    public Integer getCurrentCP()
    {
        return currentCP;
    }

    public Integer getNeededCP()
    {
        return neededCP;
    }

    public BuildingCulturePointBalance(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if (jsonObject != null)
        {
            // A key present with JSON null passes has() and becomes 0 through optInt.
            productionThisVillage = jsonObject.has("productionThisVillage") ? jsonObject.optInt("productionThisVillage") : null;
            productionAllVillages = jsonObject.has("productionAllVillages") ? jsonObject.optInt("productionAllVillages") : null;
            currentCP = jsonObject.has("currentCP") ? jsonObject.optInt("currentCP") : null;
            neededCP = jsonObject.has("neededCP") ? jsonObject.optInt("neededCP") : null;
        }
    }
}
