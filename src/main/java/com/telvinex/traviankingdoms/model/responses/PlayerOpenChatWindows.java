/*
 * Parses the raw response directly as a JSON array and keeps each element as a string, so a
 * numeric element such as 12 becomes "12".
 */
package com.telvinex.traviankingdoms.model.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PlayerOpenChatWindows extends _ResponseBase {
    private List<String> openWindowIDs = new ArrayList<>();
    public List<String> getOpenWindowIDs() {
        return openWindowIDs;
    }

    public PlayerOpenChatWindows(String data) {
        super(data);

        try {
            // On malformed input this throws before any element is added, so the list stays empty
            // rather than null.
            JSONArray array = new JSONArray(data);
            for (int i = 0; i < array.length(); i++) {
                openWindowIDs.add(array.optString(i));
            }
        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }
    }
}
