/*
 * Reads a sell price as Resources built from the whole top-level JSON object, not from a nested
 * key.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

/**
 * Getting object from Json response
 * and holding this object.
 */
public class HeroTreasureSellPrice extends _ResponseBase
{

    private Resources sellPrice;

    public Resources getSellPrice() {
        return sellPrice;
    }

    public HeroTreasureSellPrice(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if (jsonObject != null)
        {
            // The entire response object is passed, so the resource fields are expected at the top
            // level.
            sellPrice = Resources.Companion.createFromJSONObject(jsonObject);
        }
    }
}
