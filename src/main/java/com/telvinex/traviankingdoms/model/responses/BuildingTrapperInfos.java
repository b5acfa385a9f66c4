/*
 * Reads trap counts (total, queued, used, maximum) and an optional unit from a flat JSON object.
 * The unit uses the same RecruitObject type as recruit lists, so it carries costs, time, crop and
 * strength. Each count is null when its key is missing, and every field stays null when the
 * conversion yields null.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class BuildingTrapperInfos extends _ResponseBase
{

    private Integer total;
    private Integer queue;
    private Integer used;
    private Integer max;
    private BuildingRecruitList.RecruitObject unit;

    public Integer getTotal()
    {
        return total;
    }

    public Integer getQueue()
    {
        return queue;
    }

    public Integer getUsed()
    {
        return used;
    }

    public Integer getMax()
    {
        return max;
    }

    public BuildingRecruitList.RecruitObject getUnit()
    {
        return unit;
    }

    public BuildingTrapperInfos(String json)
    {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);
        if (jsonObject != null)
        {
            // The has() guards keep absence as null, while a key holding JSON null reads 0.
            total = jsonObject.has("total") ? jsonObject.optInt("total") : null;
            queue = jsonObject.has("queue") ? jsonObject.optInt("queue") : null;
            used = jsonObject.has("used") ? jsonObject.optInt("used") : null;
            max = jsonObject.has("max") ? jsonObject.optInt("max") : null;
            // The unit is only built when "unit" holds a JSON object, because RecruitObject needs
            // a non-null object.
            unit = jsonObject.optJSONObject("unit") != null ? new BuildingRecruitList.RecruitObject(jsonObject.optJSONObject("unit")) : null;
        }
    }
}
