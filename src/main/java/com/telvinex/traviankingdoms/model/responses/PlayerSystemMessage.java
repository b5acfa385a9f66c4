/*
 * Holds a system message's title, text and integer time, read from one JSON object. Each is null
 * when the response does not convert or its key is missing.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class PlayerSystemMessage extends _ResponseBase {
    private String title;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Integer getTime() {
        return time;
    }

    private String text;
    private Integer time;

    public PlayerSystemMessage(String response) {
        super(response);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(response)) == null) return;

        title = jsonData.has("title") ? jsonData.optString("title") : null;
        text = jsonData.has("text") ? jsonData.optString("text") : null;
        // The three fields are set independently, so a message can have a title but null text or
        // time.
        time = jsonData.has("time") ? jsonData.optInt("time") : null;
    }
}
