/*
 * Parses the login reply into a player id, a session id and a success flag. Unlike most replies
 * here, it builds the JSONObject itself, so malformed text is caught and printed and all three
 * fields stay null. Each field is also null when its key is absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse extends _ResponseBase {
    private Long playerId;
    private String sessionId;
    private Boolean success;

    public Long getPlayerId() {
        return playerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public LoginResponse(String jsonData) {
        super(jsonData);
        try {
            JSONObject data = new JSONObject(jsonData);
            this.playerId = data.has("playerId") ? data.optLong("playerId") : null;
            this.sessionId = data.has("sessionId") ? data.optString("sessionId") : null;
            this.success = data.has("success") ? data.optBoolean("success") : null;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
