/*
 * Builds a map from each top-level key of the JSON response to an AttackInfo parsed from that
 * key's value. Each value is turned back into a string and parsed again inside AttackInfo, which
 * reads a night-peace status, a vacation flag and a list id. Unlike most responses, AttackInfo
 * fills missing numbers and flags with 0 and false rather than null.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAttackInfo extends _ResponseBase {

    private Map<String, AttackInfo> attackInfoMap = new HashMap<String, AttackInfo>();

    public Map<String, AttackInfo> getAttackInfoMap() {
        return attackInfoMap;
    }

    public GetAttackInfo(String json) {
        super(json);

        JSONObject jsonCoords = DatabaseUtils.convertToJSONObject(json);
        if (jsonCoords == null) {
            return;
        }

        Iterator<String> keys = jsonCoords.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            AttackInfo info = null;
            try {
                // If get throws JSONException, the stack trace is printed and the key is still
                // put, mapped to null, so callers must allow null values.
                info = new AttackInfo(String.valueOf(jsonCoords.get(key)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            attackInfoMap.put(key, info);
        }
    }

    public class AttackInfo implements Serializable {

        public Long nightPeaceStatus;
        public boolean vacationMode;
        public String listId;

        public AttackInfo(String json) {

            JSONObject jsonAttackInfo = DatabaseUtils.convertToJSONObject(json);
            if (jsonAttackInfo != null) {
                // Absent keys give 0 and false rather than null; only listId stays null. A value
                // that does not convert to an object leaves the fields at null, false and null.
                this.nightPeaceStatus = jsonAttackInfo.has("nightPeaceStatus") ? jsonAttackInfo.optLong("nightPeaceStatus") : 0;
                this.vacationMode = jsonAttackInfo.has("vacation") ? jsonAttackInfo.optBoolean("vacation") : false;
                this.listId = jsonAttackInfo.has("listId") ? jsonAttackInfo.optString("listId") : null;
            }
        }

        public Long getNightPeaceStatus() {
            return nightPeaceStatus;
        }

        public boolean isVacationMode() {
            return vacationMode;
        }

        public void setVacationMode(boolean vacationMode) {
            this.vacationMode = vacationMode;
        }

        public String getListId() {
            return listId;
        }

        public void setListId(String listId) {
            this.listId = listId;
        }
    }
}
