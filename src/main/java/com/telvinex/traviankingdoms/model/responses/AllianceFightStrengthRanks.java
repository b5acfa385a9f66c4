/*
 * Parses an alliance's offensive and defensive fight-strength ranks from a raw response string.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class AllianceFightStrengthRanks extends _ResponseBase {

    private Integer off;
    private Integer def;

    public Integer getOff() {
        return off;
    }

    public Integer getDef() {
        return def;
    }

    /**
     * If the response cannot be parsed, off and def stay null, but if it parses and a key is
     * missing, that value becomes 0.
     */
    public AllianceFightStrengthRanks(String response) {
        super (response);
        JSONObject jsonObject = DatabaseUtils.convertToJSONObject (response);
        if(jsonObject == null) return;

        this.off = jsonObject.optInt ("off", 0);
        this.def = jsonObject.optInt ("def", 0);
    }
}
