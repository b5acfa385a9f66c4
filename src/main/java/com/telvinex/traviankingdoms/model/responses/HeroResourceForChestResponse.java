/*
 * Reads a Resources value from the nested "resources" object and an int deltaForNextUse from a
 * JSON response.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.Resources;
import com.telvinex.traviankingdoms.model.Collections;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class HeroResourceForChestResponse extends _ResponseBase
{

    private Resources resources;
    private Integer deltaForNextUse;

    public Resources getResources()
    {
        return resources;
    }

    public Integer getDeltaForNextUse()
    {
        return deltaForNextUse;
    }

    public HeroResourceForChestResponse(String json) {
        super(json);

        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(json);

        if (jsonObject != null) {
            resources = Resources.Companion.createFromJSONObject(jsonObject.optJSONObject("resources"));
            // No has() check here, so optInt gives 0 when the key is absent, and the value is
            // non-null whenever the object converted.
            deltaForNextUse = jsonObject.optInt("deltaForNextUse");
        }
    }
}
