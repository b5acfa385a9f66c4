/*
 * Parses a JSON array of records into AnnectedOases objects with public fields. It builds the
 * JSONArray itself, so malformed text is printed and leaves the list empty. Array elements that
 * are not objects are skipped rather than added empty, and each field is null when its key is
 * absent.
 */
package com.telvinex.traviankingdoms.model.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayerAllAnnectedOases
    extends _ResponseBase
{
    private List<AnnectedOases> annectedOases = new ArrayList<AnnectedOases>();

    public PlayerAllAnnectedOases(String json) {
        super(json);

        try {
            // Only this constructor call can throw JSONException. The opt reads inside the loop
            // return defaults instead, so once parsing succeeds every object element is kept.
            JSONArray responseArray = new JSONArray(json);
            for (int i = 0; i < responseArray.length(); i++) {
                JSONObject data = responseArray.optJSONObject(i);
                if (data != null) {
                    AnnectedOases annectedOasesItem = new AnnectedOases();
                    annectedOasesItem.villageId = data.has("villageId") ? data.optLong("villageId") : null;
                    annectedOasesItem.oasisId = data.has("oasisId") ? data.optLong("oasisId") : null;
                    annectedOasesItem.type = data.has("type") ? data.optInt("type") : null;
                    annectedOasesItem.acceptance = data.has("acceptance")? data.optInt("acceptance") : null;
                    annectedOasesItem.acceptanceSince = data.has("acceptanceSince") ? data.optInt("acceptanceSince") : null;

                    annectedOases.add(annectedOasesItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public List<AnnectedOases> getAnnectedOases() {
        return annectedOases;
    }

    /**
     * A plain holder whose public fields are written by the enclosing constructor.
     */
    public class AnnectedOases {
        public Long villageId;
        public  Long oasisId;
        public Integer type;
        public Integer acceptance;
        public Integer acceptanceSince;
    }
}
