/*
 * Reads three slot figures from a flat JSON object: whether the maximum is reached, how many slots
 * are available and the total. Each stays null when its key is missing or when the conversion
 * yields null.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class BuildingTransformingCountResponse extends _ResponseBase
{

    /**
     * Package-private, so classes in the same package can read or set these fields directly.
     */
    Boolean maxSlotsReached;
    Integer available;
    Integer totalSlots;

    public Boolean getMaxSlotsReached()
    {
        return maxSlotsReached;
    }

    public Integer getAvailable()
    {
        return available;
    }

    public Integer getTotalSlots()
    {
        return totalSlots;
    }

    public BuildingTransformingCountResponse(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if (jsonObject != null)
        {
            maxSlotsReached = jsonObject.has("maxSlotsReached") ? jsonObject.optBoolean("maxSlotsReached") : null;
            available = jsonObject.has("available") ? jsonObject.optInt("available") : null;
            totalSlots = jsonObject.has("totalSlots") ? jsonObject.optInt("totalSlots") : null;
        }
    }
}
