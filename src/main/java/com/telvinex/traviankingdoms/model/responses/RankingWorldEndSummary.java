/*
 * Reads the world-end summary from a response body. The base class receives the raw body, and the
 * body is then parsed with DatabaseUtils.convertToJSONObject. Each key that is present is copied
 * into a boxed field or a TravianDate, while missing keys leave null.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;
import com.telvinex.traviankingdoms.util.TravianDate;

import org.json.JSONObject;

public class RankingWorldEndSummary extends _ResponseBase {


    private TravianDate endTime;
    private Long winnerAllianceId;
    private String winnerAllianceTag;
    private String wwAllianceTag;
    private String wwPlayerName;
    private String wwKingdomTag;
    private Long winnerKingdomId;
    private String winnerKingdomTag;

    public TravianDate getEndTime() {
        return endTime;
    }

    public Long getWinnerAllianceId() {
        return winnerAllianceId;
    }

    public String getWinnerAllianceTag() {
        return winnerAllianceTag;
    }

    public String getWWAllianceTag() {
        return wwAllianceTag;
    }

    public String getWWPlayerName() {
        return wwPlayerName;
    }

    public Long getWinnerKingdomId() {
        return winnerKingdomId;
    }

    public String getWwKingdomTag() {
        return wwKingdomTag;
    }

    public String getWinnerKingdomTag() {
        return winnerKingdomTag;
    }

    public RankingWorldEndSummary(String responseBody) {
        super(responseBody);
        JSONObject jsonObject = DatabaseUtils.convertToJSONObject(responseBody);
        // A null parse result leaves every field null, so callers must null-check each getter.
        if(jsonObject != null) {
            // endTime passes the raw long from optLong to the TravianDate constructor, which
            // decides its unit and conversion.
            endTime = jsonObject.has("endTime") ? new TravianDate(jsonObject.optLong("endTime")) : null;
            winnerAllianceId = jsonObject.has("winnerAllianceId") ? jsonObject.optLong("winnerAllianceId") : null;
            winnerAllianceTag = jsonObject.has("winnerAllianceTag") ? jsonObject.optString("winnerAllianceTag") : null;
            wwAllianceTag = jsonObject.has("wwAllianceTag") ? jsonObject.optString("wwAllianceTag") : null;
            wwPlayerName = jsonObject.has("wwPlayerName") ? jsonObject.optString("wwPlayerName") : null;
            wwKingdomTag = jsonObject.has("wwKingdomTag") ? jsonObject.optString("wwKingdomTag") : null;
            // Alliance and kingdom winners are stored as separate id and tag pairs, each filled
            // independently, so an id can be present while its tag is null or the reverse.
            winnerKingdomId = jsonObject.has("winnerKingdomId") ? jsonObject.optLong("winnerKingdomId") : null;
            winnerKingdomTag = jsonObject.has("winnerKingdomTag") ? jsonObject.optString("winnerKingdomTag") : null;
        }
    }
}
