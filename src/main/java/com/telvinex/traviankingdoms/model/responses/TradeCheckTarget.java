/*
 * Reads the fields of a trade target check (village, owner, duration and whether a route may be
 * created) into boxed fields. Each is set only when its key exists, so null means absent, and all
 * stay null when the text is not an object.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class TradeCheckTarget extends _ResponseBase {

    private Long villageId;
    public Long getVillageId() {
        return villageId;
    }

    private String villageName;
    public String getVillageName() {
        return villageName;
    }

    private Long playerId;
    public Long getPlayerId() {
        return playerId;
    }

    private Integer duration;
    public Integer getDuration() {
        return duration;
    }

    private Boolean mayCreateRoute;
    public Boolean getMayCreateRoute() {
        return mayCreateRoute;
    }

    public TradeCheckTarget(String result) {
        super(result);

        JSONObject obj = DatabaseUtils.convertToJSONObject(result);
        if (obj != null) {
            villageId = obj.has("villageId")? obj.optLong("villageId") : null;
            villageName = obj.has("villageName")? obj.optString("villageName") : null;
            playerId = obj.has("playerId")? obj.optLong("playerId") : null;
            duration = obj.has("duration")? obj.optInt("duration") : null;
            // A present value that is neither a boolean nor the text "true" or "false" reads as
            // false.
            mayCreateRoute = obj.has("mayCreateRoute")? obj.optBoolean("mayCreateRoute") : null;
        }
    }
}
