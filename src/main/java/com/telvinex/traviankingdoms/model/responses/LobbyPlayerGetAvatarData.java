/*
 * Parses the avatar-data reply, a JSON array, into a list of AvatarData in array order. Each
 * record holds only an id, which is null when the key is absent. A reply that does not convert to
 * an array leaves the list empty.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LobbyPlayerGetAvatarData
    extends _ResponseBase
{
    List<AvatarData> avatarData = new ArrayList<AvatarData>();

    public LobbyPlayerGetAvatarData(String json) {
        super(json);
        avatarData.clear();
        JSONArray response = DatabaseUtils.convertToJSONArray(json);
        if (response == null) {
            return;
        }

        for (int i=0;  i < response.length(); i++) {
            // A non-object element still adds an AvatarData, with a null id.
            avatarData.add(new AvatarData(response.optJSONObject(i)));
        }
    }

    public List<AvatarData> getAvatarData() {
        return avatarData;
    }

    public class AvatarData {
        Long id;

        public Long getId() {
            return id;
        }

        AvatarData(JSONObject data) {
            if(data == null){return;}

            this.id = data.has("id") ? data.optLong("id") : null;
        }
    }
}
