/*
 * Reads a list of trade offers and a separate entry count from a response object. Each object in
 * "data" is converted to a TradeOffer through DatabaseUtils.createModelFromJSON.
 */
package com.telvinex.traviankingdoms.model.responses;

import com.telvinex.traviankingdoms.model.gen.TradeOffer;
import com.telvinex.traviankingdoms.util.DatabaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradeOfferList extends _ResponseBase {

    /**
     * Read from its own key and 0 when absent; it is not checked against the size of data.
     */
    private Integer countEntries;
    public Integer getCountEntries() {
        return countEntries;
    }

    /**
     * Never null; stays empty when "data" is missing or the text is not an object.
     */
    private List<TradeOffer> data = new ArrayList<>();
    public List<TradeOffer> getData() {
        return data;
    }

    public TradeOfferList(String result) {
        super(result);

        JSONObject dataObj = DatabaseUtils.convertToJSONObject(result);
        if (dataObj != null) {
            countEntries = dataObj.optInt("countEntries");

            JSONArray offerData = dataObj.optJSONArray("data");
            // The null check in the loop condition makes a missing array mean zero iterations.
            for (int i = 0; offerData != null && i < offerData.length(); i++) {
                JSONObject obj = offerData.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (obj != null) {
                    data.add(DatabaseUtils.<TradeOffer>createModelFromJSON(TradeOffer.class, obj));
                }
            }
        }
    }
}
