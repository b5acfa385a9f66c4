/*
 * Extracts the single avatarIdentifier number from a JSON object response, leaving it null when
 * the response does not convert or the key is absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class PlayerSetPlatform extends _ResponseBase {
    private Long avatarIdentifier;

    public Long getAvatarIdentifier() {
        return avatarIdentifier;
    }

    public PlayerSetPlatform(String data) {
        super(data);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        avatarIdentifier = jsonData.has("avatarIdentifier") ? jsonData.optLong("avatarIdentifier") : null;
    }
}
