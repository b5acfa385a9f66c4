/*
 * Collects the avatar names from a JSON array reply, in order, into a list of strings.
 */
package com.telvinex.traviankingdoms.model.responses;

import android.text.TextUtils;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class LobbyPlayerGetValidAvatarNames
    extends _ResponseBase
{
    List<String> validAvatarNames = new ArrayList<String>();

    public LobbyPlayerGetValidAvatarNames(String json) {
        super(json);

        validAvatarNames.clear();
        JSONArray response = DatabaseUtils.convertToJSONArray(json);
        if (response == null) {
            return;
        }

        for (int i=0; i < response.length(); i++) {
            String avatarName = response.optString(i);
            // TextUtils.isEmpty is true for both null and "", so empty entries are dropped; for
            // example ["a","","b"] yields [a, b].
            if (!TextUtils.isEmpty(avatarName)) {
                validAvatarNames.add(avatarName);
            }
        }
    }

    public List<String> getValidAvatarNames() {
        return validAvatarNames;
    }
}
