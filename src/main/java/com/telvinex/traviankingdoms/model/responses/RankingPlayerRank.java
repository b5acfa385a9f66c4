/*
 * Reads the "data" key as a numeric rank or, failing that, as a text value kept in wildcard.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class RankingPlayerRank extends _ResponseBase {
    public Integer getRank() {
        return rank;
    }

    public String getWildcard() {
        return wildcard;
    }

    private Integer rank;
    private String wildcard;

    public RankingPlayerRank(String response) {
        super(response);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(response)) == null) return;

        // For {"data":12}, rank is 12. A value optInt cannot read gives -1, and a negative number
        // stays negative, so in both cases rank becomes null and wildcard holds the value as text.
        rank = jsonData.optInt("data", -1);
        if (rank < 0) {
            rank = null;
            wildcard = jsonData.optString("data");
        }
    }
}
