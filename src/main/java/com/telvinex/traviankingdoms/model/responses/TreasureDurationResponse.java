/*
 * Reads a duration from the "data" key and a playerId from a response object.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class TreasureDurationResponse extends _ResponseBase {

    private Integer duration;
    public Integer getDuration() { return duration; }

    /**
     * Primitive, so it stays 0 when the text is not an object.
     */
    private int playerId;
    public int getPlayerId() { return playerId; }

    public TreasureDurationResponse(String response) {
        super(response);

        JSONObject obj = DatabaseUtils.convertToJSONObject(response);

        if (obj != null) {
            duration = obj.has("data")? obj.optInt("data") : null;
            // playerId is read only when "data" exists; otherwise it is -1.
            playerId = obj.has("data")? obj.optInt("playerId") : -1;
        }
    }
}
