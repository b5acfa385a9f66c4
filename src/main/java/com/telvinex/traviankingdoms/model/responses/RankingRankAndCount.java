/*
 * Reads a rank and a total item count from one JSON object, each null when the response does not
 * convert or its key is missing.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.util.DatabaseUtils;

import org.json.JSONObject;

public class RankingRankAndCount extends _ResponseBase {
    public Integer getNumberOfItems() {
        return numberOfItems;
    }

    public Integer getRank() {
        return rank;
    }

    private Integer numberOfItems;
    private Integer rank;

    public RankingRankAndCount(String data) {
        super(data);

        JSONObject jsonData = null;
        if ((jsonData = DatabaseUtils.convertToJSONObject(data)) == null) return;

        // A key that is present with a non-numeric value yields 0 rather than null.
        numberOfItems = jsonData.has("numberOfItems") ? jsonData.optInt("numberOfItems") : null;
        rank = jsonData.has("rank") ? jsonData.optInt("rank") : null;
    }
}
