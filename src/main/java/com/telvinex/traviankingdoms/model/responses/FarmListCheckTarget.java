/*
 * Reads a village id, a village name and a target player id from a flat JSON object, each null
 * when its key is absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

/**
 * Getting object from Json response
 * and holding this object.
 */
public class FarmListCheckTarget extends _ResponseBase
{

    private Long villageId;
    private String villageName;
    private Long targetPlayerId;

    public FarmListCheckTarget(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if (jsonObject != null)
        {
            villageId = jsonObject.has("villageId") ? jsonObject.optLong("villageId") : null;
            // The has() check keeps a missing name as null instead of optString's default value.
            villageName = jsonObject.has("villageName") ? jsonObject.optString("villageName") : null;
            targetPlayerId = jsonObject.has("targetPlayerId") ? jsonObject.optLong("targetPlayerId") : null;
        }
    }
}
